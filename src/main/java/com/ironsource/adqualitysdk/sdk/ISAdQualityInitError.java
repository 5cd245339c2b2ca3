/*
 * The reasons an SDK init can fail, passed to the init listener.
 */
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityInitError {
    CONFIG_LOAD_TIMEOUT,
    NO_NETWORK_CONNECTION
}
