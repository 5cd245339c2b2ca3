package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * An argument node of a call through a FunctionTable.
 */
interface Argument {
}
