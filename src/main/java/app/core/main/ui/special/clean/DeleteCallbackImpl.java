package app.core.main.ui.special.clean;

import com.ralvanix.assist.ui.special.clean.AppSpecialMediaViewActivity;
import com.ralvanix.assist.ui.special.clean.ImageCleanDeleteHelper;

import java.util.ArrayList;

import app.activity.EventBus;
import app.event.MediaDeletedEvent;

/**
 * Delete callback of the media view: the shown photo is the one path to delete; once it is gone
 * the delete is reported, listeners are told the media was deleted and the page closes.
 */
public class DeleteCallbackImpl implements ImageCleanDeleteHelper.DeleteCallback {

    public final AppSpecialMediaViewActivity activity;

    public DeleteCallbackImpl(AppSpecialMediaViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public ArrayList<String> getDeletePaths() {
        ArrayList<String> paths = new ArrayList<>();
        if (activity.media != null) {
            paths.add(activity.media.path);
        }
        return paths;
    }

    @Override
    public void onPathsDeleted(ArrayList<String> pathes) {
        if (activity.media == null || !pathes.contains(activity.media.path)) {
            return;
        }
        AppSpecialMediaViewActivity.reportDeleteConfirm(activity);
        EventBus.Holder.instance.post(new MediaDeletedEvent(activity.media, true));
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
