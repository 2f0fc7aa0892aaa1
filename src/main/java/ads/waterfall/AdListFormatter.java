package ads.waterfall;

import com.jalvator.ads.ad.data.OptAdInfoInner;

import java.util.List;

/** Writes an ad list for the log: one "instanceId(platform):eCPM" per entry. */
public class AdListFormatter {
    public static String format(List<? extends OptAdInfoInner> list) {
        if (list == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder("[");
        for (OptAdInfoInner inner : list) {
            if (builder.length() > 1) {
                builder.append(", ");
            }
            if (inner == null) {
                builder.append("null");
                continue;
            }
            builder.append(inner.getInstanceId()).append('(').append(inner.getPlatformId()).append("):")
                    .append(inner.getRealEcpm());
        }
        return builder.append(']').toString();
    }
}
