/*
 * When the handler is enabled, asks the controller's sender to send under the handler's name and
 * then run a ConfigSendCallback; when it is disabled, run does nothing.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class ConfigSendTask extends Task {

    final ConfigHandler parent;

    ConfigSendTask(ConfigHandler parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        if (parent.enabled) {
            Sender sender = AdQualityController.getSender(parent.controller);
            sender.sendThen(parent.name,
                        new ConfigSendCallback(this));
        }
    }
}
