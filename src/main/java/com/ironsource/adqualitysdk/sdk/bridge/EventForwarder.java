/*
 * Turns each received event into an EVENT_RECEIVED dispatch on the controller's event dispatcher
 * and passes the JSON params through unchanged.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

class EventForwarder implements EventListener {

    private ControllerHandler parent;

    EventForwarder(ControllerHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onEventReceived(JSONObject params) {
        // The dispatcher is looked up on every event, not cached, so a dispatcher replaced on the
        // controller is used at once.
        EventDispatcher dispatcher = AdQualityController.getDispatcher(parent.controller);
        EventDispatcher.dispatch(dispatcher, EventType.EVENT_RECEIVED, params);
    }
}
