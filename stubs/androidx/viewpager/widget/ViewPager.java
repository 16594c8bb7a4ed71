/*
 * Stand-in for a library pager, of which only its page-change listener is used:
 * onPageScrollStateChanged on scroll state change, onPageScrolled on scroll with the position and
 * offset, onPageSelected on page selected.
 */
package androidx.viewpager.widget;

public final class ViewPager {
    private ViewPager() {
    }

    public interface OnPageChangeListener {
        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float offset);

        void onPageSelected(int position);
    }
}
