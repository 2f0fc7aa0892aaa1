package app.util.size;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * A byte count split for display: {@code value} in {@code unit} ("B", "KB", "MB", "GB" or "TB",
 * base 1024), rounded to two decimals, plus the original {@code bytes}.
 * Built by SizeFormatter.
 */
public class SizeInfo {

    public long bytes;
    public double value;
    public String unit;

    public SizeInfo() {
        this(0L, 0.0d, "B");
    }

    public SizeInfo(long bytes, double value, String unit) {
        this.bytes = bytes;
        this.value = value;
        this.unit = unit;
    }

    /** Value and unit with no space, e.g. "12.3MB"; bytes are shown whole, e.g. "512B". */
    public String toText() {
        String pattern = "B".equals(unit) ? "0" : "0.0";
        return new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.ENGLISH)).format(value) + unit;
    }

    @Override
    public String toString() {
        return toText();
    }
}
