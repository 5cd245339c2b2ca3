package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class ListValue extends EvalValue {
    private final List value;

    ListValue(List value) {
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
