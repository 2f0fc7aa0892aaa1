package app.core.common.records.feature.battery.chart;

import android.graphics.Paint;

import com.ralvanix.assist.base.utils.RomUtils;

/** Measures for the record chart. */
public final class ChartUtils {

    private ChartUtils() {
    }

    /** The y axis' top: the battery's capacity rounded up to whole thousands of mAh. */
    public static float getMaxValue() {
        return (float) (Math.ceil(RomUtils.getBatteryCapacity(null) / 1000d) * 1000d);
    }

    public static float getTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    /** The height of one line of the paint's text. */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }
}
