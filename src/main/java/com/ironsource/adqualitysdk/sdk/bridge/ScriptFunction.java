package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

/**
 * A script function: a body node run in a new frame with its parameters bound to the call's
 * arguments. Scripts hand these to bridges as callbacks.
 */
public final class ScriptFunction {
    private final String name;
    private final List<String> parameters;
    private final EvalValue body;

    public ScriptFunction(String name, List<String> parameters, EvalValue body) {
        this.name = name;
        this.parameters = parameters;
        this.body = body;
    }

    public final String getName() {
        return this.name;
    }

    // Android listeners call this without a try, so a failing body gives an ErrorValue, not a throw.
    public final EvalValue invoke(HandlerCallback handler, ScriptContext context, List<Object> args) {
        EvalContext frame = new EvalContext((EvalContext) handler);
        for (int i = 0; i < this.parameters.size(); i++) {
            frame.define(this.parameters.get(i), i < args.size() ? args.get(i) : null);
        }
        try {
            return this.body.resolve(frame, context);
        } catch (Exception e) {
            BridgeLogger.logError(context.getName(), "function " + this.name + " failed", e);
            return new ErrorValue(e, this.body.source);
        }
    }

    public final EvalValue evaluate(HandlerCallback handler, ScriptContext context, List<Object> args) {
        return invoke(handler, context, args);
    }

    public final EvalValue call(HandlerCallback handler, ScriptContext context, List<Object> args) {
        return invoke(handler, context, args);
    }
}
