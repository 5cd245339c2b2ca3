package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The caller's callback for one send: gets the sent request (with its response) and a message.
 */
interface ListenerHolder {
    void deliver(ReportTarget target, String message);
}
