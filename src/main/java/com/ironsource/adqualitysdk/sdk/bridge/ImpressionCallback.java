package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Receiver of a page tracker's impressions; nothing in the library calls into it yet.
 */
public interface ImpressionCallback {
}
