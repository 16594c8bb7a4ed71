/*
 * Stand-in for the pull-to-refresh library's spinner drawable: a 270 degree arc that turns once
 * every 1333 ms while running, cycling through the colour scheme on each turn.
 */
package androidx.swiperefreshlayout.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public final class CircularProgressDrawable extends Drawable implements Animatable {
    private static final long TURN_MS = 1333L;
    private static final long FRAME_MS = 16L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private int[] colors = {0xFF000000};
    private long startTime;
    private boolean running;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            invalidateSelf();
            if (running) {
                scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
            }
        }
    };

    /**
     * Takes the stroke width directly in pixels; the library's constructor takes a Context
     * instead, and the stroke width is set afterwards through setStrokeWidth.
     */
    public CircularProgressDrawable(float strokeWidth) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(strokeWidth);
    }

    public void setColorSchemeColors(int... schemeColors) {
        colors = schemeColors.length > 0 ? schemeColors.clone() : new int[]{0xFF000000};
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float inset = paint.getStrokeWidth() * 2;
        arc.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        long elapsed = running ? SystemClock.uptimeMillis() - startTime : 0L;
        int alpha = paint.getAlpha();
        paint.setColor(colors[(int) ((elapsed / TURN_MS) % colors.length)]);
        paint.setAlpha(alpha);
        // The sweep here is always 270 degrees and only its start angle turns, whereas the
        // library's arc grows and shrinks as it rotates.
        canvas.drawArc(arc, -90f + 360f * (elapsed % TURN_MS) / TURN_MS, 270f, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (running) {
            return;
        }
        running = true;
        startTime = SystemClock.uptimeMillis();
        frame.run();
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(frame);
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
