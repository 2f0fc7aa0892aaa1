package app.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.ralvanix.assist.base.common.UserModel;
import com.ralvanix.assist.base.net.model.ResponseModel;
import com.ralvanix.assist.data.model.weather.WeatherDetailRsp;
import com.ralvanix.assist.data.model.weather.WeatherLocation;
import com.ralvanix.assist.data.net.model.RequestModelSecurity;
import com.ralvanix.assist.data.net.model.VersionModel;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import app.activity.AppRuntime;
import app.cache.garbage.DataManager;
import app.util.AppInstallUtils;
import app.util.PreferenceStore;
import io.reactivex.Observable;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's one client for its own server. Each endpoint posts to baseUrl + path and reads the
 * reply envelope (ResponseModel) as JSON. The base URL is a setting: the preference
 * {@value #KEY_BASE_URL}, else the system property {@value #PROPERTY_BASE_URL}, else
 * {@value #DEFAULT_BASE_URL}.
 */
public final class ApiManager {
    public static final String KEY_BASE_URL = "api_base_url";
    public static final String PROPERTY_BASE_URL = "app.api.base_url";
    public static final String DEFAULT_BASE_URL = "http://localhost:8080/";

    public static final class Holder {
        public static final ApiManager instance = new ApiManager();
    }

    public final Service service = new Service();
    private final Gson gson = new Gson();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /** The server's endpoints. */
    public final class Service {
        public Observable<ResponseModel<Object>> sendFeedback(MultipartBody body) {
            return call("feedback/add", body, Object.class);
        }

        /** Asks the server for this install's session id (snid); data is encoded, sign signs it. */
        public Observable<ResponseModel<UserModel>> getSnid(String data, String sign) {
            FormBody body = new FormBody.Builder().add("data", data).add("sign", sign).build();
            return call("user/snid", body, UserModel.class);
        }

        /** Uploads a batch of tracked events. */
        public Observable<ResponseModel<Object>> uploadEvents(JsonArray events) {
            RequestBody body = RequestBody.create(gson.toJson(events),
                    MediaType.parse("application/json; charset=utf-8"));
            return call("event/upload", body, Object.class);
        }

        /** Registers the push token of this install. */
        public Observable<ResponseModel<Object>> reportPushToken(String token) {
            String data = getRequestData();
            FormBody body = new FormBody.Builder().add("token", token)
                    .add("data", encode(data)).add("sign", sign(data)).build();
            return call("push/token", body, Object.class);
        }

        /**
         * Asks the update server about this install's version (name and code); the answer says
         * whether it is the latest and how to offer an update.
         */
        public Observable<ResponseModel<VersionModel>> checkVersion() {
            Context context = AppRuntime.getInstance().application;
            String data = getRequestData();
            FormBody body = new FormBody.Builder()
                    .add("version_name", AppInstallUtils.getOuterVersion(context))
                    .add("version_code", String.valueOf(AppInstallUtils.getAppVersion(context)))
                    .add("data", encode(data)).add("sign", sign(data)).build();
            return call("app/version", body, VersionModel.class);
        }

        /** The scan whitelist (app.cache.garbage.DataManager): skipped packages, types and paths. */
        public Observable<ResponseModel<DataManager.Config>> getScanWhiteList() {
            String data = getRequestData();
            FormBody body = new FormBody.Builder().add("data", encode(data)).add("sign", sign(data)).build();
            return call("config/whitelist", body, DataManager.Config.class);
        }

        /**
         * The weather at the location (current reading, today's hours, the next days) and the
         * place's name; without a location the server has nothing to answer for.
         */
        public Observable<ResponseModel<WeatherDetailRsp>> weatherNow(WeatherLocation location) {
            FormBody.Builder body = new FormBody.Builder();
            if (location != null && location.getLat() != null && location.getLon() != null) {
                body.add("lat", String.valueOf(location.getLat())).add("lon", String.valueOf(location.getLon()));
            }
            return call("weather/now", body.build(), WeatherDetailRsp.class);
        }
    }

    public String getBaseUrl() {
        String url = PreferenceStore.getInstance().getString(KEY_BASE_URL, "");
        if (TextUtils.isEmpty(url)) {
            url = System.getProperty(PROPERTY_BASE_URL, DEFAULT_BASE_URL);
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /** The common request: the encrypted device metadata and session key. */
    public String getRequestData() {
        return gson.toJson(new RequestModelSecurity());
    }

    public String encode(String data) {
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** MD5 of the data, in lower-case hex. */
    public String sign(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private <T> Observable<ResponseModel<T>> call(String path, RequestBody body, Type dataType) {
        return Observable.fromCallable(() -> {
            Request request = new Request.Builder().url(getBaseUrl() + path).post(body).build();
            try (Response response = client.newCall(request).execute()) {
                ResponseBody responseBody = response.body();
                if (!response.isSuccessful() || responseBody == null) {
                    throw new IOException("HTTP " + response.code() + " for " + path);
                }
                Type type = TypeToken.getParameterized(ResponseModel.class, dataType).getType();
                ResponseModel<T> model = gson.fromJson(responseBody.string(), type);
                if (model == null) {
                    throw new IOException("empty reply for " + path);
                }
                return model;
            }
        });
    }
}
