/*
 * Posted when an activity starts. Its execute first tells the tracker's event generator of the
 * start, then reports the start together with the activity's info.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

final class ActivityStartedTask extends Task {
    private ActivityEventReporter outer;
    private Activity activity;

    ActivityStartedTask(ActivityEventReporter parent, Activity activity) {
        super();
        outer = parent;
        this.activity = activity;
    }

    @Override
    public final void execute() {
        outer.tracker.eventGenerator.onEvent(EventTracker.ACTIVITY_STARTED);
        outer.tracker.reportEvent(EventTracker.ACTIVITY_STARTED, ActivityEventReporter.getActivityInfo(activity));
    }
}
