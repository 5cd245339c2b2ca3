package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

// Asks the backend for a fresh config; the reply goes to the callback.
final class ConfigSender {

    private final String url;

    ConfigSender(String url) {
        this.url = url;
    }

    final void send(final String name, final ConfigResponseCallback callback) {
        ThreadUtils.execute(new Task() {
            @Override
            public final void execute() throws Exception {
                String message = new JSONObject().put("name", name).toString();
                callback.onResponse(new JSONObject(Sender.request(url, message, Sender.TIMEOUT_MS)));
            }
        });
    }
}
