/*
 * Adapter that hands a Media and its computed size to
 * AppSpecialFileCalculateProgressDialog.passMediaOnce, then returns the same Media unchanged so a
 * stream can keep flowing.
 */
package app.dialog;

import com.ralvanix.assist.bean.Media;
import com.ralvanix.assist.ui.dialog.AppSpecialFileCalculateProgressDialog;

import io.reactivex.functions.BiFunction;

public final class MediaCacheSizeUpdater implements BiFunction<Media, Long, Media> {
    public static final MediaCacheSizeUpdater INSTANCE = new MediaCacheSizeUpdater();

    private MediaCacheSizeUpdater() {
    }

    @Override
    public final Media apply(Media media, Long size) throws Exception {
        // The call runs only for its side effect on the dialog; the size does not change the
        // returned value.
        AppSpecialFileCalculateProgressDialog.passMediaOnce(media, size);
        return media;
    }
}
