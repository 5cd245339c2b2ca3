/*
 * Callback receiving an event's parameters as a JSON object.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

interface EventListener {

    void onEventReceived(JSONObject params);
}
