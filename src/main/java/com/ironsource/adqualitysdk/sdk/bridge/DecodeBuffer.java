package com.ironsource.adqualitysdk.sdk.bridge;

// State shared by the decoders of hidden string literals.
final class DecodeBuffer {
    static final Object lock = new Object();
    static int index, key, length, position;
    static char current, previous;
}
