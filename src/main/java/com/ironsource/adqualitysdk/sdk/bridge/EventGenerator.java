package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Makes the JSON of a named event and hands it to a listener.
 */
final class EventGenerator {
    private static final String KEY_NAME = "name";
    private static final String KEY_TIME = "ts";
    private static final String KEY_DATA = "data";
    private final EventListener listener;

    EventGenerator(EventListener listener) {
        this.listener = listener;
    }

    final void onEvent(String name) {
        generate(name, null);
    }

    final void generate(String name, Object data) {
        generate(name, data, this.listener);
    }

    /**
     * @param data the event's details (JSON object or array), or null for none
     */
    final void generate(String name, Object data, EventListener listener) {
        JSONObject event = new JSONObject();
        try {
            event.put(KEY_NAME, name);
            event.put(KEY_TIME, System.currentTimeMillis());
            event.putOpt(KEY_DATA, data);
        } catch (JSONException ignored) {
            // plain names, numbers and JSON values always go in
        }
        listener.onEventGenerated(event);
    }

    interface EventListener {
        void onEventGenerated(JSONObject event);
    }
}
