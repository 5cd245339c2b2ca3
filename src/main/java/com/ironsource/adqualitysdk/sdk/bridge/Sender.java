/*
 * Each send variant queues one worker task through post. That task posts the name and optional
 * items as JSON, parses the reply as an object, gives each entry of its events array to the
 * listener in order, runs the hooks when reload is true, and then runs the then task. An exception
 * at any step ends the task, so the later steps are skipped. request and open are static helpers;
 * ReportTarget also calls open directly.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

// Posts named items and events to the backend. The reply may ask for a reload and may carry
// events for the SDK.
final class Sender {

    static final int TIMEOUT_MS = 10000;

    private final String url;
    private final ActionHooks hooks;
    /**
     * Read without a null check, so it must be set before a reply that carries events.
     */
    private EventListener listener;

    Sender(String url, ActionHooks hooks) {
        this.url = url;
        this.hooks = hooks;
    }

    final void setListener(EventListener listener) {
        this.listener = listener;
    }

    /**
     * A null items list leaves the items key out.
     */
    final void send(String name, List<?> items) {
        post(name, items, null);
    }

    final void sendEvent(String name) {
        post(name, null, null);
    }

    /**
     * then runs on the worker only after the reply is fully handled, and not at all if the request
     * or parsing fails.
     */
    final void sendThen(String name, Task then) {
        post(name, null, then);
    }

    private void post(final String name, final List<?> items, final Task then) {
        ThreadUtils.execute(new Task() {
            @Override
            public final void execute() throws Exception {
                // For example {"name":"init","items":[1,2]}, or only the name when items is null.
                JSONObject message = new JSONObject().put("name", name);
                if (items != null) {
                    message.put("items", new JSONArray(items));
                }
                // The body here is never null, so this is always a POST.
                JSONObject reply = new JSONObject(request(url, message.toString(), TIMEOUT_MS));
                JSONArray events = reply.optJSONArray("events");
                if (events != null) {
                    for (int i = 0; i < events.length(); i++) {
                        listener.onEventReceived(events.getJSONObject(i));
                    }
                }
                // optBoolean gives false when reload is missing.
                if (reply.optBoolean("reload")) {
                    hooks.run();
                }
                if (then != null) {
                    then.run();
                }
            }
        });
    }

    // A GET when body is null, else a POST of body as JSON. Returns the reply text.
    static String request(String address, String body, int timeoutMs) throws IOException {
        // open has already written any body; reading the input stream waits for the reply.
        HttpURLConnection connection = open(address, body, timeoutMs);
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads to end of stream in 4096-byte chunks; an HTTP error status makes
            // getInputStream throw an IOException, which leaves through the finally.
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Runs on success and on failure.
            connection.disconnect();
        }
    }

    // Opens a connection to address and, when body is given, posts it as JSON.
    static HttpURLConnection open(String address, String body, int timeoutMs) throws IOException {
        // Both the connect and each read use the timeout: 10000 ms from the send paths here, 15000
        // ms from ReportTarget.
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        // With a null body the default GET is kept and nothing is written.
        if (body != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            // The body is sent as UTF-8 bytes, matching the JSON content type.
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
        }
        return connection;
    }
}
