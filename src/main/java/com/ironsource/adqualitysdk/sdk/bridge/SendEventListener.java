/*
 * For each generated event, adds it to the tracker's event store, then sends it to the URL built
 * from the tracker's backend address. A SendResultHolder wrapping this listener receives the
 * outcome and uses the list and holder kept here.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class SendEventListener implements EventGenerator.EventListener
{
    final EventTracker tracker;
    final JSONArray array;
    /**
     * Items SendResultHolder passes to the tracker's data loader after a 2xx reply.
     */
    final List list;
    /**
     * Receives the final result, directly on success or through SendFailedTask on failure.
     */
    final ListenerHolder holder;

    SendEventListener(EventTracker eventTracker, JSONArray jsonarray, List list, ListenerHolder listenerHolder)
    {
        tracker = eventTracker;
        array = jsonarray;
        this.list = list;
        holder = listenerHolder;
    }

    @Override
    public void onEventGenerated(JSONObject jsonobject)
    {
        tracker.eventStore.add(jsonobject);
        tracker.eventSender.sendEvent(tracker.urlBuilder.build(tracker.backendUrl), jsonobject, new SendResultHolder(this));
    }

}
