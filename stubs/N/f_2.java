/*
 * Stand-in for a library page-change listener: e on scroll state change, q on scroll with the
 * position and offset, u on page selected.
 */
package N;

public interface f_2 {
    void e(int state);

    void q(int position, float offset);

    void u(int position);
}
