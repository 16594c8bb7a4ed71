/*
 * Serves several unrelated roles through one class: `kind`, set by the constructor, records which
 * role applies and `target` holds the object that role works on. Most methods cast `target` to the
 * type their role expects, so calling a method that does not fit the wrapped object throws
 * ClassCastException. In the preferences role, applyPrayerSettings and applyDzikirSettings write
 * JSON values into SharedPreferences, the getters read them back with defaults and validation, and
 * buildStatusJson gathers the getters into one JSON reply. Other methods relay menu, content-info,
 * profile-install and emoji-loading callbacks to the wrapped object.
 */
package app.prayer;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.menu.CascadingMenuPopup;
import androidx.appcompat.view.menu.HoverSubMenuRunnable;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.emoji2.text.BackgroundLoadTask;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.EmojiProcessor;
import androidx.emoji2.text.NamedThreadFactory;
import androidx.emoji2.text.TypefaceEmojiRasterizer;
import androidx.emoji2.viewsintegration.EmojiEditTextHelper;
import androidx.emoji2.viewsintegration.EmojiEditableFactory;
import androidx.emoji2.viewsintegration.EmojiTextViewHelper;
import androidx.emoji2.viewsintegration.EmojiTextWatcher;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.profileinstaller.ProfileInstaller;
import androidx.viewpager.widget.ViewPager;

import app.prayer2.PrayerTimes;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;


import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public class CompatWrapper implements ContentInfoCompat.BuilderCompatImpl, ContentInfoCompat.Compat, ViewPager.OnPageChangeListener, EmojiCompat.MetadataRepoLoader, EmojiProcessor.EmojiProcessCallback, MenuItemHoverListener, MenuPresenter.Callback, MenuBuilder.Callback, ProfileInstaller.DiagnosticsCallback {

    /**
     * Role tag set only by constructors; toString checks just value 1, and the Context constructor
     * uses 9 to choose the application context over preferences.
     */
    public final int kind;
    /**
     * Not final, so a wrapper built with the no-argument constructor starts with null here.
     */
    public Object target;

    public CompatWrapper() {
        this.kind = 20;
    }

    /**
     * Lower-cases with Locale.ROOT so matching does not depend on the device locale. Any value
     * other than adzan or notif becomes off, and adzan is lowered to notif for non-obligatory
     * slots. For example, "ADZAN" for a non-obligatory slot gives "notif", while "Loud" for any
     * slot gives "off".
     */
    public static String resolveNotificationMode(String slot, String rawMode) {
        Intrinsics.checkNotNullExpressionValue(Locale.ROOT, "ROOT");
        String lowerCase = rawMode.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        String safeMode = lowerCase.equals("adzan") ? "adzan" : lowerCase.equals("notif") ? "notif" : "off";
        if (!PrayerTimes.isObligatorySlot(slot) && safeMode.equals("adzan")) {
            return "notif";
        }
        return safeMode;
    }

    public boolean isPrayerAlarmEnabled() {
        return ((SharedPreferences) this.target).getBoolean("prayer_alarm_enabled", false);
    }

    public String getPrayerCityName() {
        String string = ((SharedPreferences) this.target).getString("prayer_city_name", "Jakarta Pusat");
        return string == null ? "Jakarta Pusat" : string;
    }

    public double getPrayerLatitude() {
        Double doubleArgument;
        String string = ((SharedPreferences) this.target).getString("prayer_lat", null);
        // Coordinates are stored as strings; the default -6.1865 is used when the key is absent or
        // when StringsKt.toDoubleOrNull returns null for the stored text.
        return (string == null || (doubleArgument = StringsKt.toDoubleOrNull(string)) == null) ? -6.1865d : doubleArgument.doubleValue();
    }

    public double getPrayerLongitude() {
        Double doubleArgument;
        String string = ((SharedPreferences) this.target).getString("prayer_lng", null);
        return (string == null || (doubleArgument = StringsKt.toDoubleOrNull(string)) == null) ? 106.8341d : doubleArgument.doubleValue();
    }

    public String getPrayerMode(String slot) {
        Intrinsics.checkNotNullParameter(slot, "slot");
        // Obligatory slots default to adzan and the rest to off; the stored value is then passed
        // through resolveNotificationMode, so an invalid saved string reads back as off.
        String defaultMode = PrayerTimes.isObligatorySlot(slot) ? "adzan" : "off";
        String string = ((SharedPreferences) this.target).getString("prayer_mode_" + slot, defaultMode);
        if (string == null) {
            string = defaultMode;
        }
        return resolveNotificationMode(slot, string);
    }

    public int getPrayerPrepMinutes() {
        // Only 5, 10 and 15 are accepted; any other stored value, such as 7, reads as 0.
        int intValue = ((SharedPreferences) this.target).getInt("prayer_prep_minutes", 0);
        if (intValue == 5 || intValue == 10 || intValue == 15) {
            return intValue;
        }
        return 0;
    }

    public double getPrayerTimezone() {
        Double doubleArgument;
        String string = ((SharedPreferences) this.target).getString("prayer_tz", null);
        // Timezone falls back to 7.0 under the same rules as the coordinates.
        return (string == null || (doubleArgument = StringsKt.toDoubleOrNull(string)) == null) ? 7.0d : doubleArgument.doubleValue();
    }

    /**
     * Advances the reading position by one and wraps to 0 once it reaches totalVerses, counting a
     * khatam on the wrap. For example, with totalVerses 10 and current index 9, next is 10, so the
     * index becomes 0 and khatam_count grows by one.
     */
    public void recordReadingProgress(int totalVerses) {
        int nextIndex = getCurrentIndex() + 1;
        boolean isKhatam = nextIndex >= totalVerses;
        if (isKhatam) {
            nextIndex = 0;
        }
        SharedPreferences sharedPreferences = (SharedPreferences) this.target;
        // All counts are read before the edit begins, so each new value is computed from the state
        // stored before this call.
        int newKhatamCount = isKhatam ? sharedPreferences.getInt("khatam_count", 0) + 1 : sharedPreferences.getInt("khatam_count", 0);
        // Today's date is formatted in the device's default timezone with Locale.US digits; a
        // change of date starts today_count again at 1.
        String format = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        boolean isToday = Intrinsics.areEqual(sharedPreferences.getString("today_date", ""), format);
        // total_read grows on every call. All five keys are written in one editor, so they are
        // stored together.
        sharedPreferences.edit()
                .putInt("current_index", nextIndex)
                .putInt("total_read", sharedPreferences.getInt("total_read", 0) + 1)
                .putInt("khatam_count", newKhatamCount)
                .putString("today_date", format)
                .putInt("today_count", (isToday ? sharedPreferences.getInt("today_count", 0) : 0) + 1)
                .apply();
    }

    public void clearFragmentState() {
        androidx.fragment.app.FragmentManager fragmentManager = ((androidx.fragment.app.FragmentActivity) this.target).getSupportFragmentManager();
        // Nothing is reset until the manager's mHost field is set.
        if (fragmentManager.mHost == null) {
            return;
        }
        fragmentManager.mStateSaved = false;
        fragmentManager.mStopped = false;
        fragmentManager.mNonConfig.getClass();
        Iterator it = fragmentManager.mFragmentStore.getFragments().iterator();
        while (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            }
        }
    }

    /**
     * Passes the stored index, defaulting to 0, to RangesKt.coerceIn together with 0 and 6235.
     */
    public int getCurrentIndex() {
        return RangesKt.coerceIn(((SharedPreferences) this.target).getInt("current_index", 0), 0, 6235);
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean closeAll) {
        // For submenus, close(false) is called on the parent's root menu before the close is
        // passed on.
        if (menu instanceof SubMenuBuilder) {
            ((SubMenuBuilder) menu).mParentMenu.getRootMenu().close(false);
        }
        // The close is forwarded only when the presenter has a callback in its mCallback field.
        MenuPresenter.Callback callback = ((ActionMenuPresenter) this.target).mCallback;
        if (callback != null) {
            callback.onCloseMenu(menu, closeAll);
        }
    }

    /**
     * Writes all six dzikir keys on every call. A key missing from the JSON keeps its stored
     * value, or the default of 05:30 for morning and 16:00 for evening. Hour and minute values
     * pass through RangesKt.coerceIn with bounds 0–23 and 0–59 both before and after the JSON lookup.
     */
    public void applyDzikirSettings(JSONObject jsonObject) {
        SharedPreferences sharedPreferences = (SharedPreferences) this.target;
        sharedPreferences.edit()
                .putBoolean("dzikir_pagi_enabled", jsonObject.optBoolean("pagiEnabled", sharedPreferences.getBoolean("dzikir_pagi_enabled", false)))
                .putInt("dzikir_pagi_hour", RangesKt.coerceIn(jsonObject.optInt("pagiHour", RangesKt.coerceIn(sharedPreferences.getInt("dzikir_pagi_hour", 5), 0, 23)), 0, 23))
                .putInt("dzikir_pagi_minute", RangesKt.coerceIn(jsonObject.optInt("pagiMinute", RangesKt.coerceIn(sharedPreferences.getInt("dzikir_pagi_minute", 30), 0, 59)), 0, 59))
                .putBoolean("dzikir_petang_enabled", jsonObject.optBoolean("petangEnabled", sharedPreferences.getBoolean("dzikir_petang_enabled", false)))
                .putInt("dzikir_petang_hour", RangesKt.coerceIn(jsonObject.optInt("petangHour", RangesKt.coerceIn(sharedPreferences.getInt("dzikir_petang_hour", 16), 0, 23)), 0, 23))
                .putInt("dzikir_petang_minute", RangesKt.coerceIn(jsonObject.optInt("petangMinute", RangesKt.coerceIn(sharedPreferences.getInt("dzikir_petang_minute", 0), 0, 59)), 0, 59))
                .apply();
    }

    /**
     * Unlike applyDzikirSettings, writes only the keys present in the JSON and leaves the others
     * as stored, then commits them all with a single apply.
     */
    public void applyPrayerSettings(JSONObject jsonObject) {
        SharedPreferences.Editor editor = ((SharedPreferences) this.target).edit();
        if (jsonObject.has("enabled")) {
            editor.putBoolean("prayer_alarm_enabled", jsonObject.optBoolean("enabled", false));
        }
        if (jsonObject.has("prepMinutes")) {
            // Uses the same allowed set as getPrayerPrepMinutes, so an invalid value such as 20 is
            // stored as 0.
            int prepMinutes = jsonObject.optInt("prepMinutes", 0);
            if (prepMinutes != 5 && prepMinutes != 10 && prepMinutes != 15) {
                prepMinutes = 0;
            }
            editor.putInt("prayer_prep_minutes", prepMinutes);
        }
        // Latitude and longitude are stored only as a pair, only when both are numbers and in
        // range. For example, lat 95 leaves the stored location and timezone untouched.
        if (jsonObject.has("lat") && jsonObject.has("lng")) {
            double lat = jsonObject.optDouble("lat", Double.NaN);
            double lng = jsonObject.optDouble("lng", Double.NaN);
            double tz = jsonObject.optDouble("tz", 7.0d);
            if (!Double.isNaN(lat) && !Double.isNaN(lng) && lat >= -90.0d && lat <= 90.0d && lng >= -180.0d && lng <= 180.0d) {
                editor.putString("prayer_lat", String.valueOf(lat));
                editor.putString("prayer_lng", String.valueOf(lng));
                // The timezone is written only together with a valid location, and is 7.0 when the
                // JSON has no tz.
                if (!Double.isNaN(tz)) {
                    editor.putString("prayer_tz", String.valueOf(tz));
                }
            }
        }
        if (jsonObject.has("cityName")) {
            String cityName = jsonObject.optString("cityName", "");
            Intrinsics.checkNotNullExpressionValue(cityName, "optString(...)");
            CharSequence stringArgument = StringsKt.trim(cityName);
            // A city name that StringsKt.trim reduces to empty is ignored, but a region is stored even
            // when empty.
            if (stringArgument.length() > 0) {
                editor.putString("prayer_city_name", stringArgument.toString());
            }
        }
        if (jsonObject.has("region")) {
            String region = jsonObject.optString("region", "");
            Intrinsics.checkNotNullExpressionValue(region, "optString(...)");
            editor.putString("prayer_region", StringsKt.trim(region).toString());
        }
        JSONObject modes = jsonObject.optJSONObject("modes");
        if (modes != null) {
            // Only slots listed in PrayerTimes.ALL_SLOTS are read from modes; other keys are
            // ignored, and each value is normalized before it is stored.
            for (String slot : (List<String>) PrayerTimes.ALL_SLOTS) {
                if (modes.has(slot)) {
                    String key = "prayer_mode_" + slot;
                    String mode = modes.optString(slot, "off");
                    Intrinsics.checkNotNullExpressionValue(mode, "optString(...)");
                    editor.putString(key, resolveNotificationMode(slot, mode));
                }
            }
        }
        editor.apply();
    }

    /**
     * The location and mode values come from the getters, so the reply shows the values after
     * defaults and validation rather than the raw stored strings.
     */
    public JSONObject buildStatusJson(boolean hasPermission, boolean canExactAlarm, boolean isPlayingAdzan, String playingKind) {
        try {
            JSONObject modes = new JSONObject();
            for (String slot : (List<String>) PrayerTimes.ALL_SLOTS) {
                modes.put(slot, getPrayerMode(slot));
            }
            JSONObject status = new JSONObject();
            status.put("supported", true);
            status.put("enabled", isPrayerAlarmEnabled());
            status.put("prepMinutes", getPrayerPrepMinutes());
            status.put("lat", getPrayerLatitude());
            status.put("lng", getPrayerLongitude());
            status.put("tz", getPrayerTimezone());
            status.put("cityName", getPrayerCityName());
            // Region defaults to WIB when no region has been stored.
            String string = ((SharedPreferences) this.target).getString("prayer_region", "WIB");
            if (string == null) {
                string = "WIB";
            }
            status.put("region", string);
            status.put("modes", modes);
            status.put("hasPermission", hasPermission);
            status.put("canExactAlarm", canExactAlarm);
            status.put("isPlayingAdzan", isPlayingAdzan);
            status.put("playingKind", playingKind);
            return status;
        } catch (JSONException e) {
            // Rethrows the JSONException unchanged, although the method does not declare it.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void setExtras(Bundle bundle) {
        ((ContentInfo.Builder) this.target).setExtras(bundle);
    }

    /**
     * Returns false for the presenter's own menu; any other menu is left to the presenter's
     * mCallback, or false when it has none.
     */
    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        ActionMenuPresenter presenter = (ActionMenuPresenter) this.target;
        if (menu == presenter.mMenu) {
            return false;
        }
        ((SubMenuBuilder) menu).mItem.getClass();
        presenter.getClass();
        MenuPresenter.Callback callback = presenter.mCallback;
        if (callback != null) {
            return callback.onOpenSubMenu(menu);
        }
        return false;
    }

    /**
     * Returns true when the text range differs from the wrapped string. On a match it keeps the
     * low two bits of rasterizer.mCache, sets bit 4 and returns false. For example, mCache = 2
     * becomes 6 and mCache = 7 stays 7.
     */
    @Override
    public boolean handleEmoji(CharSequence text, int start, int end, TypefaceEmojiRasterizer rasterizer) {
        if (!TextUtils.equals(text.subSequence(start, end), (String) this.target)) {
            return true;
        }
        rasterizer.mCache = (rasterizer.mCache & 3) | 4;
        return false;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void setLinkUri(Uri uri) {
        ((ContentInfo.Builder) this.target).setLinkUri(uri);
    }

    @Override
    public void onItemHoverEnter(MenuBuilder menu, MenuItemImpl item) {
        CascadingMenuPopup popup = (CascadingMenuPopup) this.target;
        // Clears every pending callback before looking for the menu, so earlier delayed runnables
        // for any menu are dropped.
        popup.mSubMenuHoverHandler.removeCallbacksAndMessages(null);
        ArrayList entries = popup.mShowingMenus;
        int size = entries.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            } else if (menu == ((CascadingMenuPopup.CascadingMenuInfo) entries.get(i)).menu) {
                break;
            } else {
                i++;
            }
        }
        // A menu that is not among the entries gets nothing posted.
        if (i == -1) {
            return;
        }
        int next = i + 1;
        // The last entry has no successor, so the runnable receives null.
        CascadingMenuPopup.CascadingMenuInfo nextEntry = next < entries.size() ? (CascadingMenuPopup.CascadingMenuInfo) entries.get(next) : null;
        HoverSubMenuRunnable runnable = new HoverSubMenuRunnable(this, nextEntry, item, menu);
        // The menu is the message token, so onItemHoverExit can cancel this posting 200 ms before it runs by
        // removing callbacks for that menu.
        popup.mSubMenuHoverHandler.postAtTime(runnable, menu, SystemClock.uptimeMillis() + 200);
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.target).getSource();
    }

    @Override
    public Object getResult() {
        return this;
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) this.target).getClip();
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        Toolbar.MenuViewItemClickListener listener = ((ActionMenuView) this.target).mMenuBuilderCallback;
        if (listener != null) {
            listener.onMenuModeChange(menu);
        }
    }

    @Override
    public void onItemHoverExit(MenuBuilder menu, MenuItemImpl item) {
        ((CascadingMenuPopup) this.target).mSubMenuHoverHandler.removeCallbacksAndMessages(menu);
    }

    /**
     * The toolbar's mMenuHostHelper.onMenuItemSelected() is called when a listener is set, but the
     * result is false either way.
     */
    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        ActionMenuView.OnMenuItemClickListener listener = ((ActionMenuView) this.target).mOnMenuItemClickListener;
        if (listener != null) {
            ((Toolbar.MenuViewItemClickListener) listener).mToolbar.mMenuHostHelper.onMenuItemSelected();
        }
        return false;
    }

    @Override
    public ContentInfoCompat build() {
        // Builds the ContentInfo and wraps it in a kind-1 CompatWrapper.
        return new ContentInfoCompat(new CompatWrapper(((ContentInfo.Builder) this.target).build()));
    }

    /**
     * Turns a profile-install result code into its name for logging; code 9 and unknown codes give
     * an empty message. Codes 6, 7 and 8 are logged as errors with the payload cast to Throwable,
     * so for those codes the payload must be a Throwable or null. The raw code is then set as the
     * receiver's result code.
     */
    @Override
    public void onResultReceived(int resultCode, Serializable serializable) {
        String message;
        switch (resultCode) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 9:
            default:
                message = "";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", message, (Throwable) serializable);
        } else {
            Log.d("ProfileInstaller", message);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(resultCode);
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) this.target).getFlags();
    }

    @Override
    public void onPageScrolled(int i, float f) {
    }

    @Override
    public void onDiagnosticReceived() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public ContentInfo getWrapped() {
        return (ContentInfo) this.target;
    }

    /**
     * Runs the load on one worker thread named through a NamedThreadFactory. The pool has zero core
     * threads, a 15-second keep-alive and core timeout allowed, so the thread exits once idle. The
     * task receives the executor itself.
     */
    @Override
    public void load(EmojiCompat.MetadataRepoLoaderCallback callback) {
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new BackgroundLoadTask(this, callback, threadPoolExecutor));
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void setFlags(int i) {
        ((ContentInfo.Builder) this.target).setFlags(i);
    }

    public CompatWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0: target is a platform ContentInfo.Builder for the clip and source.
     */
    public CompatWrapper(ClipData clipData, int source) {
        this.kind = 0;
        this.target = new ContentInfo.Builder(clipData, source);
    }

    /**
     * Kind 1: getClass() dereferences the argument, so a null ContentInfo throws
     * NullPointerException here.
     */
    public CompatWrapper(ContentInfo contentInfo) {
        this.kind = 1;
        contentInfo.getClass();
        this.target = contentInfo;
    }

    public String toString() {
        switch (this.kind) {
            case 1:
                return "ContentInfoCompat{" + ((ContentInfo) this.target) + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Kind 3: the target class depends on the platform level, InputContentInfoCompatApi25Impl on API 25
     * and above and InputContentInfoCompatBaseImpl below.
     */
    public CompatWrapper(Uri uri, ClipDescription description, Uri extraUri) {
        this.kind = 3;
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new InputContentInfoCompat.InputContentInfoCompatApi25Impl(uri, description, extraUri);
        } else {
            this.target = new InputContentInfoCompat.InputContentInfoCompatBaseImpl(uri, description, extraUri);
        }
    }

    /**
     * Kind 9 keeps the application context. Every other kind opens the private seltavex_ayat_prefs
     * file, which the preference methods require.
     */
    public CompatWrapper(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            case 9:
                this.target = context.getApplicationContext();
                return;
            default:
                Intrinsics.checkNotNullParameter(context, "context");
                // The application context is used so the preferences do not hold the caller's
                // context.
                this.target = context.getApplicationContext().getSharedPreferences("seltavex_ayat_prefs", 0);
                return;
        }
    }

    public CompatWrapper(TextView textView) {
        this.kind = 6;
        this.target = new EmojiTextViewHelper(textView);
    }

    /**
     * Kind 5: attaches an EmojiTextWatcher to the EditText and installs a shared editable factory on
     * it.
     */
    public CompatWrapper(EditText editText) {
        this.kind = 5;
        EmojiEditTextHelper helper = new EmojiEditTextHelper();
        helper.mEditText = editText;
        EmojiTextWatcher watcher = new EmojiTextWatcher(editText);
        helper.mTextWatcher = watcher;
        editText.addTextChangedListener(watcher);
        // Double-checked locking on EmojiEditableFactory.sInstanceLock, so the shared factory is created once even under
        // concurrent calls.
        if (EmojiEditableFactory.sInstance == null) {
            synchronized (EmojiEditableFactory.sInstanceLock) {
                if (EmojiEditableFactory.sInstance == null) {
                    EmojiEditableFactory factory = new EmojiEditableFactory();
                    try {
                        // If the class cannot be loaded, the factory is still published, with
                        // EmojiEditableFactory.sWatcherClass left unset.
                        EmojiEditableFactory.sWatcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, EmojiEditableFactory.class.getClassLoader());
                    } catch (Throwable unused) {
                        // Left unset when the class cannot be loaded.
                    }
                    EmojiEditableFactory.sInstance = factory;
                }
            }
        }
        editText.setEditableFactory(EmojiEditableFactory.sInstance);
        this.target = helper;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
