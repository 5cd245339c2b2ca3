/*
 * A task that, when executed, calls the script function with the listener's handler, its call
 * context and the stored list.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class AttachListenerTask extends Task {
    private AttachListener listener;
    private ScriptFunction function;
    private List list;

    AttachListenerTask(AttachListener listener, ScriptFunction function, List list) {
        super();
        this.listener = listener;
        this.function = function;
        this.list = list;
    }

    @Override
    public final void execute() {
        this.function.invoke(this.listener.handler, this.listener.callContext, this.list);
    }
}
