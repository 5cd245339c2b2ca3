package com.ironsource.adqualitysdk.sdk.bridge;

final class SendResultHolder implements ListenerHolder {
    final SendEventListener owner;

    SendResultHolder(SendEventListener parent) {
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
            ThreadUtils.execute(new SendFailedTask(this, target, code, message));
        }
    }
}
