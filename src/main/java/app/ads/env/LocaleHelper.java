package app.ads.env;

import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/** The device's current locale, as the ad requests name the language. */
public class LocaleHelper {
    public static Locale getLocale() {
        if (Build.VERSION.SDK_INT >= 24) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        return Resources.getSystem().getConfiguration().locale;
    }
}
