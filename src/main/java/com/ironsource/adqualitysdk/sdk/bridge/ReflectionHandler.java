package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Handler behind an interface object made for a script: each call is reported to the script
 * as the event {@code name} with the method name followed by the call's arguments, then
 * forwarded to the target.
 */
final class ReflectionHandler implements InvocationHandler {

    private final String name;
    private final boolean setAccessible;
    private final ScriptContext context;
    Object target;

    ReflectionHandler(String name, boolean setAccessible, ScriptContext context) {
        this.name = name;
        this.setAccessible = setAccessible;
        this.context = context;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        List<Object> reported = new ArrayList<Object>();
        reported.add(method.getName());
        if (args != null) {
            reported.addAll(Arrays.asList(args));
        }
        this.context.loadEvent(this.name, true, false, reported);
        if (this.setAccessible) {
            method.setAccessible(true);
        }
        try {
            return method.invoke(this.target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
