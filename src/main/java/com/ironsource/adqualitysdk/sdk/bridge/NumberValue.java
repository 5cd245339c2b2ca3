package com.ironsource.adqualitysdk.sdk.bridge;

final class NumberValue extends EvalValue {
    private final Number value;

    NumberValue(Number value) {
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
