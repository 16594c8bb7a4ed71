/*
 * Stand-in for the pull-to-refresh library's spinner view: a round white image view that shows the
 * progress drawable and hands listener to each animation it starts, to hear its start and end.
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

    /** The listener set when an animation starts is the one that hears its start and end. */
    @Override
    public void startAnimation(Animation animation) {
        animation.setAnimationListener(listener);
        super.startAnimation(animation);
    }
}
