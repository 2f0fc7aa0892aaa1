package lib.support.app.page.user;

import com.ralvanix.assist.base.common.UserModel;

import app.util.PreferenceStore;

/**
 * Keeps the current {@link UserModel} in the app's settings, with a copy in memory.
 */
public final class UserStore {

    private static final String KEY_USER = "user_model";

    private static volatile UserModel user;
    private static volatile boolean loaded;

    private UserStore() {
    }

    /** The saved user, or null when none has been saved yet. */
    public static UserModel getUser() {
        if (!loaded) {
            synchronized (UserStore.class) {
                if (!loaded) {
                    Object stored = PreferenceStore.getInstance().getObject(KEY_USER);
                    user = stored instanceof UserModel ? (UserModel) stored : null;
                    loaded = true;
                }
            }
        }
        return user;
    }

    /** The saved user's id, or null when there is no user. */
    public static String getUserId() {
        UserModel model = getUser();
        return model == null ? null : model.userid;
    }

    /** Replaces the saved user; null removes it. */
    public static synchronized void saveUser(UserModel model) {
        PreferenceStore.getInstance().putObject(KEY_USER, model);
        user = model;
        loaded = true;
    }
}
