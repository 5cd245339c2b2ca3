/*
 * The two device identifier kinds the SDK names: NONE and GAID.
 */
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityDeviceIdType {
    NONE,
    GAID
}
