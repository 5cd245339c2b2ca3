/*
 * Relays ad display and close notifications to whichever ad listener the controller holds at the
 * moment of the call.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;

final class AdListenerProxy implements ISAdQualityAdListener {

    private ControllerHandler parent;

    AdListenerProxy(ControllerHandler parent) {
        this.parent = parent;
    }

    @Override
    public final void adDisplayed(final String networkKey, final ISAdQualityAdType type) {
        // Events that arrive while the controller has no ad listener are dropped, not queued, so a
        // listener set later never sees earlier ads.
        if (AdQualityController.getAdListener(parent.controller) != null) {
            AdQualityController.getAdListener(parent.controller).adDisplayed(networkKey, type);
        }
    }

    @Override
    public final void adClosed(final String networkTitle, final ISAdQualityAdType type) {
        if (AdQualityController.getAdListener(parent.controller) != null) {
            AdQualityController.getAdListener(parent.controller).adClosed(networkTitle, type);
        }
    }
}
