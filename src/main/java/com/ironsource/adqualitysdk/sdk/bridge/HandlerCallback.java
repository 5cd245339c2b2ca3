package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The environment (variable frame) a script function runs in, handed to script functions and to
 * bridge methods that call back into the script.
 */
public interface HandlerCallback {
}
