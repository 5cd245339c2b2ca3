package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Callbacks run when the backend asks the SDK to reload.
final class ActionHooks {

    interface Callback {

        void run();
    }

    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();

    final void add(Callback callback) {
        this.callbacks.add(callback);
    }

    final void run() {
        for (Callback callback : this.callbacks) {
            callback.run();
        }
    }
}
