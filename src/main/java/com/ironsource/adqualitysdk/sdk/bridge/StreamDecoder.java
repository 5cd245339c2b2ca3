package com.ironsource.adqualitysdk.sdk.bridge;

// State shared by the decoders of hidden string literals.
final class StreamDecoder {
    static final Object LOCK = new Object();
    static int index;
    static char current;
}
