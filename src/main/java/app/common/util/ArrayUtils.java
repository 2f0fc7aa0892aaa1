package app.common.util;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import kotlin.random.Random;
import kotlin.ranges.IntRange;

/**
 * Array and list helpers, and the check pages make after a permission denial.
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /** A new mutable list holding the given items in order (null items kept). */
    @SafeVarargs
    public static <T> ArrayList<T> toArrayList(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /**
     * Whether the settings prompt is due after a denial: true when at least one of perms can no
     * longer show the system rationale, i.e. the user chose not to be asked again.
     */
    public static boolean shouldShowRationale(Fragment fragment, List<String> perms) {
        if (fragment == null || perms == null) {
            return false;
        }
        for (String permission : perms) {
            if (!fragment.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    /** The float as the double its decimal text reads: 21.7f gives 21.7, not 21.700000762939453. */
    public static double toDoubleValue(float value) {
        return Double.parseDouble(Float.toString(value));
    }

    /** Whether the array holds the value (compared with equals; null matches null). */
    public static boolean contains(Object[] array, Object value) {
        return array != null && Arrays.asList(array).contains(value);
    }

    /** Sorts the list in place by the comparator (a stable sort). */
    public static <T> void sort(List<T> list, Comparator<? super T> comparator) {
        list.sort(comparator);
    }

    /** A random value from the range, both ends included. */
    public static int randomInt(IntRange range, Random random) {
        return random.nextInt(range.getFirst(), range.getLast() + 1);
    }
}
