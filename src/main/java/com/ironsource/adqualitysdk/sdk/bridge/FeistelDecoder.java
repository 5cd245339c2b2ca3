package com.ironsource.adqualitysdk.sdk.bridge;

// State shared by the decoders of hidden string literals.
final class FeistelDecoder {
    static final Object LOCK = new Object();
    static int index, left, right;

    // Key schedule step of the hidden-string decoder: kept as a plain stand-in, no cipher.
    static void reverseKeys(int[] keys) {
    }

    // Round function of the hidden-string decoder: kept as a plain stand-in, no cipher.
    static int feistel(int value) {
        return value;
    }
}
