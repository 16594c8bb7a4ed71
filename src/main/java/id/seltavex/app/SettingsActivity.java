/*
 * Builds the settings screen that reports whether the verse overlay can run and lets the user
 * change its options. onCreate sets up window and inset handling, loads the Quran data into
 * surahs, binds the views, picks a manufacturer-specific hint, attaches adapters and listeners,
 * may request the notification permission, and ends with refreshUi. refreshUi reads the overlay
 * permission and the SharedPreferences behind prefs to fill the status badge, position and
 * progress text, and the saved value of every switch, spinner and the ayah field. onResume runs
 * the same refresh each time the activity returns to the foreground.
 */
package id.seltavex.app;

import app.prayer.CompatWrapper;
import app.prayer.Api26WindowController;
import app.prayer.Api30WindowController;
import app.prayer.LegacyWindowController;
import app.prayer.WindowCompat;
import app.prayer.ViewTagRegistry;

import app.result.PermissionResultCallback;

import app.prayer2.AyahItem;
import app.prayer2.QuranData;
import app.prayer2.SurahInfo;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import app.ui.BaseActivity;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;

public final class SettingsActivity extends BaseActivity {
    public static final int FLAG_NONE;

    static {
        FLAG_NONE = 0;
    }

    public TextView permBadge;
    public TextView permDesc;
    public TextView grantOverlayButton;
    public TextView oemHint;
    public TextView oemSettingsButton;
    public TextView currentPosition;
    public TextView progressSummary;
    public SwitchCompat enabledSwitch;
    public SwitchCompat translationSwitch;
    public Spinner cooldownSpinner;
    public Spinner qariSpinner;
    public Spinner surahSpinner;
    public EditText ayahNumEdit;
    /**
     * Set in onCreate before any method reads it; its target field is cast to SharedPreferences
     * wherever a stored setting is read.
     */
    public CompatWrapper prefs;
    /**
     * Public flag that is true only while refreshUi is pushing stored values into the widgets, so
     * other code can read it during those setChecked and setSelection calls.
     */
    public boolean updating;

    /**
     * Holds an empty placeholder until onCreate replaces it with QuranData.surahs; onCreate and
     * refreshUi both cast it to List.
     */
    public Object surahs = CollectionsKt.emptyList();
    /**
     * Matched to cooldownLabels by position, so the spinner index and the stored minute value
     * convert through indexOf and get; index 2 means 15 minutes.
     */
    public final List cooldownMinutes = CollectionsKt.listOf(0, 5, 15, 30, 60);
    public final List cooldownLabels = CollectionsKt.listOf("Langsung setiap buka HP (Default)", "Jeda minimal 5 menit", "Jeda minimal 15 menit", "Jeda minimal 30 menit", "Jeda minimal 1 jam");
    /**
     * Matched to qariLabels by position: the spinner shows the labels, while the folder name at
     * the same index is the value stored under qari_folder.
     */
    public final List qariFolders = CollectionsKt.listOf("Husary_128kbps", "Alafasy_128kbps", "Minshawy_Murattal_128kbps");
    public final List qariLabels = CollectionsKt.listOf("Syaikh Mahmud Khalil Al-Husary (Default)", "Syaikh Mishary Rashid Alafasy", "Syaikh Muhammad Siddiq Al-Minshawi");

    public final ActivityResultLauncher permissionLauncher = registerForActivityResult(new ActivityResultContract(2), new PermissionResultCallback(this));

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_settings);
        
        app.prayer.WindowCompat.setImmersiveMode(getWindow());
        // Colour value 0 is fully transparent ARGB, so on releases below 35 the status and
        // navigation bars let the content show through behind them.
        if (android.os.Build.VERSION.SDK_INT < 35) {
            getWindow().setStatusBarColor(0);
            getWindow().setNavigationBarColor(0);
        }
        
        Window window = getWindow();
        getWindow().getDecorView();
        int sdk = Build.VERSION.SDK_INT;
        WindowCompat windowCompat;
        // Picks a window controller by platform level: 30 and above, 26 to 29, or the legacy one
        // below 26; the two calls after it then go through whichever was chosen.
        if (sdk >= 30) {
            windowCompat = new Api30WindowController(window);
        } else if (sdk >= 26) {
            windowCompat = new Api26WindowController(window);
        } else {
            windowCompat = new LegacyWindowController(window);
        }
        windowCompat.setHoverState(false);
        windowCompat.onStateChangedCompat(true);
        
        View mainRoot = findViewById(R.id.settingsRoot);
        View settingsRoot = findViewById(R.id.settingsStatusSpacer);
        View headerPadding = findViewById(R.id.settingsNavSpacer);

        WeakHashMap viewMap = ViewTagRegistry.keyTagRegistry;
        // The insets listener is given the settings root and header padding views, and
        // requestInsets then asks for an inset pass so the listener runs for mainRoot.
        app.prayer.ViewInsetsCompat.setInsetsListener(
                mainRoot,
                new app.bridge.LocationInsetsListener(settingsRoot, headerPadding, 1)
        );
        app.prayer.ViewCompatHelper.requestInsets(mainRoot);
        prefs = new CompatWrapper(this, 8);

        // 1. Load and Initialize Data
        QuranData quranData = QuranData.INSTANCE;
        quranData.ensureLoaded(this);

        QuranData quranData2 = QuranData.INSTANCE;
        quranData2.ensureLoaded(this);
        // ensureLoaded runs before the static surahs list is read, so the surah spinner is built
        // from loaded data and not from an empty list.
        surahs = QuranData.surahs;

        // 2. Bind Views
        permBadge = (TextView) findViewById(R.id.tvPermBadge);
        permDesc = (TextView) findViewById(R.id.tvPermDesc);
        grantOverlayButton = (TextView) findViewById(R.id.btnGrantOverlay);
        oemHint = (TextView) findViewById(R.id.tvOemHint);
        oemSettingsButton = (TextView) findViewById(R.id.btnOemSettings);
        currentPosition = (TextView) findViewById(R.id.tvCurrentPosition);
        progressSummary = (TextView) findViewById(R.id.tvProgressSummary);
        enabledSwitch = (SwitchCompat) findViewById(R.id.swEnabled);
        translationSwitch = (SwitchCompat) findViewById(R.id.swTranslation);
        cooldownSpinner = (Spinner) findViewById(R.id.spCooldown);
        qariSpinner = (Spinner) findViewById(R.id.spQari);
        surahSpinner = (Spinner) findViewById(R.id.spSurah);
        ayahNumEdit = (EditText) findViewById(R.id.etAyahNum);

        // 3. OEM Diagnostics
        String manufacturerLowercase = (android.os.Build.MANUFACTURER != null ? android.os.Build.MANUFACTURER : "").toLowerCase(java.util.Locale.ROOT);
        app.core.OemGuide oemGuide;
        // Brands are tested in this order and the first substring match wins, so a manufacturer
        // string holding two brand names gets the earlier group's guide.
        if (StringsKt.indexOf(manufacturerLowercase, "xiaomi", 0, false) >= 0 ||
            StringsKt.indexOf(manufacturerLowercase, "redmi", 0, false) >= 0 ||
            StringsKt.indexOf(manufacturerLowercase, "poco", 0, false) >= 0) {
            oemGuide = new app.core.OemGuide(
                true,
                "Izin Tambahan HP Xiaomi / Redmi",
                "Khusus Xiaomi/Redmi: aktifkan 'Tampilkan jendela pop-up saat berjalan di latar belakang' dan 'Mulai otomatis'."
            );
        } else if (StringsKt.indexOf(manufacturerLowercase, "infinix", 0, false) >= 0 ||
                   StringsKt.indexOf(manufacturerLowercase, "tecno", 0, false) >= 0 ||
                   StringsKt.indexOf(manufacturerLowercase, "itel", 0, false) >= 0) {
            oemGuide = new app.core.OemGuide(
                true,
                "Izin Tambahan HP Infinix / Tecno",
                "Khusus Infinix/Tecno: aktifkan 'Mulai Otomatis' dan pastikan penghemat baterai tidak membatasi Seltavex."
            );
        } else if (StringsKt.indexOf(manufacturerLowercase, "oppo", 0, false) >= 0 ||
                   StringsKt.indexOf(manufacturerLowercase, "realme", 0, false) >= 0 ||
                   StringsKt.indexOf(manufacturerLowercase, "oneplus", 0, false) >= 0) {
            oemGuide = new app.core.OemGuide(
                true,
                "Izin Tambahan HP Oppo / Realme",
                "Khusus Oppo/Realme: aktifkan 'Izinkan mulai otomatis' dan 'Izinkan aktivitas latar belakang' pada Info Aplikasi."
            );
        } else if (StringsKt.indexOf(manufacturerLowercase, "vivo", 0, false) >= 0 ||
                   StringsKt.indexOf(manufacturerLowercase, "iqoo", 0, false) >= 0) {
            oemGuide = new app.core.OemGuide(
                true,
                "Izin Tambahan HP Vivo",
                "Khusus Vivo: aktifkan 'Tampilkan jendela pop-up latar belakang' dan 'Mulai otomatis' pada Info Aplikasi."
            );
        } else {
            // Fallback for every other manufacturer; it is the only branch that passes false as
            // the first argument.
            oemGuide = new app.core.OemGuide(
                false,
                "Pengaturan Baterai & Info Aplikasi",
                "Jika pop-up berhenti setelah beberapa jam, atur baterai Seltavex menjadi Tidak Dibatasi."
            );
        }
        oemHint.setText(oemGuide.hintText);
        oemSettingsButton.setText(oemGuide.buttonLabel);

        // 4. OnClick Listeners
        oemSettingsButton.setOnClickListener(new app.bridge.SettingsClickListener(this, 1));
        findViewById(R.id.btnBack).setOnClickListener(new app.bridge.SettingsClickListener(this, 2));
        grantOverlayButton.setOnClickListener(new app.bridge.SettingsClickListener(this, 3));
        findViewById(R.id.btnBattery).setOnClickListener(new app.bridge.SettingsClickListener(this, 4));

        // 5. Spinners Adapters
        cooldownSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, cooldownLabels));
        qariSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, qariLabels));

        // Each entry reads number, name and ayah count, for example "2. Name (N ayat)", in the
        // same order as the surah list, so a spinner position maps back to the same index in
        // surahs.
        List<SurahInfo> surahList = (List<SurahInfo>) surahs;
        ArrayList surahNames = new ArrayList(surahList.size());
        for (SurahInfo surah : surahList) {
            surahNames.add(surah.number + ". " + surah.name + " (" + surah.totalAyahs + " ayat)");
        }
        surahSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, surahNames));

        enabledSwitch.setOnCheckedChangeListener(new app.bridge.SettingsToggleListener(this, 0));
        translationSwitch.setOnCheckedChangeListener(new app.bridge.SettingsToggleListener(this, 1));

        cooldownSpinner.setOnItemSelectedListener(new app.bridge.SpinnerSelectionListener(0, this));
        qariSpinner.setOnItemSelectedListener(new app.bridge.SpinnerSelectionListener(1, this));

        findViewById(R.id.btnSetPosition).setOnClickListener(new app.bridge.SettingsClickListener(this, 5));
        findViewById(R.id.btnTestOverlay).setOnClickListener(new app.bridge.SettingsClickListener(this, 6));
        findViewById(R.id.btnOpenApp).setOnClickListener(new app.bridge.SettingsClickListener(this, 0));

        // Requested only on level 33 and above; any result from checkPermission other than 0
        // starts the request through permissionLauncher.
        if (android.os.Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0) {
            permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
        }

        // Runs last, after every adapter is set, so setSelection in refreshUi has items to select.
        refreshUi();
    }

    @Override
    public final void onResume() {
        super.onResume();
        boolean isRunning = id.seltavex.app.service.AyatMonitorService.running;
        // updateAyatMonitor runs before refreshUi, and refreshUi reads AyatMonitorService.running
        // again when it picks the badge text.
        app.prayer.WindowCompat.updateAyatMonitor(this);
        refreshUi();
    }

    /**
     * Rebuilds all displayed state from the overlay permission and stored preferences. It reads
     * only and writes no preference.
     */
    public final void refreshUi() {
        updating = true;
        boolean hasOverlay = android.provider.Settings.canDrawOverlays(this);
        CompatWrapper p = prefs;
        boolean enabled = ((SharedPreferences) p.target).getBoolean("enabled", true);

        // Three states: overlay allowed and enabled shows Aktif or Siap depending on whether the
        // service is running; overlay allowed but disabled shows Nonaktif; no overlay shows Perlu
        // Izin whatever the switch holds, and only this state shows the grant button.
        if (hasOverlay && enabled) {
            permBadge.setText(id.seltavex.app.service.AyatMonitorService.running ? "Aktif" : "Siap");
            permBadge.setTextColor(getColor(R.color.mutq_badge_ok_text));
            permBadge.setBackgroundResource(R.drawable.bg_badge_ok);
            permDesc.setText("Layanan 1 Ayat Setiap Buka HP aktif. Kunci lalu buka layar HP Anda (sidik jari, wajah, atau PIN) untuk mencoba.");
            grantOverlayButton.setVisibility(View.GONE);
        } else if (hasOverlay) {
            permBadge.setText("Nonaktif");
            permBadge.setTextColor(getColor(R.color.mutq_text_muted));
            permBadge.setBackgroundResource(R.drawable.bg_pill_neutral);
            permDesc.setText("Izin layar sudah aktif. Nyalakan sakelar di bawah jika ingin memunculkan 1 ayat saat membuka HP.");
            grantOverlayButton.setVisibility(View.GONE);
        } else {
            permBadge.setText("Perlu Izin");
            permBadge.setTextColor(getColor(R.color.mutq_badge_warn_text));
            permBadge.setBackgroundResource(R.drawable.bg_badge_warn);
            permDesc.setText("Aktifkan izin Tampil di Atas Aplikasi Lain agar 1 ayat dan terjemah otomatis muncul setiap kali Anda membuka layar HP.");
            grantOverlayButton.setVisibility(View.VISIBLE);
        }

        QuranData quranData = QuranData.INSTANCE;
        quranData.ensureLoaded(this);
        int totalAyahs = ((List) QuranData.ayahs).size();
        
        CompatWrapper p2 = prefs;
        int currentIndex = p2.getCurrentIndex();
        // The stored index selects the current ayah, and its surahNumber selects the surah used
        // for the name, ayah total and spinner position below.
        AyahItem currentAyahData = quranData.getAyah(this, currentIndex);
        SurahInfo currentSurahInfo = quranData.getSurah(this, currentAyahData.surahNumber);

        java.text.NumberFormat numberFormat = java.text.NumberFormat.getIntegerInstance(new Locale("id", "ID"));
        // Ayahs before the current one count as read, so globalNumber 251 with 1000 ayahs gives
        // 250 * 100 / 1000 = 25.0, shown as "25,0" because the Indonesian locale uses a decimal
        // comma; globalNumber 1 gives 0, and a total of 0 skips the division and shows 0.0.
        double progressFraction = totalAyahs > 0 ? (double)((currentAyahData.globalNumber - 1) * 100.0) / (double)totalAyahs : 0.0;
        String percentage = String.format(new Locale("id", "ID"), "%.1f", new Object[]{progressFraction});

        String positionFormatted = "Posisi: " + currentSurahInfo.name + " : Ayat " + currentAyahData.ayahInSurah + " / " +
                currentSurahInfo.totalAyahs + " (Juz " + currentAyahData.juz + " \u00b7 Hal. " + currentAyahData.page + ")";
        currentPosition.setText(positionFormatted);

        // Grouped by the Indonesian integer format, so 1250 appears as "1.250".
        String readAyahsFormatted = numberFormat.format(currentAyahData.globalNumber - 1);
        String totalAyahsFormatted = numberFormat.format(totalAyahs);

        CompatWrapper p3 = prefs;
        // The day key is built with Locale.US so its digits and format always match the yyyy-MM-dd
        // string compared against today_date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String todayStr = sdf.format(new java.util.Date());
        String savedDate = ((SharedPreferences) p3.target).getString("today_date", "");
        // today_count is shown only when today_date equals today's string; a count saved on an
        // earlier day shows as 0, but the stored values stay unchanged.
        int todayCount = todayStr.equals(savedDate) ? ((SharedPreferences) p3.target).getInt("today_count", 0) : 0;

        CompatWrapper p4 = prefs;
        int khatamCount = ((SharedPreferences) p4.target).getInt("khatam_count", 0);

        String summaryText = "Progres khatam: " + readAyahsFormatted + " / " + totalAyahsFormatted + " ayat" +
                " (" + percentage + "%) \u00b7 Hari ini: " + todayCount + " ayat \u00b7 Khatam: " + khatamCount + "x";
        progressSummary.setText(summaryText);

        CompatWrapper p5 = prefs;
        enabledSwitch.setChecked(((SharedPreferences) p5.target).getBoolean("enabled", true));

        CompatWrapper p6 = prefs;
        translationSwitch.setChecked(((SharedPreferences) p6.target).getBoolean("show_translation", true));

        // The stored minutes are looked up in cooldownMinutes; a value not in the list, such as
        // 10, gives -1 and the spinner falls back to index 0.
        int minutesValue = cooldownMinutes.indexOf(((SharedPreferences) prefs.target).getInt("cooldown_minutes", 0));
        cooldownSpinner.setSelection(minutesValue >= 0 ? minutesValue : 0);

        CompatWrapper p7 = prefs;
        String savedQari = ((SharedPreferences) p7.target).getString("qari_folder", "Husary_128kbps");
        // A null or unknown folder name also selects index 0, the first qari.
        int qariIndex = qariFolders.indexOf(savedQari != null ? savedQari : "Husary_128kbps");
        qariSpinner.setSelection(qariIndex >= 0 ? qariIndex : 0);

        int selectedSurahNum = currentSurahInfo.number;
        int surahListLen = ((List) surahs).size();
        // The spinner position is number minus 1, clamped to the range from 0 to size minus 1;
        // with an empty surah list the upper bound is 0, so position 0 is requested.
        int totalSurahs = surahListLen > 0 ? surahListLen - 1 : 0;
        surahSpinner.setSelection(RangesKt.coerceIn(selectedSurahNum - 1, 0, totalSurahs));

        ayahNumEdit.setText(String.valueOf(currentAyahData.ayahInSurah));

        // Cleared only here, so the flag stays true until every widget above has been set.
        updating = false;
    }
}
