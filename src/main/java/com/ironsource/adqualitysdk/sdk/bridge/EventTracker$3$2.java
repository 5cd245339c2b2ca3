package com.ironsource.adqualitysdk.sdk.bridge;

final class EventTracker$3$2 extends Task {

    private EventTracker$3 outerListener;

    EventTracker$3$2(EventTracker$3 parent) {
        super();
        outerListener = parent;
    }

    @Override
    public final void execute()
    {
        outerListener.tracker.onEventHandled();
    }

}
