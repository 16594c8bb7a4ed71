/*
 * Stand-in for the library's compat activity base that MainActivity extends; everything it needs
 * (window, views, result launchers) comes from androidx.fragment.app.FragmentActivity and android.app.Activity.
 */
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
