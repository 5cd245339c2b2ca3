package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Told by the ConnectivityReceiver when the network comes back.
 */
interface ConnectionListener {
    void onConnected();
}
