/*
 * Enumeration of event kinds; its one constant is EVENT_RECEIVED.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

enum EventType {
    EVENT_RECEIVED
}
