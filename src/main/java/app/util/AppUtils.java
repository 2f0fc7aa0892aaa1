package app.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.activity.AppRuntime;

/**
 * General helpers: empty checks, phone maker and brand checks, screen state, sizes and memory,
 * dp conversion, and loading local images into ImageViews.
 * Images are decoded off the main thread, scaled down to the target size, kept in a small memory
 * cache and set only if the view has not been given another image since.
 */
public final class AppUtils {

    private static final double BYTES_PER_GB = 1024d * 1024d * 1024d;
    private static final int DEFAULT_IMAGE_SIZE_PX = 256;
    private static final int[] PLACEHOLDER_COLORS = {
            0xFFE3F2FD, 0xFFE8F5E9, 0xFFFFF3E0, 0xFFF3E5F5, 0xFFFCE4EC, 0xFFE0F7FA, 0xFFF1F8E9
    };

    private static final Random RANDOM = new Random();
    private static final ExecutorService IMAGE_EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Map<ImageView, String> PENDING = new WeakHashMap<>();
    private static final LruCache<String, Bitmap> BITMAP_CACHE =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    private AppUtils() {
    }

    // ---- empty checks ----

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** Null check for any other object. */
    public static boolean isEmpty(Object object) {
        return object == null;
    }

    public static boolean isEmpty3(Collection<?> collection) {
        return isEmpty(collection);
    }

    public static boolean isEmpty4(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isEmptyText(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean notEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean notEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * Reports a day-active milestone ("user_day2_active", ...) as the event "User_Day_Active".
     */
    public static void logDayActive(String milestone) {
        app.cache.garbage.AnalyticsReporter.logBehaviorEvent("User_Day_Active", milestone);
    }

    // ---- phone makers ----

    public static boolean isHuawei() {
        return isMaker("huawei") || isMaker("honor");
    }

    public static boolean isOppo() {
        return isMaker("oppo");
    }

    public static boolean isSamsung() {
        return isMaker("samsung");
    }

    public static boolean isVivo() {
        return isMaker("vivo");
    }

    public static boolean isXiaomi() {
        return isMaker("xiaomi");
    }

    /** The phone's brand as the system reports it (Build.BRAND), "" when unknown. */
    public static String getBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    /** Whether the screen is on (the device is interactive); false when it cannot be told. */
    public static boolean isScreenOn(Context context) {
        Context c = context != null ? context : AppRuntime.getInstance().application;
        PowerManager pm = c == null ? null : (PowerManager) c.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    private static boolean isMaker(String name) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ENGLISH);
        return manufacturer.contains(name) || brand.contains(name);
    }

    /**
     * MIUI's build time in seconds (system property ro.miui.version.code_time), 0 when the
     * property is missing or not a number.
     */
    @SuppressLint("PrivateApi")
    public static Long getMiuiVersionCodeTime() {
        try {
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class)
                    .invoke(null, "ro.miui.version.code_time");
            String text = value == null ? "" : value.toString().trim();
            return TextUtils.isEmpty(text) ? 0L : Long.parseLong(text);
        } catch (Throwable t) {
            return 0L;
        }
    }

    // ---- sizes, memory, screen ----

    /** Byte count as value and unit, e.g. "12.3MB". */
    public static String formatSize(long bytes) {
        return SizeFormatter.toSizeInfo(bytes).toText();
    }

    /** dp to pixels with the system display metrics. */
    public static float dpToPx(Number dp) {
        float value = dp == null ? 0f : dp.floatValue();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                Resources.getSystem().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context != null
                ? context.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /** Memory available to apps now, in GB; 0 when it cannot be read. */
    public static double getAvailMemoryGb(Context context) {
        ActivityManager.MemoryInfo info = memoryInfo(context);
        return info == null ? 0d : info.availMem / BYTES_PER_GB;
    }

    /** Total device memory in GB, from ActivityManager or else /proc/meminfo; 0 when unknown. */
    public static double getTotalMemory() {
        ActivityManager.MemoryInfo info = memoryInfo(AppRuntime.getInstance().application);
        if (info != null && info.totalMem > 0) {
            return info.totalMem / BYTES_PER_GB;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line = reader.readLine();
            if (line != null) {
                String kb = line.replaceAll("\\D+", "");
                return Long.parseLong(kb) * 1024d / BYTES_PER_GB;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0d;
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info;
    }

    // ---- images ----

    /** A light, randomly chosen colour, for image placeholders. */
    public static Drawable getRandomColor() {
        return new ColorDrawable(PLACEHOLDER_COLORS[RANDOM.nextInt(PLACEHOLDER_COLORS.length)]);
    }

    /** Loads a local image (or a video's frame) scaled to the view's size. */
    public static void loadUrlImage(String path, ImageView imageView) {
        loadUrlImageSized(path, imageView, 0);
    }

    /** Loads a local image (or a video's frame) scaled to about width pixels; 0 uses the view's size. */
    public static void loadUrlImageSized(String path, ImageView imageView, int width) {
        if (imageView == null) {
            return;
        }
        if (isEmpty(path)) {
            forget(imageView);
            imageView.setImageDrawable(null);
            return;
        }
        int target = width > 0 ? width : targetSize(imageView);
        String key = path + "#" + target;
        Bitmap cached = BITMAP_CACHE.get(key);
        if (cached != null) {
            forget(imageView);
            imageView.setImageBitmap(cached);
            return;
        }
        synchronized (PENDING) {
            PENDING.put(imageView, key);
        }
        imageView.setImageDrawable(null);
        IMAGE_EXECUTOR.execute(() -> {
            Bitmap bitmap = decodeFile(path, target);
            if (bitmap != null) {
                BITMAP_CACHE.put(key, bitmap);
            }
            AppRuntime.post(() -> {
                synchronized (PENDING) {
                    if (!key.equals(PENDING.get(imageView))) {
                        return;
                    }
                    PENDING.remove(imageView);
                }
                imageView.setImageBitmap(bitmap);
            });
        });
    }

    /** Decodes image bytes (such as an app icon) into the view with rounded corners of radiusDp. */
    public static void loadBytesImageRounded(Context context, byte[] bytes, ImageView imageView, int radiusDp) {
        if (imageView == null) {
            return;
        }
        forget(imageView);
        Bitmap bitmap = decodeBytes(bytes, targetSize(imageView));
        if (bitmap == null) {
            imageView.setImageDrawable(null);
            return;
        }
        Resources res = context != null ? context.getResources() : imageView.getResources();
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(res, bitmap);
        drawable.setCornerRadius(dpToPx(radiusDp));
        imageView.setImageDrawable(drawable);
    }

    /** Decodes image bytes (such as an app icon) into the view, scaled to about sizePx pixels. */
    public static void loadBytesImageSized(Context context, byte[] bytes, int sizePx, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        forget(imageView);
        imageView.setImageBitmap(decodeBytes(bytes, sizePx > 0 ? sizePx : targetSize(imageView)));
    }

    private static void forget(ImageView imageView) {
        synchronized (PENDING) {
            PENDING.remove(imageView);
        }
    }

    private static int targetSize(ImageView imageView) {
        int size = Math.max(imageView.getWidth(), imageView.getHeight());
        if (size <= 0 && imageView.getLayoutParams() != null) {
            size = Math.max(imageView.getLayoutParams().width, imageView.getLayoutParams().height);
        }
        return size > 0 ? size : DEFAULT_IMAGE_SIZE_PX;
    }

    private static Bitmap decodeFile(String path, int target) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth > 0 && options.outHeight > 0) {
                options.inSampleSize = sampleSize(options.outWidth, options.outHeight, target);
                options.inJustDecodeBounds = false;
                return BitmapFactory.decodeFile(path, options);
            }
            return videoFrame(path);
        } catch (Throwable t) {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    private static Bitmap videoFrame(String path) {
        try {
            return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Bitmap decodeBytes(byte[] bytes, int target) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight, target);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (Throwable t) {
            return null;
        }
    }

    /** Largest power of two that keeps the shorter side at least target pixels. */
    private static int sampleSize(int width, int height, int target) {
        int sample = 1;
        int shorter = Math.min(width, height);
        while (target > 0 && shorter / (sample * 2) >= target) {
            sample *= 2;
        }
        return sample;
    }
}
