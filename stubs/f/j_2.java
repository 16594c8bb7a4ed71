/*
 * Stand-in for the library's compat activity base that MainActivity extends; everything it needs
 * (window, views, result launchers) comes from androidx.fragment.app.f_2 and android.app.Activity.
 */
package f;

import androidx.fragment.app.f_2;

public class j_2 extends f_2 {
}
