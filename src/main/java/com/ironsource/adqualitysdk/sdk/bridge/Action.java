/*
 * A task with no input or result, run through its single method.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

interface Action {

    void run();
}
