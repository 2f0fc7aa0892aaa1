package app.dialog;

import com.ralvanix.assist.bean.Media;
import com.ralvanix.assist.ui.dialog.AppSpecialFileCalculateProgressDialog;

import k.a.t.c_2;

/**
 * Two-argument function that passes a Media and a Long size to passMedia, then returns that Media
 * unchanged.
 */
public final class MediaSizeCalculator implements c_2 {
    public static final MediaSizeCalculator INSTANCE = new MediaSizeCalculator();

    private MediaSizeCalculator() {
    }

    @Override
    public final Object a(Object obj, Object obj2) throws Exception {
        Media media = (Media) obj;
        AppSpecialFileCalculateProgressDialog.passMedia(media, (Long) obj2);
        return media;
    }
}
