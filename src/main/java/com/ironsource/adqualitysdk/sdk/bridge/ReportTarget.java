package com.ironsource.adqualitysdk.sdk.bridge;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * One request: a JSON body posted to a url, and, once sent, its response.
 */
final class ReportTarget {
    private static final int TIMEOUT_MS = 15000;
    private final String url;
    private final JSONObject body;
    private Response response;

    ReportTarget(String url, JSONObject body) {
        this.url = url;
        this.body = body;
    }

    /**
     * @return the response of the last send, or null before it
     */
    final Response getProvider() {
        return this.response;
    }

    /**
     * Posts the body and keeps the response code; -1 when no response came.
     */
    final void send() {
        int code = -1;
        HttpURLConnection connection = null;
        try {
            connection = Sender.open(this.url, this.body.toString(), TIMEOUT_MS);
            code = connection.getResponseCode();
        } catch (IOException ignored) {
            // no response: the code stays -1
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        this.response = new Response(code);
    }

    static final class Response {
        private final int index;

        Response(int index) {
            this.index = index;
        }

        /**
         * @return the HTTP status code, or -1 when no response came
         */
        final int getIndex() {
            return this.index;
        }
    }
}
