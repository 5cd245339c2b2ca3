package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Task that sends the provider's request for the tracker, or waits for the network first
 */
final class DispatchTask extends Task {

    final ClickTracker tracker;
    private ListenerHolder holder;
    private ClickTracker.Provider provider;

    DispatchTask(ClickTracker tracker, ListenerHolder holder, ClickTracker.Provider provider) {
        this.tracker = tracker;
        this.holder = holder;
        this.provider = provider;
    }

    /**
     * sends now when connected and hands the result to the holder, else sends when the network comes back
     */
    @Override
    public final void run() {
        if (!tracker.receiver.isConnected()) {
            tracker.receiver.addListener(new DispatchListener(this, holder, provider));
            return;
        }
        ReportTarget target = provider.getConfig();
        target.send();
        ThreadUtils.execute(new TrackingTask(target, holder));
    }
}
