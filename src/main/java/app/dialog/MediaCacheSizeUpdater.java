package app.dialog;

import com.ralvanix.assist.bean.Media;
import com.ralvanix.assist.ui.dialog.AppSpecialFileCalculateProgressDialog;

import k.a.t.c_2;

/**
 * Two-argument function that passes a Media and a Long size to passMediaOnce, then returns the
 * Media unchanged.
 */
public final class MediaCacheSizeUpdater implements c_2 {
    public static final MediaCacheSizeUpdater INSTANCE = new MediaCacheSizeUpdater();

    private MediaCacheSizeUpdater() {
    }

    @Override
    public final Object a(Object obj, Object obj2) throws Exception {
        Media media = (Media) obj;
        AppSpecialFileCalculateProgressDialog.passMediaOnce(media, (Long) obj2);
        return media;
    }
}
