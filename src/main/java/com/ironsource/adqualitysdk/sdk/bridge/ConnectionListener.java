package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Told by the ConnectivityReceiver when the network comes back, and when it is gone.
 */
interface ConnectionListener {
    void onConnected();

    void onDisconnected();
}
