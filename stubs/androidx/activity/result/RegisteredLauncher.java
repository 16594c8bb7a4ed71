/*
 * Stand-in for the library's registered activity result launcher. launch asks the
 * contract for an immediate result first, for example permissions that are already granted, and
 * otherwise starts the request on the host activity under this launcher's request code: a
 * permission request through Activity.requestPermissions or an activity through
 * Activity.startActivityForResult. The host (androidx.fragment.app.FragmentActivity) hands the answer back to
 * the callback after the contract has parsed it.
 */
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

public final class RegisteredLauncher extends ActivityResultLauncher {
    public final Activity host;
    public final int requestCode;
    public final ActivityResultContract contract;
    public final ActivityResultCallback callback;

    public RegisteredLauncher(Activity host, int requestCode, ActivityResultContract contract, ActivityResultCallback callback) {
        this.host = host;
        this.requestCode = requestCode;
        this.contract = contract;
        this.callback = callback;
    }

    @Override
    public void launch(Object input) {
        Object immediate = contract.getSynchronousResult(host, input);
        if (immediate != null) {
            callback.onActivityResult(immediate);
            return;
        }
        if (contract.kind == ActivityResultContract.START_ACTIVITY_FOR_RESULT) {
            host.startActivityForResult((Intent) input, requestCode);
        } else {
            host.requestPermissions(contract.permissionsOf(input), requestCode);
        }
    }
}
