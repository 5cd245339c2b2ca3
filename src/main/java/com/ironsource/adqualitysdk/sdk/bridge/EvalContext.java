package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashMap;
import java.util.Map;

/**
 * A variable frame: names bound here, then looked up through the parent frames.
 */
final class EvalContext implements HandlerCallback {
    private final EvalContext parent;
    private final Map<String, Object> variables = new HashMap<>();

    EvalContext(EvalContext parent) {
        this.parent = parent;
    }

    void define(String name, Object value) {
        this.variables.put(name, value);
    }

    // The value bound to name in this frame or the nearest parent that has it; null when unbound.
    Object lookup(String name) {
        for (EvalContext frame = this; frame != null; frame = frame.parent) {
            if (frame.variables.containsKey(name)) {
                return frame.variables.get(name);
            }
        }
        return null;
    }
}
