package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

final class EventTracker$2$3 extends Task {
    private EventTracker$2 outer;
    private Activity activity;

    EventTracker$2$3(EventTracker$2 parent, Activity activity) {
        super();
        outer = parent;
        this.activity = activity;
    }

    @Override
    public final void execute() {
        outer.tracker.eventCallback.onEvent(EventTracker.ACTIVITY_STARTED);
        outer.tracker.reportEvent(EventTracker.ACTIVITY_STARTED, EventTracker$2.getActivityInfo(activity));
    }
}
