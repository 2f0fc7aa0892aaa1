package app.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalvator.ads.optBean.net.AdBidReq;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.sdk.core.common.AdUrlHolder;
import io.reactivex.Observable;

/** Client of the ad server's server-side bid request ({ad URL}bid), answering the raw JSON. */
public class S2sBidClient {
    public static volatile S2sBidClient instance;

    public interface Api {
        Observable<String> bid(AdBidReq req);
    }

    public final Gson gson = new Gson();
    public final Api api = req -> Observable.fromCallable(() -> post("bid", gson.toJson(req)));

    public static S2sBidClient getInstance() {
        if (instance == null) {
            synchronized (S2sBidClient.class) {
                if (instance == null) {
                    instance = new S2sBidClient();
                }
            }
        }
        return instance;
    }

    public String post(String path, String json) throws IOException {
        String base = AdUrlHolder.adUrl;
        if (TextUtils.isEmpty(base)) {
            throw new IOException("no ad url");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) {
                throw new IOException("bid answered " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
                return buffer.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
