/*
 * Stand-in for the library's fragment-hosting activity base, built on android.app.Activity. It
 * keeps the fragment manager in step with the lifecycle and holds the activity result registry:
 * registerForActivityResult gives a launcher under a new request code, and
 * onActivityResult / onRequestPermissionsResult pass each answer for such a code through the
 * launcher's contract to its callback. Other request codes go on to the platform. A back press
 * goes to the last back handler added, or takes the platform's default when there is none.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.RegisteredLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import java.util.HashMap;

public class FragmentActivity extends Activity {
    /** First request code handed out; codes below it stay free for the app's own requests. */
    private static final int FIRST_REQUEST_CODE = 0x10000;

    private final FragmentManager fragmentManager = new FragmentManager();
    private final HashMap<Integer, RegisteredLauncher> launchers = new HashMap<>();
    private int nextRequestCode = FIRST_REQUEST_CODE;
    private Runnable backHandler;

    public final void addBackHandler(Runnable handler) {
        backHandler = handler;
    }

    @Override
    public void onBackPressed() {
        if (backHandler == null) {
            super.onBackPressed();
        } else {
            backHandler.run();
        }
    }

    /**
     * Registers a contract and its callback. Safe to call from field initializers, before the
     * activity is attached: nothing here touches the context.
     */
    public final RegisteredLauncher registerForActivityResult(ActivityResultContract contract, ActivityResultCallback callback) {
        RegisteredLauncher launcher = new RegisteredLauncher(this, nextRequestCode++, contract, callback);
        launchers.put(launcher.requestCode, launcher);
        return launcher;
    }

    public final FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fragmentManager.mHost = this;
        super.onCreate(savedInstanceState);
        fragmentManager.mStateSaved = false;
        fragmentManager.mStopped = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragmentManager.mStateSaved = false;
        fragmentManager.mStopped = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragmentManager.mStateSaved = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        fragmentManager.mStopped = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragmentManager.mHost = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        RegisteredLauncher launcher = launchers.get(requestCode);
        if (launcher == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        launcher.callback.onActivityResult(launcher.contract.parseResult(resultCode, data));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        RegisteredLauncher launcher = launchers.get(requestCode);
        if (launcher == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        launcher.callback.onActivityResult(launcher.contract.parsePermissionResult(permissions, grantResults));
    }
}
