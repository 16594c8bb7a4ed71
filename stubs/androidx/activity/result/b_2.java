/*
 * Stand-in for the library's activity result callback: a receives the parsed result of one launch.
 */
package androidx.activity.result;

public interface b_2 {
    void a(Object result);
}
