/*
 * Keeps a list of listeners for each EventType and calls them in the order they were added.
 * addListener and dispatch both lock on the dispatcher to read or change the map. Listeners are
 * then called outside the lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

// Hands each event to the consumers registered for its type.
final class EventDispatcher {

    /**
     * EnumMap is not thread-safe, so every access holds the dispatcher's lock.
     */
    private final Map<EventType, List<EventListener>> listeners = new EnumMap<>(EventType.class);

    final synchronized void addListener(EventType type, EventListener listener) {
        List<EventListener> list = this.listeners.get(type);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            this.listeners.put(type, list);
        }
        list.add(listener);
    }

    static void dispatch(EventDispatcher dispatcher, EventType type, JSONObject params) {
        List<EventListener> list;
        synchronized (dispatcher) {
            list = dispatcher.listeners.get(type);
        }
        // A type with no listeners is dropped silently.
        if (list != null) {
            // Iteration sees a snapshot of the list, so a listener added during dispatch is not
            // called this time. A listener that throws stops the rest.
            for (EventListener listener : list) {
                listener.onEventReceived(params);
            }
        }
    }
}
