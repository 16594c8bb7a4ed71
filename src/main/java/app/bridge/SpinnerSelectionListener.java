/*
 * Saves spinner choices in SettingsActivity and handles one list-popup case, chosen by the action
 * code; target is the activity for codes 0 and 1 and a ListPopupWindow otherwise. Code 0 stores
 * the chosen cooldown minutes and code 1 the chosen qari folder, both only when the activity is
 * not updating. Any other code works on the mDropDownList field of the ListPopupWindow target.
 */
package app.bridge;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import app.prayer.CompatWrapper;

import id.seltavex.app.SettingsActivity;

import java.util.List;
import java.util.NoSuchElementException;

import androidx.appcompat.widget.DropDownListView;
import androidx.appcompat.widget.ListPopupWindow;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
   public final int action;
   public final Object target;

   public SpinnerSelectionListener(int action, Object target) {
      this.action = action;
      this.target = target;
   }

   private final void nothingSelectedCooldown(AdapterView view) {
   }

   private final void nothingSelectedQari(AdapterView view) {
   }

   private final void nothingSelectedPopup(AdapterView view) {
   }

   @Override
   public final void onItemSelected(AdapterView parent, View view, int position, long id) {
      switch (this.action) {
         case 0: {
            SettingsActivity activity = (SettingsActivity) this.target;
            if (!activity.updating) {
               CompatWrapper prefs = activity.prefs;
               Object minutes;
               // A position outside cooldownMinutes stores 0 minutes instead of failing.
               if (position >= 0) {
                  List options = activity.cooldownMinutes;
                  if (position < options.size()) {
                     minutes = options.get(position);
                  } else {
                     minutes = 0;
                  }
               } else {
                  minutes = 0;
               }
               int cooldown = ((Number) minutes).intValue();
               ((SharedPreferences) prefs.target).edit().putInt("cooldown_minutes", cooldown).apply();
            }
            return;
         }
         case 1: {
            SettingsActivity activity = (SettingsActivity) this.target;
            if (!activity.updating) {
               CompatWrapper prefs = activity.prefs;
               List folders = activity.qariFolders;
               Object selected;
               // An out-of-range position falls back to the first folder; with no folders at all,
               // NoSuchElementException is thrown.
               if (position >= 0 && position < folders.size()) {
                  selected = folders.get(position);
               } else {
                  if (folders.isEmpty()) {
                     throw new NoSuchElementException("List is empty.");
                  }
                  selected = (String) folders.get(0);
               }
               String folder = (String) selected;
               ((SharedPreferences) prefs.target).edit().putString("qari_folder", folder).apply();
            }
            return;
         }
         default:
            // Position -1 is skipped; otherwise setListSelectionHidden(false) is called on the
            // target's mDropDownList field when it is not null.
            if (position != -1) {
               DropDownListView listView = ((ListPopupWindow) this.target).mDropDownList;
               if (listView != null) {
                  listView.setListSelectionHidden(false);
               }
            }
            return;
      }
   }

   @Override
   public final void onNothingSelected(AdapterView parent) {
   }
}
