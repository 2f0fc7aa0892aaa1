package app.cache.garbage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralvanix.assist.base.net.model.ResponseModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.net.ApiManager;
import app.util.PreferenceStore;
import io.reactivex.schedulers.Schedulers;

/**
 * The scan whitelist the server sends: packages the app cache scan skips, cache types each scan
 * category skips (e.g. 3, ad caches) and extra whitelisted paths per category (e.g. 2 app caches,
 * 4 ad files). refresh() asks the server (app.net.ApiManager) and keeps the answer in the
 * preferences, so the getters answer from the last config even offline; before the first answer
 * every list is empty.
 */
public final class DataManager {
    public static final String KEY_CONFIG = "scan_white_list_config";

    /** The server's answer (ResponseModel.data). */
    public static class Config {
        public List<String> ignoredPackages;
        public Map<Integer, List<String>> ignoredTypes;
        public Map<Integer, List<String>> paths;
    }

    private static final DataManager INSTANCE = new DataManager();

    private final Gson gson = new Gson();
    private volatile Config config;

    public static DataManager getInstance() {
        return INSTANCE;
    }

    public List<String> getIgnoredPackages() {
        Config c = config();
        return c.ignoredPackages == null ? Collections.emptyList() : new ArrayList<>(c.ignoredPackages);
    }

    public List<String> getIgnoredTypes(int category) {
        return listOf(config().ignoredTypes, category);
    }

    public List<String> getPaths(int category) {
        return listOf(config().paths, category);
    }

    /** Fetches the whitelist in the background; a failed request keeps the last config. */
    public void refresh() {
        ApiManager.Holder.instance.service.getScanWhiteList()
                .subscribeOn(Schedulers.io())
                .subscribe(this::onConfig, Throwable::printStackTrace);
    }

    private void onConfig(ResponseModel<Config> response) {
        if (response.data == null) {
            return;
        }
        config = response.data;
        PreferenceStore.getInstance().putString(KEY_CONFIG, gson.toJson(response.data));
    }

    private Config config() {
        Config c = config;
        if (c == null) {
            String json = PreferenceStore.getInstance().getString(KEY_CONFIG, "");
            try {
                c = TextUtils.isEmpty(json) ? null : gson.fromJson(json, Config.class);
            } catch (RuntimeException e) {
                c = null;
            }
            if (c == null) {
                c = new Config();
            }
            config = c;
        }
        return c;
    }

    private static List<String> listOf(Map<Integer, List<String>> map, int category) {
        List<String> list = map == null ? null : map.get(category);
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }
}
