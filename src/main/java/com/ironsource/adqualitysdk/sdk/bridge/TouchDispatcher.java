package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Touch dispatcher installed on a view: the hooked listeners see each touch first; when
 * none of them consumes it, the view's own listener gets it.
 */
final class TouchDispatcher implements View.OnTouchListener {

    private final View.OnTouchListener original;
    private final List<TouchEventListener> listeners = new CopyOnWriteArrayList<TouchEventListener>();

    TouchDispatcher(View.OnTouchListener original) {
        this.original = original;
    }

    void addListener(TouchEventListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean consumed = false;
        for (TouchEventListener listener : this.listeners) {
            consumed |= listener.onTouch(this, view, event);
        }
        if (consumed) {
            return true;
        }
        return this.original != null && this.original.onTouch(view, event);
    }

    interface TouchEventListener {

        boolean onTouch(TouchDispatcher dispatcher, View view, MotionEvent event);
    }
}
