package com.ironsource.adqualitysdk.sdk.bridge;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdListener;

// Builds the controller's proxies and callbacks and starts the config load. The ad listener
// proxy is kept for the callers that report an ad shown or closed; nothing here raises one.
final class ControllerHandler {

    final AdQualityController controller;
    final ISAdQualityAdListener adListener;
    final MessageSender messageSender;

    ControllerHandler(AdQualityController controller) {
        this.controller = controller;
        this.adListener = new AdListenerProxy(this);
        this.messageSender = new MessageSender(this);
    }

    final void start(ActionHooks hooks, Sender sender, String configUrl, String packageName) {
        hooks.add(new ReloadCallback(this));
        sender.setListener(new EventForwarder(this));
        ConfigLoader.getInstance().load(configUrl, new InitListenerProxy(this), new StatusMessageCallback(this),
                new RestartTask(this, packageName));
    }
}
