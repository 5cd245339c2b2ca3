/*
 * Task that, when executed, calls the listener's script function with the listener's handler, its
 * call context and the list given at construction.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class LayoutListenerTask extends Task {
    private LayoutListener listener;
    private List list;

    LayoutListenerTask(LayoutListener listener, List list) {
        super();
        this.listener = listener;
        this.list = list;
    }

    @Override
    public final void execute() {
        this.listener.function.invoke(this.listener.handler, this.listener.callContext, this.list);
    }
}
