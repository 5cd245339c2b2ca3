// Stand-in for the ad network SDK class of the same name, not the real one.
package com.facebook.ads;

public class AdView implements Ad {
    private final String placementId;
    public AdListener adListener;

    public AdView(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return this.placementId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }
}
