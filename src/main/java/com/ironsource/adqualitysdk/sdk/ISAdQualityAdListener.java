/*
 * Callbacks to the app when a network's ad is displayed or closed.
 */
package com.ironsource.adqualitysdk.sdk;

public interface ISAdQualityAdListener {
    void adDisplayed(String networkKey, ISAdQualityAdType adType);

    void adClosed(String networkKey, ISAdQualityAdType adType);
}
