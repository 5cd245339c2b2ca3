package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the bridges to one ad network's SDK: a script module that gives the script the network's
 * classes by name, its named functions and the network SDK's version.
 */
abstract class BaseBridge extends Expression {

    BaseBridge(String extensionVersion) {
        super(extensionVersion);
    }

    abstract Class resolveClass(String className);

    abstract Map<String, BridgeMethod> getCallbacks();

    public abstract String getSdkVersion();

    @Override
    final Class getType(String name) {
        return resolveClass(name);
    }

    @Override
    final Map<String, Expression.Handler> getHandlers() {
        return new HashMap<String, Expression.Handler>(getCallbacks());
    }

    // Hands a call seen inside the network SDK to the script. It runs inside the SDK's own code, so
    // a failing script must not break it.
    void reportCall(Object source, CallContext context, String name, Object... args) {
        try {
            context.onCallback(name, Arrays.asList(args));
        } catch (Throwable e) {
            Logger.logException(getClass().getSimpleName(),
                    "reporting " + name + " from " + source.getClass().getName() + " failed", e);
        }
    }
}
