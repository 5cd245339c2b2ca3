/*
 * Evaluation value wrapping a Number; the "number" entry point accepts only this result.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class NumberValue extends EvalValue.ObjectValue {
    NumberValue(Number value) {
        super(value);
    }
}
