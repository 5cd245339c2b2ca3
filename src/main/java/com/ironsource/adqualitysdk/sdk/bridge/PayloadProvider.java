package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

/**
 * Builds the request that posts a JSON body to a url.
 */
final class PayloadProvider implements ClickTracker.Provider {
    private final JSONObject body;
    private final String url;

    PayloadProvider(JSONObject body, String url) {
        this.body = body;
        this.url = url;
    }

    @Override
    public final ReportTarget getConfig() {
        return new ReportTarget(this.url, this.body);
    }
}
