/*
 * Saves the two settings switches to SharedPreferences, chosen by action code. Code 0 stores
 * "enabled", then calls PrayerCompat.syncService and refreshes the screen; any other code stores
 * only "show_translation". Both skip writing while SettingsActivity.updating is true.
 */
package app.bridge;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.prayer.CompatWrapper;
import app.prayer.PrayerCompat;

import id.seltavex.app.SettingsActivity;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
   public final int action;
   public final SettingsActivity activity;

   public SettingsToggleListener(SettingsActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean checked) {
      switch (this.action) {
         case 0: {
            SettingsActivity activity = this.activity;
            // Changes made while the activity is filling in its own controls (updating true) are
            // not written back or acted on.
            if (!activity.updating) {
               CompatWrapper prefs = activity.prefs;
               ((SharedPreferences) prefs.target).edit().putBoolean("enabled", checked).apply();
               // The preference is applied before syncService runs, so the sync sees the new
               // value.
               PrayerCompat.updateAyatMonitor(activity);
               activity.refreshUi();
            }
            return;
         }
         default: {
            SettingsActivity activity = this.activity;
            if (!activity.updating) {
               CompatWrapper prefs = activity.prefs;
               ((SharedPreferences) prefs.target).edit().putBoolean("show_translation", checked).apply();
            }
            return;
         }
      }
   }
}
