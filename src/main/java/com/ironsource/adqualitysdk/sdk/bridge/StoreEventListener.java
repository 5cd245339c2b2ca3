/*
 * Receives each generated event, adds it to the tracker's event store, and then passes it to
 * sendEvent with an EventStoredTask built around this listener.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

class StoreEventListener implements EventGenerator.EventListener
{
    final EventTracker tracker;

    StoreEventListener(EventTracker eventTracker)
    {
        super();
        tracker = eventTracker;
    }

    @Override
    public void onEventGenerated(JSONObject jsonobject)
    {
        tracker.eventStore.add(jsonobject);
        tracker.sendEvent(jsonobject, new EventStoredTask(this));
    }


}
