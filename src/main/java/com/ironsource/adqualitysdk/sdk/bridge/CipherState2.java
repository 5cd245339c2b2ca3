package com.ironsource.adqualitysdk.sdk.bridge;

// State shared by the decoders of hidden string literals.
final class CipherState2 {
    static final Object lock = new Object();
    static int index, position;
    static char current, value;
}
