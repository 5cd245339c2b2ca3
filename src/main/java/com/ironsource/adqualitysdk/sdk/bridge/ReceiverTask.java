/*
 * Runnable wrapper that carries one broadcast's Context and Intent so a ScriptReceiver's function
 * can run later on the thread ThreadUtils chooses.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.content.Intent;

final class ReceiverTask extends Task {
    private ScriptReceiver owner;
    private Context context;
    private Intent intent;

    ReceiverTask(ScriptReceiver owner, Context context, Intent intent) {
        super();
        this.owner = owner;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void run() {
        // Reads the function, handler, context and hooks from the owner when the task runs, and
        // uses the Context and Intent captured at construction.
        ScriptReceiver.invokeFunction(owner, owner.function, owner.handler, owner.callContext, owner.hooks, context, intent);
    }
}
