/*
 * Serves two unrelated roles, chosen by how an instance is built. As a ResultFunction it accepts
 * the first location of a lookup; as an InsetsListener it sizes two views and pads the given view
 * from window insets. The untyped state and owner fields are cast according to the role. A
 * location instance must hold a FlagState and a MainActivity, and an insets instance must hold two
 * Views.
 */
package app.bridge;

import android.location.Location;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;

import app.core.ResultCode;
import app.function.ResultFunction;
import app.prayer.InsetsCompat;
import app.prayer.InsetsImpl;
import app.prayer.InsetsListener;
import app.tasks.LocationResultTask;
import id.seltavex.app.MainActivity;
import id.seltavex.app.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class LocationInsetsListener implements InsetsListener, ResultFunction {
    /**
     * Read only by onApplyInsets, whose two branches do the same layout work.
     */
    public final int kind;
    public final Object state;
    public final KeyEvent.Callback owner;

    public LocationInsetsListener(Object state, KeyEvent.Callback owner, int kind) {
        this.kind = kind;
        this.state = state;
        this.owner = owner;
    }

    @Override // app.function.ResultFunction
    public Object onLocationFound(Object obj) {
        Location location = (Location) obj;
        Ref.BooleanRef flagState = (Ref.BooleanRef) this.state;
        // Setting done before starting the thread makes this the single accepted location; later
        // calls and null locations are ignored and reach the same return.
        if (!flagState.element && location != null) {
            flagState.element = true;
            MainActivity activity = (MainActivity) this.owner;
            // The location goes to a LocationResultTask in mode 1, started on a new Thread, so the
            // caller returns without waiting.
            new Thread(new LocationResultTask(activity, 1, location)).start();
        }
        return ResultCode.INSTANCE;
    }

    @Override // app.prayer.InsetsListener
    public InsetsCompat onApplyInsets(View view, InsetsCompat insetsCompat) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "v");
                InsetsImpl insetsImpl = insetsCompat.impl;
                // Two inset sets are read, for masks 135 and 8; the height of the view held in
                // state comes from the top of the first set.
                Insets insets = insetsImpl.getInsets(135);
                Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
                Insets insets2 = insetsImpl.getInsets(8);
                Intrinsics.checkNotNullExpressionValue(insets2, "getInsets(...)");
                View view2 = (View) this.state;
                ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
                layoutParams.height = insets.top;
                view2.setLayoutParams(layoutParams);
                Object obj = this.owner;
                View view3 = (View) obj;
                ViewGroup.LayoutParams layoutParams2 = view3.getLayoutParams();
                // The owner view's height takes the larger d value of the two sets; for example,
                // 48 and 300 give 300.
                layoutParams2.height = Math.max(insets.bottom, insets2.bottom);
                view3.setLayoutParams(layoutParams2);
                // Horizontal padding comes from fields a and c of the first set, vertical padding
                // is zeroed, and the insets are returned unchanged.
                view.setPadding(insets.left, 0, insets.right, 0);
                return insetsCompat;
            default:
                int i2 = SettingsActivity.FLAG_NONE;
                Intrinsics.checkNotNullParameter(view, "v");
                InsetsImpl insetsImpl2 = insetsCompat.impl;
                Insets insets3 = insetsImpl2.getInsets(135);
                Intrinsics.checkNotNullExpressionValue(insets3, "getInsets(...)");
                Insets insets4 = insetsImpl2.getInsets(8);
                Intrinsics.checkNotNullExpressionValue(insets4, "getInsets(...)");
                View view4 = (View) this.state;
                ViewGroup.LayoutParams layoutParams3 = view4.getLayoutParams();
                layoutParams3.height = insets3.top;
                view4.setLayoutParams(layoutParams3);
                Object obj2 = this.owner;
                View view5 = (View) obj2;
                ViewGroup.LayoutParams layoutParams4 = view5.getLayoutParams();
                layoutParams4.height = Math.max(insets3.bottom, insets4.bottom);
                view5.setLayoutParams(layoutParams4);
                view.setPadding(insets3.left, 0, insets3.right, 0);
                return insetsCompat;
        }
    }
}
