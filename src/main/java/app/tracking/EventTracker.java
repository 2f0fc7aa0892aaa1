package app.tracking;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import app.activity.AppRuntime;
import app.tracking.upload.EventUploader;

/**
 * The app's own event tracking: every event is stamped with its kind, time and the session id
 * (snid) and kept in {@link #store}; {@link EventUploader} sends the stored events to the server.
 * A batch is scheduled once {@link #UPLOAD_BATCH} events are waiting.
 */
public final class EventTracker {
    public static final EventTracker instance = new EventTracker();
    static final int UPLOAD_BATCH = 20;

    public final Store store = new Store();
    private final Gson gson = new Gson();
    private volatile String snid;

    /** Tracks a model event (LaunchEvent, PageEvent...): its fields go into the record. */
    public void postEvent(Object event) {
        if (event == null) {
            return;
        }
        JsonElement fields = gson.toJsonTree(event);
        JsonObject record = fields.isJsonObject() ? fields.getAsJsonObject() : new JsonObject();
        record.addProperty("type", event.getClass().getSimpleName());
        add(record);
    }

    /** Tracks a named event with optional parameters. */
    public void logEvent(String name, JsonObject params) {
        JsonObject record = new JsonObject();
        record.addProperty("type", "log");
        record.addProperty("name", name);
        if (params != null) {
            record.add("params", params);
        }
        add(record);
    }

    /** The session id the server gave this install; later events carry it. */
    public void updateSnid(String snid) {
        this.snid = snid;
    }

    private void add(JsonObject record) {
        if (!record.has("time")) {
            record.addProperty("time", System.currentTimeMillis());
        }
        if (snid != null) {
            record.addProperty("snid", snid);
        }
        if (store.add(record) >= UPLOAD_BATCH) {
            EventUploader.Companion.schedule(store, 0, 3);
        }
    }

    /**
     * Events waiting for upload, kept in memory and in a file of the app's private storage so
     * they outlive the process. At most {@link #MAX_EVENTS} are kept; the oldest go first.
     */
    public static final class Store {
        static final int MAX_EVENTS = 1000;
        private JsonArray events;

        /** Adds one event and returns how many are waiting. */
        public synchronized int add(JsonObject event) {
            JsonArray all = load();
            all.add(event);
            while (all.size() > MAX_EVENTS) {
                all.remove(0);
            }
            save();
            return all.size();
        }

        /** Takes every waiting event out of the store. */
        public synchronized JsonArray takeAll() {
            JsonArray all = load();
            events = new JsonArray();
            save();
            return all;
        }

        /** Puts events back in front (after a failed upload). */
        public synchronized void putBack(JsonArray batch) {
            JsonArray merged = new JsonArray();
            merged.addAll(batch);
            merged.addAll(load());
            events = merged;
            while (events.size() > MAX_EVENTS) {
                events.remove(0);
            }
            save();
        }

        public synchronized int size() {
            return load().size();
        }

        private JsonArray load() {
            if (events == null) {
                events = new JsonArray();
                File file = file();
                if (file != null && file.exists()) {
                    try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                        JsonElement element = JsonParser.parseReader(reader);
                        if (element.isJsonArray()) {
                            events = element.getAsJsonArray();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return events;
        }

        private void save() {
            File file = file();
            if (file == null) {
                return;
            }
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                writer.write(events.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private static File file() {
            Context context = AppRuntime.getInstance().application;
            return context == null ? null : new File(context.getFilesDir(), "tracked_events.json");
        }
    }
}
