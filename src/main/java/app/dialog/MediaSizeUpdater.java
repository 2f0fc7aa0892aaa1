package app.dialog;

import com.ralvanix.assist.bean.Media;
import com.ralvanix.assist.ui.dialog.AppSpecialFileCalculateProgressDialog;

import k.a.t.c_2;

/**
 * Two-argument function that passes a Media and a Long size to passMediaDelayed, then returns the
 * same Media.
 */
public final class MediaSizeUpdater implements c_2 {
    public static final MediaSizeUpdater INSTANCE = new MediaSizeUpdater();

    private MediaSizeUpdater() {
    }

    @Override
    public final Object a(Object obj, Object obj2) throws Exception {
        Media media = (Media) obj;
        AppSpecialFileCalculateProgressDialog.passMediaDelayed(media, (Long) obj2);
        return media;
    }
}
