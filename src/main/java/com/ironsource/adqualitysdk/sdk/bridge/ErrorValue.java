package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The result of a script function that failed: carries the error instead of throwing it.
 */
final class ErrorValue extends EvalValue {
    private final Throwable error;

    ErrorValue(Throwable error, SourceInfo source) {
        super(source);
        this.error = error;
    }

    @Override
    public final Object getValue() {
        return this.error;
    }

    @Override
    public final boolean isTruthy() {
        return false;
    }

    @Override
    public final String toString() {
        return "error at " + this.source + ": " + this.error;
    }
}
