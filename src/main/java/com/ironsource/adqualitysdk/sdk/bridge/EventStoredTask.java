/*
 * Follow-up task that, when executed, calls onEventHandled on the tracker held by the
 * StoreEventListener it was built with.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class EventStoredTask extends Task {

    private StoreEventListener outerListener;

    EventStoredTask(StoreEventListener parent) {
        super();
        outerListener = parent;
    }

    @Override
    public final void execute()
    {
        outerListener.tracker.onEventHandled();
    }

}
