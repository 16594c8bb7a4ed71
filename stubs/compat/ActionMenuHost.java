/* Stand-in for a library host whose options menu can be invalidated (an activity or its delegate). */
package compat;

public interface ActionMenuHost {
    void invalidateOptionsMenu();
}
