package com.ironsource.adqualitysdk.sdk;

// Revenue of one ad impression that the app reports from its own mediation.
public final class ISAdQualityCustomMediationRevenue {
    private final ISAdQualityAdType adType;
    private final double revenue;

    public ISAdQualityCustomMediationRevenue(ISAdQualityAdType adType, double revenue) {
        this.adType = adType;
        this.revenue = revenue;
    }

    public final ISAdQualityAdType getAdType() {
        return this.adType;
    }

    public final double getRevenue() {
        return this.revenue;
    }
}
