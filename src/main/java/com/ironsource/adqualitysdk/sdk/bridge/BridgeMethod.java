package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

/**
 * A named function of a network bridge that a script can call. It is the bridge form of
 * Expression.Handler, so the runtime calls it through apply.
 */
interface BridgeMethod extends Expression.Handler {

    Object invoke(List<Object> parameters, CallContext context);

    @Override
    default Object apply(List<Object> args, CallContext context) {
        return invoke(args, context);
    }
}
