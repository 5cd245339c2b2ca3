/*
 * Interface for a task that takes no arguments and returns nothing.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

interface VoidCallback {

    void run();
}
