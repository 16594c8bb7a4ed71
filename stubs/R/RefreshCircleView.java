/*
 * Stand-in for the pull-to-refresh library's spinner view: a round white image view that shows the
 * progress drawable and reports the start and end of its view animations to listener.
 */
package R;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.animation.Animation;
import android.widget.ImageView;

public final class RefreshCircleView extends ImageView {
    public Animation.AnimationListener listener;

    public RefreshCircleView(Context context) {
        super(context);
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(0xFFFAFAFA);
        setBackground(circle);
        setElevation(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        if (listener != null) {
            listener.onAnimationStart(getAnimation());
        }
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        if (listener != null) {
            listener.onAnimationEnd(getAnimation());
        }
    }
}
