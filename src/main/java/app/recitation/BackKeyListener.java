/*
 * Consumes only the release of the back key and answers it with RecitationOverlay.scheduleRefresh;
 * other keys and the back key's down event pass through.
 */
package app.recitation;

import android.view.KeyEvent;
import android.view.View;

public final class BackKeyListener implements View.OnKeyListener {

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        RecitationOverlay.scheduleRefresh();
        return true;
    }
}
