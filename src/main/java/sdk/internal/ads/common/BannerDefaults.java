package sdk.internal.ads.common;

import android.graphics.Color;

/** Defaults of rendered ads. */
public class BannerDefaults {
    public static final int DEFAULT_BACKGROUND_COLOR = Color.TRANSPARENT;
}
