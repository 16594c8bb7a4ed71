/*
 * Handles the button clicks in SettingsActivity, chosen by an action code fixed at construction.
 * The codes cover going back to MainActivity, opening vendor autostart or app settings, closing
 * the screen, opening overlay or battery settings, and setting the reading position. Any other
 * code shows the recitation overlay. Setting the position reads the surah spinner and ayah field,
 * maps them through QuranData to a verse index and stores it as "current_index".
 */
package app.bridge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import app.prayer.CompatWrapper;
import app.prayer2.QuranData;
import app.prayer2.SurahInfo;
import app.recitation.RecitationOverlay;

import id.seltavex.app.MainActivity;
import id.seltavex.app.SettingsActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class SettingsClickListener implements View.OnClickListener {
   public final int action;
   public final SettingsActivity activity;

   public SettingsClickListener(SettingsActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      SettingsActivity activity = this.activity;
      switch (this.action) {
         case 0: {
            Intent intent = new Intent(activity, MainActivity.class);
            // The flags are added before the start so the existing main screen is reused, and this
            // settings screen is then finished.
            intent.addFlags(603979776);
            activity.startActivity(intent);
            activity.finish();
            return;
         }
         case 1: {
            String rawManufacturer = Build.MANUFACTURER;
            String manufacturer = (rawManufacturer == null ? "" : rawManufacturer).toLowerCase(Locale.ROOT);
            String packageName = activity.getPackageName();
            // Vendor-specific autostart screens, tried in order, with the app details page as the last resort
            ArrayList intents = new ArrayList<>();
            // Vendor screens are chosen by matching the lowercased manufacturer string; devices
            // matching no group get only the app details page.
            if (StringsKt.indexOf(manufacturer, "xiaomi", 0, false) < 0 && StringsKt.indexOf(manufacturer, "redmi", 0, false) < 0
                    && StringsKt.indexOf(manufacturer, "poco", 0, false) < 0) {
               if (StringsKt.indexOf(manufacturer, "infinix", 0, false) >= 0 || StringsKt.indexOf(manufacturer, "tecno", 0, false) >= 0
                       || StringsKt.indexOf(manufacturer, "itel", 0, false) >= 0) {
                  Intent intent = new Intent();
                  intent.setComponent(new ComponentName("com.transsion.phonemaster",
                          "com.cyin.himgr.autostart.AutoStartActivity"));
                  intents.add(intent);
                  Intent managerIntent = new Intent();
                  managerIntent.setComponent(new ComponentName("com.transsion.phonemanager",
                          "com.cyin.himgr.autostart.AutoStartActivity"));
                  intents.add(managerIntent);
               } else if (StringsKt.indexOf(manufacturer, "oppo", 0, false) >= 0 || StringsKt.indexOf(manufacturer, "realme", 0, false) >= 0
                       || StringsKt.indexOf(manufacturer, "oneplus", 0, false) >= 0) {
                  Intent intent = new Intent();
                  intent.setComponent(new ComponentName("com.coloros.safecenter",
                          "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
                  intents.add(intent);
               } else if (StringsKt.indexOf(manufacturer, "vivo", 0, false) >= 0 || StringsKt.indexOf(manufacturer, "iqoo", 0, false) >= 0) {
                  Intent intent = new Intent();
                  intent.setComponent(new ComponentName("com.iqoo.secure",
                          "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"));
                  intents.add(intent);
               }
            } else {
               Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
               intent.setClassName("com.miui.securitycenter",
                       "com.miui.permcenter.permissions.PermissionsEditorActivity");
               intent.putExtra("extra_pkgname", packageName);
               intents.add(intent);
               Intent autoStartIntent = new Intent();
               autoStartIntent.setComponent(new ComponentName("com.miui.securitycenter",
                       "com.miui.permcenter.autostart.AutoStartManagementActivity"));
               intents.add(autoStartIntent);
            }

            intents.add(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.parse("package:" + packageName)));
            // Each intent is tried in list order until one starts without throwing; if every one
            // throws, nothing is shown.
            Iterator iterator = intents.iterator();
            while (iterator.hasNext()) {
               Intent intent = (Intent) iterator.next();
               try {
                  intent.addFlags(268435456);
                  activity.startActivity(intent);
               } catch (Throwable e) {
                  continue;
               }
               break;
            }
            return;
         }
         case 2: {
            activity.finish();
            return;
         }
         case 3: {
            activity.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                    Uri.parse("package:" + activity.getPackageName())));
            return;
         }
         case 4: {
            try {
               activity.startActivity(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
            } catch (Throwable e) {
               // Devices without the battery optimization screen fall back to the general settings
               // screen.
               activity.startActivity(new Intent("android.settings.SETTINGS"));
            }
            return;
         }
         case 5: {
            AdapterView spSurah = activity.surahSpinner;
            int selectedPosition = spSurah.getSelectedItemPosition();
            // With an empty surah list lastIndex would be -1, so 0 is used as the upper bound
            // instead.
            int lastIndex = ((List) activity.surahs).size() - 1;
            int surahIndex = RangesKt.coerceIn(selectedPosition, 0, lastIndex < 0 ? 0 : lastIndex);
            SurahInfo surah = (SurahInfo) ((List) activity.surahs).get(surahIndex);
            EditText etAyahNum = activity.ayahNumEdit;
            String text = StringsKt.trim(etAyahNum.getText().toString()).toString();
            int length = text.length();
            Integer ayahInput = null;
            // Parses a decimal int, leaving null on bad input or overflow
            parse: {
               // An empty string skips parsing and leaves ayahInput null.
               if (length != 0) {
                  char first = text.charAt(0);
                  // Digits are accumulated as a negative number. A positive value may reach
                  // -2147483647, and a negative one may reach Integer.MIN_VALUE, which has no
                  // positive counterpart.
                  int limit = -Integer.MAX_VALUE;
                  int index;
                  boolean negative;
                  if (first < '0') {
                     if (length == 1) {
                        // A lone "+" or "-" is not a number.
                        break parse;
                     }
                     if (first == '+') {
                        negative = false;
                        index = 1;
                     } else {
                        if (first != '-') {
                           break parse;
                        }
                        limit = Integer.MIN_VALUE;
                        index = 1;
                        negative = true;
                     }
                  } else {
                     index = 0;
                     negative = false;
                  }
                  int result = 0;
                  int multiplyLimit = -59652323;
                  while (index < length) {
                     int digit = Character.digit((int) text.charAt(index), 10);
                     if (digit < 0) {
                        break parse;
                     }
                     // multiplyLimit starts as a coarse bound; once result passes it, the bound is
                     // tightened to limit / 10, and passing that too means the next multiplication
                     // would overflow.
                     if (result < multiplyLimit) {
                        if (multiplyLimit != -59652323) {
                           break parse;
                        }
                        multiplyLimit = limit / 10;
                        if (result < multiplyLimit) {
                           break parse;
                        }
                     }
                     int shifted = result * 10;
                     // Checking shifted against limit + digit rejects the subtraction that would
                     // pass the limit. Example: "2147483648" fails on its last digit and leaves
                     // ayahInput null.
                     if (shifted < limit + digit) {
                        break parse;
                     }
                     result = shifted - digit;
                     index++;
                  }
                  if (negative) {
                     ayahInput = result;
                  } else {
                     // Example: "12" builds 0, -1, -12; since it is not negative it becomes 12.
                     ayahInput = -result;
                  }
               }
            }

            // A failed parse falls back to ayah 1 before the bounds of the selected surah are
            // applied.
            int ayah = RangesKt.coerceIn(ayahInput != null ? ayahInput.intValue() : 1, 1, surah.totalAyahs);
            QuranData data = QuranData.INSTANCE;
            data.ensureLoaded(activity);
            // The surah is looked up again in the loaded QuranData, and the ayah is bounded by
            // that entry's count before use.
            SurahInfo loadedSurah = data.getSurah(activity, surah.number);
            int clampedAyah = RangesKt.coerceIn(ayah, 1, loadedSurah.totalAyahs);
            // Example: startIndex 7 and ayah 3 give verse index 9, with the list size giving the
            // upper bound.
            int verseIndex = RangesKt.coerceIn(loadedSurah.startIndex + clampedAyah - 1, 0, ((List) QuranData.ayahs).size() - 1);
            CompatWrapper prefs = activity.prefs;
            ((SharedPreferences) prefs.target).edit().putInt("current_index", RangesKt.coerceIn(verseIndex, 0, 6235)).apply();
            // The field is rewritten with the ayah actually used, so the input shows the bounded
            // value rather than what was typed.
            activity.ayahNumEdit.setText(String.valueOf(ayah));
            activity.refreshUi();
            Toast.makeText(activity, "Posisi diatur ke " + surah.name + " ayat " + ayah + ".", 0).show();
            return;
         }
         default: {
            // Without overlay permission, the grant button is clicked in code so the user is taken
            // to the permission screen.
            if (!Settings.canDrawOverlays(activity)) {
               Toast.makeText(activity, "Aktifkan izin Tampil di Atas Layar terlebih dahulu.", 1).show();
               View btnGrantOverlay = activity.grantOverlayButton;
               btnGrantOverlay.performClick();
            } else {
               Context applicationContext = activity.getApplicationContext();
               RecitationOverlay.showOverlay(applicationContext, true);
            }
            return;
         }
      }
   }
}
