package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

/**
 * Where native modules and bridge objects send the events they see, for the script's listeners.
 */
interface CallContext {
    void onCallback(String name, List<Object> args);
}
