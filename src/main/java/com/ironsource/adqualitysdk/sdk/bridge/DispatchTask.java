package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

/**
 * Task that wraps a dispatch(...) call with the given name and args
 */
final class DispatchTask extends Task {

    private CallContext2Dispatcher dispatcher;
    private String name;
    private List<Object> args;

    DispatchTask(CallContext2Dispatcher dispatcher, String name, List<Object> args) {
        this.dispatcher = dispatcher;
        this.name = name;
        this.args = args;
    }

    /**
     * calls dispatch with name and args
     */
    @Override
    public final void run() {
        // The args list is the reference given to the constructor, so changes made to it before
        // run are seen by dispatch.
        CallContext2Dispatcher.dispatch(dispatcher, name, args);
    }
}
