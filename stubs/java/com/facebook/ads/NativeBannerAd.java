// Stand-in for the ad network SDK class of the same name, not the real one.
package com.facebook.ads;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(String placementId) {
        super(placementId);
    }
}
