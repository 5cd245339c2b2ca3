package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

/**
 * One loaded script: its name (log tag), its tag (error report id), its global frame, and the
 * firing of its events.
 */
public abstract class ScriptContext {
    private final String name;
    private final String tag;
    private final EvalContext globals = new EvalContext(null);

    ScriptContext(String name, String tag) {
        this.name = name;
        this.tag = tag;
    }

    public final String getName() {
        return this.name;
    }

    public final String getTag() {
        return this.tag;
    }

    public final HandlerCallback getHandler() {
        return this.globals;
    }

    static EvalContext getEvalContext(ScriptContext context) {
        return context.globals;
    }

    abstract void loadEvent(String event, boolean sync, boolean main, List<Object> args);
}
