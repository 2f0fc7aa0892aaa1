package app.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.activity.AppRuntime;
import app.util.size.SizeInfo;

/**
 * Turns byte counts into SizeInfo (value + unit, base 1024). format, formatSize, toSizeInfo,
 * formatSizeBytes, getSizeInfo and formatStorageSize are the same conversion under the names the
 * callers use. Also gives the unit divisors, the free/total space of the shared storage and the
 * size of the cache files that can be cleaned.
 */
public final class SizeFormatter {

    public static final double KB = 1024d;
    public static final double MB = KB * 1024d;
    public static final double GB = MB * 1024d;
    public static final double TB = GB * 1024d;

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private SizeFormatter() {
    }

    /**
     * The largest unit in which the value is at least 1, rounded half-up to two decimals; a value
     * that rounds to 1024 moves to the next unit. Negative counts are treated as 0.
     */
    public static SizeInfo toSizeInfo(long bytes) {
        long size = Math.max(0L, bytes);
        int unit = 0;
        double divisor = 1d;
        while (unit < UNITS.length - 1 && size >= divisor * 1024d) {
            divisor *= 1024d;
            unit++;
        }
        double value = round2(size / divisor);
        if (value >= 1024d && unit < UNITS.length - 1) {
            unit++;
            value = round2(size / (divisor * 1024d));
        }
        return new SizeInfo(bytes, value, UNITS[unit]);
    }

    public static SizeInfo format(long bytes) {
        return toSizeInfo(bytes);
    }

    public static SizeInfo formatSize(long bytes) {
        return toSizeInfo(bytes);
    }

    public static SizeInfo formatSizeBytes(long bytes) {
        return toSizeInfo(bytes);
    }

    public static SizeInfo getSizeInfo(long bytes) {
        return toSizeInfo(bytes);
    }

    public static SizeInfo formatStorageSize(long bytes) {
        return toSizeInfo(bytes);
    }

    /** GB for at least 1 GB, MB for at least 1 MB, otherwise KB; for scaling chart values. */
    public static double getUnitDivisor(long bytes) {
        if (bytes >= GB) {
            return GB;
        }
        if (bytes >= MB) {
            return MB;
        }
        return KB;
    }

    /** Total and free bytes of the shared (external) storage; zeros when it cannot be read. */
    public static StorageInfo sdCardInfo() {
        StorageInfo info = new StorageInfo();
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            info.total = statFs.getTotalBytes();
            info.free = statFs.getAvailableBytes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * The cache ("trash") this app can see: its own caches and the cache folders of the apps under
     * the shared storage's Android/data that are readable.
     */
    public static SizeInfo getTrashSize() {
        long total = 0L;
        Context context = AppRuntime.getInstance().application;
        if (context != null) {
            total += dirSize(context.getCacheDir());
            File[] packages = new File(Environment.getExternalStorageDirectory(), "Android/data").listFiles();
            if (packages != null) {
                for (File dir : packages) {
                    total += dirSize(new File(dir, "cache"));
                }
            }
        }
        return toSizeInfo(total);
    }

    private static long dirSize(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += dirSize(child);
            }
        }
        return size;
    }

    private static double round2(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** Result of {@link #sdCardInfo()}, in bytes. */
    public static final class StorageInfo {
        public long total;
        public long free;
    }
}
