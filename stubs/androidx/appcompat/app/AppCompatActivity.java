/*
 * Stand-in for the library's compat activity base that MainActivity extends; everything it needs
 * (window, views, result launchers) comes from androidx.fragment.app.f_2 and android.app.Activity.
 */
package androidx.appcompat.app;

import androidx.fragment.app.f_2;

public class AppCompatActivity extends f_2 {
}
