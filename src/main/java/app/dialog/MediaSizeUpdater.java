/*
 * Adapter that hands a Media and its computed size to
 * AppSpecialFileCalculateProgressDialog.passMediaDelayed, then returns that same Media so it can
 * continue through a reactive chain.
 */
package app.dialog;

import com.ralvanix.assist.bean.Media;
import com.ralvanix.assist.ui.dialog.AppSpecialFileCalculateProgressDialog;

import io.reactivex.functions.BiFunction;

public final class MediaSizeUpdater implements BiFunction<Media, Long, Media> {
    public static final MediaSizeUpdater INSTANCE = new MediaSizeUpdater();

    private MediaSizeUpdater() {
    }

    @Override
    public final Media apply(Media media, Long size) throws Exception {
        AppSpecialFileCalculateProgressDialog.passMediaDelayed(media, size);
        return media;
    }
}
