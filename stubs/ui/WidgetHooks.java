/* Stand-in for a library widget lifecycle hook interface: told when the owner is attached or detached. */
package ui;

public interface WidgetHooks {
    void onAttachedCompat();

    void onDetachedCompat();
}
