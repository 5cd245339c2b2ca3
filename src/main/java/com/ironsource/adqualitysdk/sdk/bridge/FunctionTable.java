package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A script function made callable from Java through named entry points, each of which checks the
 * kind of result the function gives.
 */
final class FunctionTable {
    private final ScriptFunction function;
    private final EvalContext context;
    private final ScriptContext callContext;
    private final Map<String, FunctionHandler> handlers = new HashMap<>();

    FunctionTable(ScriptFunction function, EvalContext context, ScriptContext callContext) {
        this.function = function;
        this.context = context;
        this.callContext = callContext;
        this.handlers.put("run", new RunFunctionHandler(this));
        this.handlers.put("number", new NumberFunctionHandler(this));
    }

    Object call(String entry, List<Argument> args) {
        return this.handlers.get(entry).call(args);
    }

    EvalValue invoke(List<Argument> args) {
        return evaluate(args);
    }

    // Evaluates the argument nodes in the table's frame, then runs the function with their values.
    private EvalValue evaluate(List<Argument> args) {
        List<Object> values = new ArrayList<>();
        for (Argument arg : args) {
            values.add(((EvalValue) arg).resolve(this.context, this.callContext).getValue());
        }
        return this.function.invoke(this.context, this.callContext, values);
    }

    private void report(String message) {
        Logger.error(this.callContext.getName(), message);
    }

    static EvalValue evaluateArguments(FunctionTable table, List<Argument> args) {
        return table.evaluate(args);
    }

    static void reportError(FunctionTable table, String message) {
        table.report(message);
    }

    interface FunctionHandler {
        Object call(List<Argument> args);
    }
}
