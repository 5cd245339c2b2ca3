package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A native module a script can use: it gives classes by name and named handlers, next to two
 * built-in handlers that every module has.
 */
public abstract class Expression {
    private String name;

    public Expression(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    abstract Class getType(String name);

    abstract Map<String, Expression.Handler> getHandlers();

    public boolean isValid() {
        return true;
    }

    void setName(String name) {
        this.name = name;
    }

    // The built-in handlers, then the module's own (which win on a clash).
    final Map<String, Expression.Handler> handlers() {
        Map<String, Expression.Handler> handlers = new HashMap<>();
        handlers.put("getType", new GetTypeHandler(this));
        handlers.put("setName", new SetNameHandler(this));
        handlers.putAll(getHandlers());
        return handlers;
    }

    private Class findType(String name) {
        return getType(name);
    }

    static Object typeOf(Expression expression, String name) {
        return expression.findType(name);
    }

    static <T> T firstArgument(List<Object> args, Class<T> type) {
        return BaseBridgeObject.getArgument(args, 0, type);
    }

    static Object nameOf(Expression expression) {
        return expression.name;
    }

    /**
     * A named function of a module.
     */
    interface Handler {
        Object apply(List<Object> args, CallContext context);
    }
}
