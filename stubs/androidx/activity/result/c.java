/*
 * Stand-in for the library's registered activity result launcher. launch (also b0) asks the
 * contract for an immediate result first, for example permissions that are already granted, and
 * otherwise starts the request on the host activity under this launcher's request code: a
 * permission request through Activity.requestPermissions or an activity through
 * Activity.startActivityForResult. The host (androidx.fragment.app.f_2) hands the answer back to
 * the callback after the contract has parsed it.
 */
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.m_2;

public final class c extends ActivityResultLauncher {
    public final Activity host;
    public final int requestCode;
    public final m_2 contract;
    public final b_2 callback;

    public c(Activity host, int requestCode, m_2 contract, b_2 callback) {
        this.host = host;
        this.requestCode = requestCode;
        this.contract = contract;
        this.callback = callback;
    }

    @Override
    public void launch(Object input) {
        Object immediate = contract.getSynchronousResult(host, input);
        if (immediate != null) {
            callback.a(immediate);
            return;
        }
        if (contract.kind == m_2.START_ACTIVITY_FOR_RESULT) {
            host.startActivityForResult((Intent) input, requestCode);
        } else {
            host.requestPermissions(contract.permissionsOf(input), requestCode);
        }
    }

    public void b0(Object input) {
        launch(input);
    }
}
