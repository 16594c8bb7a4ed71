/* Stand-in for a library listener told when a back callback's enabled state changes. */
package androidx.activity;

public interface k_2 {
    void a();
}
