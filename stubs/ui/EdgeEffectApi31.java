/* Stand-in for a library edge-effect shim for API 31+: pull distance consumed and current stretch distance. */
package ui;

import android.widget.EdgeEffect;

public final class EdgeEffectApi31 {
    private EdgeEffectApi31() {
    }

    /** Returns how much of deltaDistance the effect consumed. */
    public static float onPullDistance(EdgeEffect effect, float deltaDistance, float displacement) {
        return effect.onPullDistance(deltaDistance, displacement);
    }

    public static float getDistance(EdgeEffect effect) {
        return effect.getDistance();
    }
}
