/*
 * Collects system and stable insets into a platform WindowInsets.Builder through
 * WindowInsetsHelper, and b() turns the built result into a q0.
 */
package app.prayer;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

import A.h0_2;
import A.q0;

public class WindowInsetsBuilderImpl extends h0_2 {

    public final WindowInsets.Builder builder;

    public WindowInsetsBuilderImpl() {
        builder = WindowInsetsHelper.newBuilder();
    }

    /**
     * Starts from the existing insets when insets.b() returns them, otherwise from an empty
     * builder.
     */
    public WindowInsetsBuilderImpl(q0 insets) {
        super(insets);
        WindowInsets wi = insets.b();
        builder = wi != null ? WindowInsetsHelper.newBuilderFrom(wi) : WindowInsetsHelper.newBuilder();
    }

    @Override
    public void d(Insets insets) {
        WindowInsetsHelper.setSystemInsets(builder, insets.toPlatformInsets());
    }

    @Override
    public void c(Insets insets) {
        WindowInsetsHelper.setStableInsets(builder, insets.toPlatformInsets());
    }

    @Override
    public q0 b() {
        // Calls the inherited a() before building, then wraps the result with q0.c and passes null
        // to o on its a field.
        a();
        q0 result = q0.c(builder.build(), null);
        result.a.o(null);
        return result;
    }
}
