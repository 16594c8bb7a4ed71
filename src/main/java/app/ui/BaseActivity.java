/*
 * The compat activity base that SettingsActivity extends; it adds nothing to f.j_2, which
 * MainActivity extends directly.
 */
package app.ui;

public class BaseActivity extends f.j_2 {
}
