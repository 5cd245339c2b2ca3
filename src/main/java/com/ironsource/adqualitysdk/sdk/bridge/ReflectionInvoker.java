/*
 * Creates dynamic proxies for a single interface whose calls all go to a ReflectionHandler, and
 * tests whether an object is such a proxy.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Proxy;

/**
 * Makes interface objects whose calls go through a {@link ReflectionHandler}.
 */
final class ReflectionInvoker {

    private ReflectionInvoker() {
    }

    static Object bindMethod(Class<?> iface, Object target, ReflectionHandler handler) {
        // The target is set before the proxy is made, so its first call already forwards there.
        handler.target = target;
        return Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[]{iface}, handler);
    }

    /**
     * False for null, for non-proxies and for proxies with another handler type.
     */
    static boolean isBound(Object object) {
        return object != null && Proxy.isProxyClass(object.getClass())
                && Proxy.getInvocationHandler(object) instanceof ReflectionHandler;
    }
}
