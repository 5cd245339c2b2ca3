package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Script handler that is told of every click on a hooked view.
 */
interface HandlerRegistration {

    void handle(ViewEvents events);
}
