/*
 * Adapter that hands a Media and its computed size to
 * AppSpecialFileCalculateProgressDialog.passMedia, then passes the same Media on so it can
 * continue down a stream.
 */
package app.dialog;

import com.ralvanix.assist.bean.Media;
import com.ralvanix.assist.ui.dialog.AppSpecialFileCalculateProgressDialog;

import io.reactivex.functions.BiFunction;

public final class MediaSizeCalculator implements BiFunction<Media, Long, Media> {
    public static final MediaSizeCalculator INSTANCE = new MediaSizeCalculator();

    private MediaSizeCalculator() {
    }

    @Override
    public final Media apply(Media media, Long size) throws Exception {
        AppSpecialFileCalculateProgressDialog.passMedia(media, size);
        return media;
    }
}
