/* Stand-in for a library edge-effect shim for API 21-30: records a pull with its touch position. */
package ui;

import android.widget.EdgeEffect;

public final class EdgeEffectApi21 {
    private EdgeEffectApi21() {
    }

    public static void onPull(EdgeEffect effect, float deltaDistance, float displacement) {
        effect.onPull(deltaDistance, displacement);
    }
}
