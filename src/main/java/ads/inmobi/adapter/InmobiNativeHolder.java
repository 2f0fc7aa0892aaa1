/*
 * Wraps an `InMobiNative` in the shared holder type by putting it in the inherited `ad` field,
 * which `bindView` reads back.
 */
package ads.inmobi.adapter;

import com.inmobi.ads.InMobiNative;

import sdk.ads.core.adapter.holder.AbstractAdHolder;
import sdk.ads.core.platform.loader.AbstractNativeLoader;

public class InmobiNativeHolder extends AbstractAdHolder<InMobiNative> {

    public InmobiNativeHolder(InMobiNative ad, AbstractNativeLoader loader) {
        super();
        this.ad = ad;
    }

}
