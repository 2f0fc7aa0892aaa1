/*
 * Adapter that hands a MediaSaveInfo and its computed size to
 * AppSpecialFileCalculateProgressDialog.passSaveInfo, then returns the same object so it can keep
 * moving down a reactive chain.
 */
package app.dialog;

import com.ralvanix.assist.bean.MediaSaveInfo;
import com.ralvanix.assist.ui.dialog.AppSpecialFileCalculateProgressDialog;

import io.reactivex.functions.BiFunction;

public final class MediaSaveInfoSizeUpdater implements BiFunction<MediaSaveInfo, Long, MediaSaveInfo> {
    /**
     * A single shared instance is enough because the function keeps no state between calls.
     */
    public static final MediaSaveInfoSizeUpdater INSTANCE = new MediaSaveInfoSizeUpdater();

    private MediaSaveInfoSizeUpdater() {
    }

    @Override
    public final MediaSaveInfo apply(MediaSaveInfo mediaSaveInfo, Long size) throws Exception {
        AppSpecialFileCalculateProgressDialog.passSaveInfo(mediaSaveInfo, size);
        return mediaSaveInfo;
    }
}
