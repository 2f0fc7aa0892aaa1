package app.dialog;

import com.ralvanix.assist.bean.MediaSaveInfo;
import com.ralvanix.assist.ui.dialog.AppSpecialFileCalculateProgressDialog;

import k.a.t.c_2;

/**
 * Two-argument function that hands a MediaSaveInfo and a Long size to passSaveInfo, returning the
 * same MediaSaveInfo object.
 */
public final class MediaSaveInfoSizeUpdater implements c_2 {
    public static final MediaSaveInfoSizeUpdater INSTANCE = new MediaSaveInfoSizeUpdater();

    private MediaSaveInfoSizeUpdater() {
    }

    @Override
    public final Object a(Object obj, Object obj2) throws Exception {
        MediaSaveInfo mediaSaveInfo = (MediaSaveInfo) obj;
        AppSpecialFileCalculateProgressDialog.passSaveInfo(mediaSaveInfo, (Long) obj2);
        return mediaSaveInfo;
    }
}
