package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

/**
 * A bridge object that picks the method a script calls by itself.
 */
interface BridgeCallable {
    Object dispatch(String method, List<Object> args, CallContext context);
}
