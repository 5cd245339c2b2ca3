package com.ironsource.adqualitysdk.sdk.bridge;

// Sends the config report when the config turns it on.
final class ConfigHandler {

    final boolean enabled;
    final String name;
    final AdQualityController controller;

    ConfigHandler(AdQualityController controller, boolean enabled, String name) {
        this.controller = controller;
        this.enabled = enabled;
        this.name = name;
    }

    final void post() {
        ThreadUtils.execute(new ConfigSendTask(this));
    }
}
