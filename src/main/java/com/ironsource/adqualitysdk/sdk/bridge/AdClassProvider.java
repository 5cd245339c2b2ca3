package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Gives the ad network class that is looked up by name at run time, because not every version of
 * the network SDK has it.
 */
final class AdClassProvider {

    private static final String AD_CLASS_NAME = "com.facebook.ads.RewardedInterstitialAd";

    // Null when the app's version of the network SDK lacks the class.
    static Class getAdClass() {
        try {
            return Class.forName(AD_CLASS_NAME);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
