package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

/**
 * A script node, or a value. A value evaluates to itself; a node evaluates to a value.
 */
public abstract class EvalValue implements Argument {
    final SourceInfo source;

    public EvalValue(SourceInfo source) {
        this.source = source;
    }

    public EvalValue evaluate(EvalContext context, ScriptContext callContext) {
        return this;
    }

    public EvalValue resolve(EvalContext context, ScriptContext callContext) {
        return evaluate(context, callContext);
    }

    // The Java object this value stands for. A node that is not evaluated stands for itself.
    public Object getValue() {
        return this;
    }

    public boolean isTruthy() {
        Object value = getValue();
        if (value == null) {
            return false;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        if (value instanceof String) {
            return !((String) value).isEmpty();
        }
        return true;
    }

    public final boolean asBoolean() {
        return isTruthy();
    }

    static String join(EvalValue[] values) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append(values[i]);
        }
        return builder.toString();
    }

    // The script value for a Java object coming back from a bridge or a function body.
    static EvalValue wrap(Object value) {
        if (value instanceof EvalValue) {
            return (EvalValue) value;
        }
        if (value == null) {
            return new NullValue();
        }
        if (value instanceof Number) {
            return new NumberValue((Number) value);
        }
        if (value instanceof List) {
            return new ListValue((List) value);
        }
        if (value instanceof Throwable) {
            return new ErrorValue((Throwable) value, null);
        }
        return new ObjectValue(value);
    }

    static class ObjectValue extends EvalValue {
        private final Object value;

        ObjectValue(Object value) {
            super(null);
            this.value = value;
        }

        @Override
        public final Object getValue() {
            return this.value;
        }

        @Override
        public final String toString() {
            return String.valueOf(this.value);
        }
    }
}
