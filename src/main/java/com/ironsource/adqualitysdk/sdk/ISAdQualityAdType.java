/*
 * The ad formats used in ad callbacks and custom mediation revenue reports.
 */
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityAdType {
    BANNER,
    INTERSTITIAL,
    REWARDED_VIDEO,
    NATIVE
}
