/*
 * An abstract Task that adds no members of its own.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

abstract class BaseTask extends Task {
}
