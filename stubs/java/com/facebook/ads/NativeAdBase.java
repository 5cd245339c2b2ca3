// Stand-in for the ad network SDK class of the same name, not the real one.
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {
    private final String placementId;

    public NativeAdBase(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return this.placementId;
    }
}
