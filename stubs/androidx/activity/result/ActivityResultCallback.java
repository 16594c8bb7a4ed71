/*
 * Stand-in for the library's activity result callback: receives the parsed result of one launch.
 */
package androidx.activity.result;

public interface ActivityResultCallback {
    void onActivityResult(Object result);
}
