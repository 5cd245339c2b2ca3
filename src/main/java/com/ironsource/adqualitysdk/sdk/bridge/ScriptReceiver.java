/*
 * Broadcast receiver that passes each received Intent to a script function. onReceive builds
 * arguments from the receiver, the Context and the Intent through ViewEventBridge.argumentsFor.
 * With async true it calls the function on the receiving thread; otherwise it wraps the event in a
 * ReceiverTask for ThreadUtils.execute. invokeFunction is the static entry the task uses, so both
 * paths build the arguments the same way. No exception is caught here.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

final class ScriptReceiver extends BroadcastReceiver {
    private ViewEventBridge bridge;
    private boolean async;
    final ScriptFunction function;
    final HandlerCallback handler;
    final ScriptContext callContext;
    final List hooks;

    ScriptReceiver(ViewEventBridge bridge, boolean async, ScriptFunction function, HandlerCallback handler, ScriptContext callContext, List hooks) {
        super();
        this.bridge = bridge;
        this.async = async;
        this.function = function;
        this.handler = handler;
        this.callContext = callContext;
        this.hooks = hooks;
    }

    static void invokeFunction(ScriptReceiver owner, ScriptFunction function, HandlerCallback handler, ScriptContext callContext, List hooks, Context context, Intent intent) {
        // Uses the owner as the first argument, matching what onReceive passes on its direct path.
        function.invoke(handler, callContext, ViewEventBridge.argumentsFor(hooks, new Object[]{owner, context, intent}));
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (async) {
            // Runs during onReceive itself, so a slow script function delays the return from the
            // broadcast callback.
            function.invoke(handler, callContext, ViewEventBridge.argumentsFor(hooks, new Object[]{this, context, intent}));
        } else {
            // The Context and Intent are captured in the task and delivered after onReceive has
            // already returned.
            ThreadUtils.execute(new ReceiverTask(this, context, intent));
        }
    }
}
