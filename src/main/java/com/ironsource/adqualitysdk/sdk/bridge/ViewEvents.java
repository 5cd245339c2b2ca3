package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Click dispatcher installed on a view: tells the hooked listeners and the registered
 * handlers of a click, then hands it to the view's own listener.
 */
final class ViewEvents implements View.OnClickListener {

    private final View.OnClickListener original;
    private final List<ViewClickListener> listeners = new CopyOnWriteArrayList<ViewClickListener>();

    ViewEvents(View.OnClickListener original) {
        this.original = original;
    }

    void addListener(ViewClickListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public final void onClick(View view) {
        for (ViewClickListener listener : this.listeners) {
            listener.onViewClick(this, view);
        }
        HandlerRegistry.getInstance().dispatch(this);
        if (this.original != null) {
            this.original.onClick(view);
        }
    }

    interface ViewClickListener {

        void onViewClick(ViewEvents events, View view);
    }
}
