package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

import java.util.Collections;

/**
 *  predicate on views that delegates to a script function.
 */
final class ViewPredicate implements AdConfig {

    private ScriptContext context;
    private ScriptFunction function;

    ViewPredicate(ScriptContext context, ScriptFunction function) {
        this.context = context;
        this.function = function;
    }

    /**
     * @param view view passed as the only argument of the function
     * @return the function's result as a boolean
     */
    @Override
    public final boolean test(View view) {
        // The view is the function's only argument, evaluated with the eval context taken from the
        // stored context; the result is read with asBoolean.
        return function.evaluate(ScriptContext.getEvalContext(context), context,
            Collections.singletonList((Object) view)).asBoolean();
    }
}
