package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

// Takes the config the backend sent back after the config report.
final class ConfigResponseCallback {

    private ConfigSendCallback parent;

    ConfigResponseCallback(ConfigSendCallback parent) {
        this.parent = parent;
    }

    final void onResponse(JSONObject config) {
        ConfigLoader.getInstance().update(config);
    }
}
