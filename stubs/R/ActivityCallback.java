/*
 * Stand-in for the pull-to-refresh library's refresh listener type, registered with
 * SwipeRefreshLayout.setOnRefreshListener. The refresh work itself runs in
 * SwipeRefreshAnimationListener when the spinner reaches its refreshing position, so the type
 * declares no method.
 */
package R;

public interface ActivityCallback {
}
