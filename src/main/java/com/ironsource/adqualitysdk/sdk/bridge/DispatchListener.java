/*
 * Waits on connectivity for one deferred send: when the receiver reports a connection, it
 * unregisters itself from the receiver and passes the same listener holder and provider back to
 * the tracker's dispatch; a disconnect does nothing.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class DispatchListener implements ConnectionListener {
    private DispatchTask task;
    private ListenerHolder listeners;
    private ClickTracker.Provider provider;

    DispatchListener(DispatchTask dispatchTask, ListenerHolder listenerHolder, ClickTracker.Provider provider) {
        this.task = dispatchTask;
        this.listeners = listenerHolder;
        this.provider = provider;
    }

    @Override
    public final void onConnected() {
        this.task.tracker.receiver.removeListener(this);
        this.task.tracker.dispatch(this.listeners, this.provider);
    }

    // The send keeps waiting until the network comes back.
    @Override
    public final void onDisconnected() {
    }
}
