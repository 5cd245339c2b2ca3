/*
 * Schedules an upload on the tracker's handler after a count arrives: immediately if the batch is
 * full or the flag is set, otherwise after the send interval.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class UploadScheduler implements DataLoader.CountCallback {
    final EventTracker tracker;
    private boolean flag;

    UploadScheduler(EventTracker eventTracker, boolean flag) {
        tracker = eventTracker;
        this.flag = flag;
    }

    @Override
    public final void onCount(int count) {
        // Passing null clears every pending callback and message on this handler, so repeated
        // counts leave only the newest upload task queued.
        tracker.handler.removeCallbacksAndMessages(null);
        tracker.handler.postDelayed(new UploadTask(this), !tracker.isBatchFull(count) && !flag ? tracker.sendInterval : 0);
    }
}
