/*
 * Evaluation value for script null: getValue always returns null and toString gives "null".
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class NullValue extends EvalValue {

    NullValue() {
        super(null);
    }

    @Override
    public final Object getValue() {
        return null;
    }

    @Override
    public final String toString() {
        return "null";
    }
}
