/*
 * Collects system and stable insets into a platform WindowInsets.Builder through
 * WindowInsetsHelper, and b() turns the built result into a q0.
 */
package app.prayer;

import android.view.WindowInsets;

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
    public void d(t.c insets) {
        WindowInsetsHelper.setSystemInsets(builder, insets.c());
    }

    @Override
    public void c(t.c insets) {
        WindowInsetsHelper.setStableInsets(builder, insets.c());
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
