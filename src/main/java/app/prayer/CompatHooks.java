/*
 * Hook the compat helpers call when the state they track changes, for example a window controller
 * switching between its light and dark forms.
 */
package app.prayer;

public interface CompatHooks {
    void onStateChangedCompat(boolean attached);
}
