/*
 * Receives the answer to SettingsActivity's notification permission request and redraws the
 * screen so that it shows the state after the answer.
 */
package app.result;

import id.seltavex.app.SettingsActivity;

public final class PermissionResultCallback implements androidx.activity.result.ActivityResultCallback {
    public final SettingsActivity activity;

    public PermissionResultCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object result) {
        activity.refreshUi();
    }
}
