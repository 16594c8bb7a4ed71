/*
 * Stand-in for the library's fragment-hosting activity base, built on android.app.Activity. It
 * keeps the fragment manager c in step with the lifecycle and holds the activity result registry:
 * g (also registerForActivityResult) gives a launcher under a new request code, and
 * onActivityResult / onRequestPermissionsResult pass each answer for such a code through the
 * launcher's contract to its callback. Other request codes go on to the platform. A back press
 * goes to the last back handler added, or takes the platform's default when there is none.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.b_2;

import java.util.HashMap;

public class f_2 extends Activity {
    /** First request code handed out; codes below it stay free for the app's own requests. */
    private static final int FIRST_REQUEST_CODE = 0x10000;

    public final o_2 c = new o_2();
    private final HashMap<Integer, androidx.activity.result.c> launchers = new HashMap<>();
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
    public final androidx.activity.result.c g(m_2 contract, b_2 callback) {
        androidx.activity.result.c launcher = new androidx.activity.result.c(this, nextRequestCode++, contract, callback);
        launchers.put(launcher.requestCode, launcher);
        return launcher;
    }

    public final androidx.activity.result.c registerForActivityResult(m_2 contract, b_2 callback) {
        return g(contract, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        c.r = this;
        super.onCreate(savedInstanceState);
        c.y = false;
        c.z = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        c.y = false;
        c.z = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        c.y = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        c.z = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        c.r = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        androidx.activity.result.c launcher = launchers.get(requestCode);
        if (launcher == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        launcher.callback.a(launcher.contract.parseResult(resultCode, data));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        androidx.activity.result.c launcher = launchers.get(requestCode);
        if (launcher == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        launcher.callback.a(launcher.contract.parsePermissionResult(permissions, grantResults));
    }
}
