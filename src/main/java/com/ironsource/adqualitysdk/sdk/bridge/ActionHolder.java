package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * A wrapper handed to scripts that can give back the object it stands for.
 */
interface ActionHolder {

    Object getBackingMap();
}
