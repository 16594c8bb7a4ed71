/*
 * Stand-in for the library's activity result launcher: launch starts the registered request with
 * the given input.
 */
package androidx.activity.result;

public abstract class ActivityResultLauncher {
    public abstract void launch(Object input);
}
