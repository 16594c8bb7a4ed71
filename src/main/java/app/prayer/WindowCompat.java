/*
 * Base of the system-bar controllers. PrayerCompat declares hooks for several unrelated roles
 * (emoji loading, activity results, text filters); a window controller plays none of them, so
 * they are filled in here with pass-through or inert behaviour and only the enabled flag is kept.
 */
package app.prayer;

import android.content.Intent;
import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.util.Log;

import activity.ResultHost;

public abstract class WindowCompat extends PrayerCompat {
    private boolean enabled = true;

    @Override
    public void setEmojiCallback(androidx.emoji2.text.MetadataRepo callback) {
        // No emoji loading happens here, so there is nothing to call back.
    }

    @Override
    public Object parseResult(int resultCode, Intent data) {
        return null;
    }

    @Override
    public void setPressedState(boolean pressed) {
    }

    @Override
    public void setCompatEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isCompatEnabled() {
        return enabled;
    }

    @Override
    public TransformationMethod wrapTransformationMethod(TransformationMethod method) {
        return method;
    }

    @Override
    public Intent createIntentFor(ResultHost host, Object payload) {
        throw new UnsupportedOperationException("A window controller starts no activity");
    }

    @Override
    public InputFilter[] applyInputFilters(InputFilter[] filters) {
        return filters;
    }

    @Override
    public void reportError(Throwable throwable) {
        Log.w("WindowCompat", "Window controller error", throwable);
    }
}
