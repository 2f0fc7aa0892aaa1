package lib.app.core.push;

import android.text.TextUtils;

import app.net.ApiManager;
import app.util.PreferenceStore;
import io.reactivex.schedulers.Schedulers;

/**
 * Registers the device's push token with the app's server. A token is sent once; the last token
 * the server accepted is kept so an unchanged token is not sent again.
 */
public final class PushTokenManager {
    private static final PushTokenManager INSTANCE = new PushTokenManager();
    static final String KEY_REPORTED = "push_token_reported";

    private String token;

    public static PushTokenManager getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        if (TextUtils.isEmpty(token)
                || token.equals(PreferenceStore.getInstance().getString(KEY_REPORTED, ""))) {
            return;
        }
        ApiManager.Holder.instance.service.reportPushToken(token)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    if (response.code == 0) {
                        PreferenceStore.getInstance().putString(KEY_REPORTED, token);
                    }
                }, Throwable::printStackTrace);
    }
}
