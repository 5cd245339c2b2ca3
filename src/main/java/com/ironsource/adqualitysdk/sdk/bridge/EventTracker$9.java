package com.ironsource.adqualitysdk.sdk.bridge;

final class EventTracker$9 implements DataLoader.CountCallback {
    final EventTracker tracker;
    private boolean flag;

    EventTracker$9(EventTracker eventTracker, boolean flag) {
        tracker = eventTracker;
        this.flag = flag;
    }

    @Override
    public final void onCount(int count) {
        tracker.handler.removeCallbacksAndMessages((Object) null);
        tracker.handler.postDelayed(new EventTracker$9$1(this), !tracker.isBatchFull(count) && !flag ? tracker.sendInterval : 0);
    }
}
