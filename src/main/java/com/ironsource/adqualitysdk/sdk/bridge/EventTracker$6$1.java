package com.ironsource.adqualitysdk.sdk.bridge;

final class EventTracker$6$1 implements ListenerHolder {
    final EventTracker$6 owner;

    EventTracker$6$1(EventTracker$6 parent) {
        owner = parent;
    }

    /**
     * On success removes the sent stored events and passes the result on; on failure passes on the code and message.
     */
    @Override
    public final void deliver(ReportTarget target, String message) {
        int code = target.getProvider().getIndex();
        if (code / 100 == 2) {
            for (Object item : owner.list) {
                owner.tracker.dataLoader.dispatchItem((EventPayload) item);
            }
            owner.holder.deliver(target, message);
        } else {
            ThreadUtils.execute(new EventTracker$6$1$2(this, target, code, message));
        }
    }
}
