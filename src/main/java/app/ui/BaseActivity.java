/*
 * The compat activity base that SettingsActivity extends; it adds nothing to AppCompatActivity, which
 * MainActivity extends directly.
 */
package app.ui;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
