/*
 * Collects system and stable insets into a platform WindowInsets.Builder through
 * WindowInsetsHelper, and build() turns the built result into a WindowInsetsCompat.
 */
package app.prayer;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

public class WindowInsetsBuilderImpl extends WindowInsetsCompat.BuilderImpl {

    public final WindowInsets.Builder builder;

    public WindowInsetsBuilderImpl() {
        builder = WindowInsetsHelper.newBuilder();
    }

    /**
     * Starts from the existing insets when insets.toWindowInsets() returns them, otherwise from an empty
     * builder.
     */
    public WindowInsetsBuilderImpl(WindowInsetsCompat insets) {
        super(insets);
        WindowInsets wi = insets.toWindowInsets();
        builder = wi != null ? WindowInsetsHelper.newBuilderFrom(wi) : WindowInsetsHelper.newBuilder();
    }

    @Override
    public void setSystemWindowInsets(Insets insets) {
        WindowInsetsHelper.setSystemInsets(builder, insets.toPlatformInsets());
    }

    @Override
    public void setStableInsets(Insets insets) {
        WindowInsetsHelper.setStableInsets(builder, insets.toPlatformInsets());
    }

    @Override
    public WindowInsetsCompat build() {
        // Calls the inherited applyInsetTypes() before building, then wraps the result with
        // toWindowInsetsCompat and clears its overridden insets.
        applyInsetTypes();
        WindowInsetsCompat result = WindowInsetsCompat.toWindowInsetsCompat(builder.build(), null);
        result.mImpl.setOverriddenInsets(null);
        return result;
    }
}
