/*
 * Action-hook callback that restarts the controller each time it runs.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class ReloadCallback implements ActionHooks.Callback {

    private ControllerHandler parent;

    ReloadCallback(ControllerHandler parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        AdQualityController.restart(parent.controller);
    }
}
