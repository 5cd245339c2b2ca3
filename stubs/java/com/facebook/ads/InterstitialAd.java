// Stand-in for the ad network SDK class of the same name, not the real one.
package com.facebook.ads;

public class InterstitialAd implements Ad {
    private final String placementId;
    public InterstitialAdListener adListener;

    public InterstitialAd(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return this.placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.adListener = listener;
    }
}
