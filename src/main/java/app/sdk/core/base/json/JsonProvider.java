package app.sdk.core.base.json;

import com.google.gson.Gson;

/** The SDK's one Gson. */
public class JsonProvider {
    public static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
