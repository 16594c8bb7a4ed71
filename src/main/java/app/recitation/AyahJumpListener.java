/*
 * Passes the index captured at bind time to recordReadingProgress, then posts
 * RecitationOverlay.scheduleRefresh instead of redrawing the card directly as the navigation
 * listeners do.
 */
package app.recitation;

import android.view.View;

import app.prayer.CompatWrapper;

public final class AyahJumpListener implements View.OnClickListener {
    public final CompatWrapper session;
    public final int index;

    public AyahJumpListener(CompatWrapper session, int index) {
        this.session = session;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        CompatWrapper compact = session;
        int idx = index;
        compact.recordReadingProgress(idx);
        RecitationOverlay.scheduleRefresh();
    }
}
