/*
 * Handles clicks on overlay controls by an action code fixed at construction; codes 0 and 1 both
 * ask RecitationOverlay.scheduleRefresh to post a refresh onto the main thread.
 */
package app.recitation;

import android.view.View;
import android.view.WindowManager;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;

    public ActionClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:  RecitationOverlay.scheduleRefresh();  break;
            case 1:  RecitationOverlay.scheduleRefresh();  break;
            default: {
                WindowManager wm = RecitationOverlay.windowManager;
                break;
            }
        }
    }
}
