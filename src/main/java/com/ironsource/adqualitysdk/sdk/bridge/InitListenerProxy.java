/*
 * Adapts the public init listener to the controller: success calls onInitSuccess, and failure
 * passes the error type and message to reportInitError.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;

final class InitListenerProxy implements ISAdQualityInitListener {

    private ControllerHandler parent;

    InitListenerProxy(ControllerHandler parent) {
        this.parent = parent;
    }

    @Override
    public final void adQualitySdkInitSuccess() {
        AdQualityController.onInitSuccess(parent.controller);
    }

    @Override
    public final void adQualitySdkInitFailed(ISAdQualityInitError errorType, String message) {
        // StatusMessageCallback reports config timeouts and missing network through this same
        // reportInitError call, so those failures and the ones reported here take one path.
        AdQualityController.reportInitError(parent.controller, errorType, message);
    }
}
