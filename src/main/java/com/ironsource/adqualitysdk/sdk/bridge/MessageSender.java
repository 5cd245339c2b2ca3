/*
 * Wraps each message in a SendMessageTask with this sender and passes it to ThreadUtils.execute.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class MessageSender {

    final ControllerHandler parent;

    MessageSender(ControllerHandler parent) {
        this.parent = parent;
    }

    final void send(String message) {
        ThreadUtils.execute(new SendMessageTask(this, message));
    }
}
