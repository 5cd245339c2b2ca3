/*
 * A process-wide singleton holds the click handlers, and dispatch passes each click's ViewEvents
 * to every registered handler in turn.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The registered click handlers; every click dispatcher hands its clicks to them.
 */
final class HandlerRegistry {

    private static final HandlerRegistry instance = new HandlerRegistry();

    /**
     * The copy-on-write set ignores a second registration of the same handler. Handlers may
     * register or unregister while dispatch iterates, and dispatch sees the set as it was when the
     * loop began.
     */
    private final Set<HandlerRegistration> registrations = new CopyOnWriteArraySet<HandlerRegistration>();

    static HandlerRegistry getInstance() {
        return instance;
    }

    void register(HandlerRegistration registration) {
        this.registrations.add(registration);
    }

    void unregister(HandlerRegistration registration) {
        this.registrations.remove(registration);
    }

    void dispatch(ViewEvents events) {
        for (HandlerRegistration registration : this.registrations) {
            registration.handle(events);
        }
    }
}
