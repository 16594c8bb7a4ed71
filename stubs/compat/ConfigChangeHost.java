/* Stand-in for a library host that re-applies its configuration when a watched broadcast arrives. */
package compat;

public interface ConfigChangeHost {
    void apply();
}
