/*
 * Evaluation value wrapping a Java List through ObjectValue's constructor.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class ListValue extends EvalValue.ObjectValue {
    ListValue(List value) {
        super(value);
    }
}
