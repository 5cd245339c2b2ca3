package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

class EventTracker$3 implements EventGenerator.EventListener
{
    final EventTracker tracker;

    EventTracker$3(EventTracker eventTracker)
    {
        super();
        tracker = eventTracker;
    }

    @Override
    public void onEventGenerated(JSONObject jsonobject)
    {
        tracker.eventStore.add(jsonobject);
        tracker.sendEvent(jsonobject, new EventTracker$3$2(this));
    }


}
