package com.ralvanix.assist.base.utils;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.animation.Animation;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvanix.assist.baseui.utils.AnimationUtilAddObserverClosure5;
import com.ralvanix.assist.battery.model.ModeModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import app.cache.garbage.ToastUtil;
import app.util.PreferenceStore;

/**
 * Device and ROM helpers: vendor ROM detection and system properties, the app language, date
 * formatting, CPU/memory/battery readings, the battery power modes, and small lifecycle helpers
 * for animators, animations, Lottie views and dialogs.
 *
 * <p>All members are static and accept a null context where a caller may pass one; the
 * Application is used instead.
 */
public final class RomUtils {

    private RomUtils() {
    }

    // =========================================================================== ROM detection

    private static Boolean miui;
    private static Boolean emui;
    private static Boolean oppo;
    private static Boolean vivo;

    /** Xiaomi MIUI / HyperOS. */
    public static boolean isMiui() {
        if (miui == null) {
            miui = hasProperty("ro.miui.ui.version.name") || manufacturerIs("xiaomi", "redmi");
        }
        return miui;
    }

    /** Huawei EMUI / Honor MagicOS. */
    public static boolean isEmui() {
        if (emui == null) {
            emui = hasProperty("ro.build.version.emui") || manufacturerIs("huawei", "honor");
        }
        return emui;
    }

    /** OPPO ColorOS (also realme, which ships ColorOS). */
    public static boolean isOppo() {
        if (oppo == null) {
            oppo = hasProperty("ro.build.version.opporom") || hasProperty("ro.build.version.oplusrom")
                    || manufacturerIs("oppo", "realme");
        }
        return oppo;
    }

    /** vivo Funtouch OS / OriginOS. */
    public static boolean isVivo() {
        if (vivo == null) {
            vivo = hasProperty("ro.vivo.os.version") || manufacturerIs("vivo");
        }
        return vivo;
    }

    /**
     * A system property, or "" when it is not set or cannot be read. Never null.
     */
    @SuppressLint("PrivateApi")
    public static String getSystemProperty(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            Class<?> sp = Class.forName("android.os.SystemProperties");
            Method get = sp.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            if (value instanceof String && !((String) value).isEmpty()) {
                return (String) value;
            }
        } catch (Throwable ignored) {
            // fall through to getprop
        }
        java.lang.Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"getprop", key});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 256)) {
                String line = reader.readLine();
                return line == null ? "" : line.trim();
            }
        } catch (Throwable t) {
            return "";
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    private static boolean hasProperty(String key) {
        return !TextUtils.isEmpty(getSystemProperty(key));
    }

    private static boolean manufacturerIs(String... names) {
        String m = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        String b = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
        for (String name : names) {
            if (m.contains(name) || b.contains(name)) {
                return true;
            }
        }
        return false;
    }

    // =========================================================================== language

    /** Preference holding the index the user picked in the language list; 0 follows the system. */
    private static final String KEY_USER_LANGUAGE = "user_language";

    /**
     * The language list, in the order of the language picker. Index 0 is "follow the system".
     */
    private static final Locale[] LANGUAGES = {
            null,
            Locale.ENGLISH,
            new Locale("es"),
            new Locale("pt", "BR"),
            Locale.FRENCH,
            Locale.GERMAN,
            Locale.ITALIAN,
            new Locale("ru"),
            new Locale("tr"),
            new Locale("ar"),
            new Locale("in"),
            new Locale("vi"),
            new Locale("th"),
            Locale.JAPANESE,
            Locale.KOREAN,
            Locale.TRADITIONAL_CHINESE,
            Locale.SIMPLIFIED_CHINESE,
            new Locale("hi"),
    };

    /**
     * The picker's language names, each in its own language; index 0 ("follow the system") is
     * null, for the caller's own label.
     */
    public static String[] getLanguageNames() {
        String[] names = new String[LANGUAGES.length];
        for (int i = 1; i < LANGUAGES.length; i++) {
            names[i] = LANGUAGES[i].getDisplayName(LANGUAGES[i]);
        }
        return names;
    }

    /**
     * The app language as used by the multi-language tables: {@code language} is the ISO code
     * ("en", "zh"), {@code shortStr} adds the region where the tables tell variants apart
     * ("zh_CN", "zh_TW", "pt_BR") and is otherwise the same as language.
     */
    public static final class LanguageInfo {
        public final Locale locale;
        public final String language;
        public final String shortStr;

        LanguageInfo(Locale locale) {
            this.locale = locale;
            this.language = locale.getLanguage();
            String country = locale.getCountry();
            boolean regional = ("zh".equals(language) || "pt".equals(language)) && !TextUtils.isEmpty(country);
            this.shortStr = regional ? language + "_" + country : language;
        }
    }

    /**
     * The locale the app shows: the user's pick, or the system locale when none was made.
     */
    private static Locale getAppLocale() {
        int index = 0;
        try {
            index = PreferenceStore.getInstance().getInt(KEY_USER_LANGUAGE, 0);
        } catch (Throwable ignored) {
            // no preference store yet: follow the system
        }
        if (index > 0 && index < LANGUAGES.length) {
            return LANGUAGES[index];
        }
        return getCurrentLocale();
    }

    /** The app language (user pick or system). */
    public static LanguageInfo getCurrentLanguageInfo() {
        return new LanguageInfo(getAppLocale());
    }

    /**
     * The system locale, independent of the language picked in the app.
     */
    @SuppressWarnings("deprecation")
    public static Locale getCurrentLocale() {
        Configuration config = Resources.getSystem().getConfiguration();
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
        return locale != null ? locale : Locale.getDefault();
    }

    /** The JVM default locale of this process. */
    public static Locale getDefaultLocale() {
        return Locale.getDefault();
    }

    /**
     * The language code the given context's resources are shown in ("en", "zh", ...).
     */
    @SuppressWarnings("deprecation")
    public static String getLanguageCode(Context context) {
        Context c = context != null ? context : Utils.getApp();
        if (c == null) {
            return getAppLocale().getLanguage();
        }
        Configuration config = c.getResources().getConfiguration();
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
        return (locale != null ? locale : getAppLocale()).getLanguage();
    }

    /**
     * Wraps base so its resources use the language picked in the app; for attachBaseContext.
     * Returns base unchanged when the app follows the system language.
     */
    public static Context createLocalizedContext(Context base) {
        if (base == null) {
            return null;
        }
        Locale locale = getAppLocale();
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }

    /**
     * Applies the app language to the process default, the given context and the Application.
     * Activities created afterwards pick it up through createLocalizedContext.
     */
    @SuppressWarnings("deprecation")
    public static void applyLanguage(Context context) {
        Locale locale = getAppLocale();
        Locale.setDefault(locale);
        Set<Resources> done = new HashSet<>();
        for (Context c : new Context[]{context, Utils.getApp()}) {
            if (c == null || !done.add(c.getResources())) {
                continue;
            }
            Resources res = c.getResources();
            Configuration config = new Configuration(res.getConfiguration());
            config.setLocale(locale);
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }

    /** EU/EEA members plus the UK and Switzerland, where consent is asked before tracking. */
    private static final Set<String> PRIVACY_REGIONS = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO", "GB", "UK", "CH"));

    /**
     * Whether the user appears to be in a region that needs a privacy consent dialog, judged by
     * the SIM country, then the network country, then the system locale's country.
     */
    public static boolean isPrivacyRegion(Context context) {
        String country = null;
        Context c = context != null ? context : Utils.getApp();
        if (c != null) {
            try {
                TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    country = tm.getSimCountryIso();
                    if (TextUtils.isEmpty(country)) {
                        country = tm.getNetworkCountryIso();
                    }
                }
            } catch (Throwable ignored) {
                // fall back to the locale
            }
        }
        if (TextUtils.isEmpty(country)) {
            country = getCurrentLocale().getCountry();
        }
        return !TextUtils.isEmpty(country) && PRIVACY_REGIONS.contains(country.toUpperCase(Locale.ROOT));
    }

    // =========================================================================== dates

    private static String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentDate() {
        return formatDay(System.currentTimeMillis());
    }

    /** The day of timeMillis as "yyyy-MM-dd"; equal strings mean the same calendar day. */
    public static String formatDay(long timeMillis) {
        return format(timeMillis, "yyyy-MM-dd");
    }

    /** timeMillis as "yyyy-MM-dd HH:mm". */
    public static String formatMinute(long timeMillis) {
        return format(timeMillis, "yyyy-MM-dd HH:mm");
    }

    /** timeMillis in the given SimpleDateFormat pattern. */
    public static String formatDateWithPattern(long timeMillis, String pattern) {
        return format(timeMillis, pattern);
    }

    /** A time in seconds (not milliseconds) as "yyyy-MM-dd", for date group titles. */
    public static String getTimeStr(long timeSeconds) {
        return formatDay(timeSeconds * 1000L);
    }

    /**
     * Whole calendar days from startMillis to endMillis in the local time zone: 0 for the same
     * day, 1 for the next day, negative when end is earlier.
     */
    public static int daysBetween(long startMillis, long endMillis) {
        Calendar start = startOfDay(startMillis);
        Calendar end = startOfDay(endMillis);
        long diff = end.getTimeInMillis() - start.getTimeInMillis();
        // Rounding absorbs the hour gained or lost across a daylight-saving change.
        return (int) Math.round(diff / (24d * 60 * 60 * 1000));
    }

    private static Calendar startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * A duration in milliseconds as "5h 20min", or "20min" under an hour.
     */
    public static String formatDuration(long durationMillis, Context context) {
        long minutes = Math.max(0L, durationMillis) / 60000L;
        long hours = minutes / 60;
        minutes %= 60;
        Locale locale = Locale.getDefault();
        if (context != null) {
            String lang = getLanguageCode(context);
            locale = new Locale(lang);
        }
        return hours > 0
                ? String.format(locale, "%dh %dmin", hours, minutes)
                : String.format(locale, "%dmin", minutes);
    }

    // =========================================================================== device readings

    /**
     * Used memory as a fraction of total RAM, 0..1; 0 when it cannot be read.
     */
    public static float getMemoryUsageRatio(Context context) {
        Context c = context != null ? context : Utils.getApp();
        if (c == null) {
            return 0f;
        }
        ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0f;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        if (info.totalMem <= 0) {
            return 0f;
        }
        return (info.totalMem - info.availMem) / (float) info.totalMem;
    }

    /**
     * CPU temperature in °C from the thermal zones, preferring zones whose type names the CPU.
     * Falls back to the battery temperature, and returns 0 when nothing can be read.
     */
    public static float getCpuTemperature() {
        File[] zones = new File("/sys/class/thermal").listFiles();
        float fallback = 0f;
        if (zones != null) {
            for (File zone : zones) {
                if (!zone.getName().startsWith("thermal_zone")) {
                    continue;
                }
                float value = readCelsius(new File(zone, "temp"));
                if (value <= 0f || value >= 150f) {
                    continue;
                }
                String type = readLine(new File(zone, "type")).toLowerCase(Locale.ROOT);
                if (type.contains("cpu") || type.contains("tsens") || type.contains("soc") || type.contains("mtktscpu")) {
                    return value;
                }
                if (fallback == 0f) {
                    fallback = value;
                }
            }
        }
        if (fallback > 0f) {
            return fallback;
        }
        Context c = Utils.getApp();
        if (c != null) {
            Intent battery = c.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (battery != null) {
                return battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
            }
        }
        return 0f;
    }

    private static float readCelsius(File file) {
        try {
            float raw = Float.parseFloat(readLine(file));
            // Most kernels report millidegrees, some report degrees or tenths.
            if (raw > 1000f) {
                return raw / 1000f;
            }
            if (raw > 200f) {
                return raw / 10f;
            }
            return raw;
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    private static String readLine(File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * Full battery capacity in mAh: the value the user entered ("user_capacity") when set,
     * otherwise the device power profile, otherwise an estimate from the charge counter, else
     * 3000.
     */
    @SuppressLint("PrivateApi")
    public static double getBatteryCapacity(Context context) {
        try {
            int user = PreferenceStore.getInstance().getInt("user_capacity", 0);
            if (user > 0) {
                return user;
            }
        } catch (Throwable ignored) {
            // no preference store yet
        }
        Context c = context != null ? context : Utils.getApp();
        if (c == null) {
            return 3000d;
        }
        try {
            Class<?> profileClass = Class.forName("com.android.internal.os.PowerProfile");
            Object profile = profileClass.getConstructor(Context.class).newInstance(c);
            Object capacity = profileClass.getMethod("getBatteryCapacity").invoke(profile);
            if (capacity instanceof Double && (Double) capacity > 0) {
                return (Double) capacity;
            }
        } catch (Throwable ignored) {
            // estimate below
        }
        try {
            BatteryManager bm = (BatteryManager) c.getSystemService(Context.BATTERY_SERVICE);
            int chargeMicroAh = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
            int percent = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            if (chargeMicroAh > 0 && percent > 0) {
                return chargeMicroAh / 1000d * 100d / percent;
            }
        } catch (Throwable ignored) {
            // default below
        }
        return 3000d;
    }

    // =========================================================================== battery modes

    /** Mode ids: 0 smart saving, 1 long standby, 2 sleep, 3 the user's own mode. */
    private static final int MODE_SMART = 0;
    private static final int MODE_LONG_STANDBY = 1;
    private static final int MODE_SLEEP = 2;
    private static final int MODE_MINE = 3;

    /** String resource names of the mode titles, indexed by mode id. */
    private static final String[] MODE_NAME_RES = {
            "BatteryProtection_Mode_Smart",
            "BatteryProtection_Mode_Long_Standby",
            "PowerSaving_Bed_Mode",
            "BatteryProtection_Mode_MyMode",
    };
    private static final String[] MODE_NAME_FALLBACK = {"Smart", "Long standby", "Sleep", "My mode"};

    private static final String KEY_MODE = "battery_mode";
    private static final String KEY_MODE_MINE = "battery_mode_mine";

    /** Whether the app may change system settings (WRITE_SETTINGS). */
    public static boolean canWriteSettings(Context context) {
        Context c = context != null ? context : Utils.getApp();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return c != null && Settings.System.canWrite(c);
    }

    /**
     * The title of a mode, in the app language, as shown in the mode pickers.
     */
    public static String getBatteryModeName(int modeId) {
        int id = modeId >= 0 && modeId < MODE_NAME_RES.length ? modeId : MODE_SMART;
        Context c = localizedApp();
        if (c != null) {
            int res = c.getResources().getIdentifier(MODE_NAME_RES[id], "string", c.getPackageName());
            if (res != 0) {
                return c.getString(res);
            }
        }
        return MODE_NAME_FALLBACK[id];
    }

    /**
     * The mode id whose title equals name (as produced by getBatteryModeName); 0 when no title
     * matches.
     */
    public static int getBatteryModeId(String name) {
        if (name == null) {
            return MODE_SMART;
        }
        for (int i = 0; i < MODE_NAME_RES.length; i++) {
            if (name.equals(getBatteryModeName(i)) || name.equals(MODE_NAME_FALLBACK[i])) {
                return i;
            }
        }
        return MODE_SMART;
    }

    private static Context localizedApp() {
        Context app = Utils.getApp();
        return app == null ? null : createLocalizedContext(app);
    }

    /**
     * The user's own mode: the saved one ("battery_mode_mine") when present, otherwise a snapshot
     * of the current system settings. Null only when there is no context to read them from.
     */
    public static ModeModel getMineModeModel(Context context) {
        try {
            Object saved = PreferenceStore.getInstance().getObject(KEY_MODE_MINE);
            if (saved instanceof ModeModel) {
                return (ModeModel) saved;
            }
        } catch (Throwable ignored) {
            // snapshot below
        }
        Context c = context != null ? context : Utils.getApp();
        if (c == null) {
            return null;
        }
        ContentResolver cr = c.getContentResolver();
        ModeModel model = new ModeModel();
        model.light = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, 128);
        model.lightType = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        model.sleep = Settings.System.getInt(cr, Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        model.touchVibrate = Settings.System.getInt(cr, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 1;
        model.touchVoice = Settings.System.getInt(cr, Settings.System.SOUND_EFFECTS_ENABLED, 0) == 1;
        model.autoSyn = ContentResolver.getMasterSyncAutomatically();
        try {
            AudioManager audio = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
            int ringer = audio != null ? audio.getRingerMode() : AudioManager.RINGER_MODE_NORMAL;
            model.voice = ringer == AudioManager.RINGER_MODE_NORMAL;
            model.vibrate = ringer == AudioManager.RINGER_MODE_VIBRATE;
        } catch (Throwable ignored) {
            model.voice = true;
        }
        try {
            WifiManager wifi = (WifiManager) c.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            model.wifi = wifi != null && wifi.isWifiEnabled();
        } catch (Throwable ignored) {
            model.wifi = false;
        }
        try {
            BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
            model.bluetooth = bt != null && bt.isEnabled();
        } catch (Throwable ignored) {
            model.bluetooth = false;
        }
        return model;
    }

    /**
     * Applies a power mode to the system settings and records it as "battery_mode". Needs
     * WRITE_SETTINGS; without it nothing changes. Modes 0-2 set auto-sync on, key vibration and
     * key sounds off and a 30 s screen timeout; 0 uses automatic brightness, 1 and 2 automatic
     * brightness at 30 %. Mode 3 applies the user's saved mode. Wi-Fi, Bluetooth, ringer and
     * vibration are left as they are.
     */
    public static void applyBatteryMode(int modeId, Context context) {
        Context c = context != null ? context : Utils.getApp();
        if (c == null || !canWriteSettings(c)) {
            return;
        }
        ContentResolver cr = c.getContentResolver();
        try {
            switch (modeId) {
                case MODE_SMART:
                    putSystem(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                    applyCommon(cr, 30000, false, false, true);
                    break;
                case MODE_LONG_STANDBY:
                case MODE_SLEEP:
                    putSystem(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                    putSystem(cr, Settings.System.SCREEN_BRIGHTNESS, Math.round(255 * 0.3f));
                    applyCommon(cr, 30000, false, false, true);
                    break;
                case MODE_MINE:
                    ModeModel mine = getMineModeModel(c);
                    if (mine == null) {
                        return;
                    }
                    putSystem(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, mine.lightType == 1
                            ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                            : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    putSystem(cr, Settings.System.SCREEN_BRIGHTNESS, Math.max(0, Math.min(255, mine.light)));
                    applyCommon(cr, mine.sleep > 0 ? mine.sleep : 30000, mine.touchVibrate, mine.touchVoice, mine.autoSyn);
                    break;
                default:
                    return;
            }
            PreferenceStore.getInstance().putInt(KEY_MODE, modeId);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private static void applyCommon(ContentResolver cr, int sleepMillis, boolean touchVibrate,
                                    boolean touchVoice, boolean autoSync) {
        putSystem(cr, Settings.System.SCREEN_OFF_TIMEOUT, sleepMillis);
        putSystem(cr, Settings.System.HAPTIC_FEEDBACK_ENABLED, touchVibrate ? 1 : 0);
        putSystem(cr, Settings.System.SOUND_EFFECTS_ENABLED, touchVoice ? 1 : 0);
        try {
            // Needs WRITE_SYNC_SETTINGS in the manifest; skipped when it is missing.
            ContentResolver.setMasterSyncAutomatically(autoSync);
        } catch (SecurityException ignored) {
            // leave sync as it is
        }
    }

    private static void putSystem(ContentResolver cr, String name, int value) {
        try {
            Settings.System.putInt(cr, name, value);
        } catch (Throwable ignored) {
            // some ROMs reject single keys; the others are still written
        }
    }

    // =========================================================================== toasts

    /** Shows a short toast; see ToastUtil. */
    public static void showToast(CharSequence text) {
        ToastUtil.show(text);
    }

    /** Shows a short toast from a string resource; see ToastUtil. */
    public static void showToastResource(int resId) {
        ToastUtil.show(resId);
    }

    // =========================================================================== animations

    /** Cancels an animator (including an AnimatorSet) that is started; null is ignored. */
    public static void cancelAnimator(Animator animator) {
        if (animator != null && (animator.isStarted() || animator.isRunning())) {
            animator.cancel();
        }
    }

    /** Pauses a running animator; null is ignored. */
    public static void pauseAnimator(Animator animator) {
        if (animator != null && animator.isRunning() && !animator.isPaused()) {
            animator.pause();
        }
    }

    /** Resumes a paused animator; null is ignored. */
    public static void resumeAnimator(Animator animator) {
        if (animator != null && animator.isPaused()) {
            animator.resume();
        }
    }

    /** Cancels a view animation; null is ignored. */
    public static void cancelAnimation(Animation animation) {
        if (animation != null) {
            animation.cancel();
        }
    }

    /**
     * Ties an animator to a lifecycle: paused on ON_PAUSE, resumed on ON_RESUME, cancelled on
     * ON_DESTROY, after which the observer is removed.
     */
    public static void bindAnimatorLifecycle(final Animator animator, final Lifecycle lifecycle) {
        if (animator == null || lifecycle == null) {
            return;
        }
        lifecycle.addObserver(new AnimationUtilAddObserverClosure5(animator));
    }

    /**
     * Cancels a view animation when the lifecycle is destroyed.
     */
    public static void bindAnimationLifecycle(final Animation animation, final Lifecycle lifecycle) {
        if (animation == null || lifecycle == null) {
            return;
        }
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    animation.cancel();
                    lifecycle.removeObserver(this);
                }
            }
        });
    }

    /**
     * Ties a Lottie view to a lifecycle: a playing animation is paused on ON_PAUSE and resumed on
     * ON_RESUME unless the activity is finishing; it is cancelled on ON_DESTROY.
     */
    public static void bindLottieLifecycle(final LottieAnimationView view, final Lifecycle lifecycle,
                                           final Activity activity) {
        if (view == null || lifecycle == null) {
            return;
        }
        lifecycle.addObserver(new LifecycleEventObserver() {
            private boolean pausedHere;

            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_PAUSE) {
                    if (view.isAnimating()) {
                        view.pauseAnimation();
                        pausedHere = true;
                    }
                } else if (event == Lifecycle.Event.ON_RESUME) {
                    if (pausedHere && (activity == null || !activity.isFinishing())) {
                        view.resumeAnimation();
                    }
                    pausedHere = false;
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    view.cancelAnimation();
                    lifecycle.removeObserver(this);
                }
            }
        });
    }

    // =========================================================================== dialogs

    /** Dismisses every dialog that is added, allowing state loss; nulls are skipped. */
    public static void dismissDialogs(DialogFragment... dialogs) {
        if (dialogs == null) {
            return;
        }
        for (DialogFragment dialog : dialogs) {
            if (dialog != null && dialog.isAdded()) {
                try {
                    dialog.dismissAllowingStateLoss();
                } catch (Throwable ignored) {
                    // host already gone
                }
            }
        }
    }

    /**
     * Dismisses the dialogs only when the activity is going away (null, finishing or destroyed).
     */
    public static void dismissDialogsForActivity(Activity activity, DialogFragment... dialogs) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            dismissDialogs(dialogs);
        }
    }
}
