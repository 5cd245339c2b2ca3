package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The event store: stored payload JSON by key, kept in the app's preferences and worked on its own thread.
 * Count and scan take a key pattern where '*' stands for any run of characters.
 */
final class MainPoster {
    private static final String STORE_NAME = "event_store";
    private static Handler handler;
    private final SharedPreferences preferences;

    MainPoster(Context context) {
        this.preferences = context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the handler of the store's thread; a thread that died of an exception is replaced
     */
    static synchronized Handler getHandler() {
        if (handler == null || !handler.getLooper().getThread().isAlive()) {
            HandlerThread thread = new HandlerThread(STORE_NAME);
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    /**
     * @return the number of stored items whose key matches the pattern
     */
    final int lookup(String pattern) {
        Pattern matcher = toRegex(pattern);
        int count = 0;
        for (String key : this.preferences.getAll().keySet()) {
            if (matcher.matcher(key).matches()) {
                count++;
            }
        }
        return count;
    }

    /**
     * @return up to max stored payloads whose key matches the pattern
     */
    final List<EventPayload> scanAll(String pattern, int max) {
        Pattern matcher = toRegex(pattern);
        List<EventPayload> items = new ArrayList<>();
        for (Map.Entry<String, ?> entry : this.preferences.getAll().entrySet()) {
            if (items.size() >= max) {
                break;
            }
            if (matcher.matcher(entry.getKey()).matches()) {
                try {
                    items.add(DataLoader.parseItem(new JSONObject(String.valueOf(entry.getValue()))));
                } catch (JSONException ignored) {
                    // not a stored payload
                }
            }
        }
        return items;
    }

    final void send(String key, String value) {
        this.preferences.edit().putString(key, value).commit();
    }

    /**
     * Removes the item stored under the key.
     */
    final void dispatch(String key) {
        this.preferences.edit().remove(key).commit();
    }

    private static Pattern toRegex(String pattern) {
        StringBuilder regex = new StringBuilder();
        for (String part : pattern.split("\\*", -1)) {
            if (regex.length() > 0) {
                regex.append(".*");
            }
            regex.append(Pattern.quote(part));
        }
        return Pattern.compile(regex.toString());
    }
}
