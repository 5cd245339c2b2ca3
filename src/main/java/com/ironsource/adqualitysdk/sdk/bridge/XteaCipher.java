package com.ironsource.adqualitysdk.sdk.bridge;

// State shared by the decoders of hidden string literals.
final class XteaCipher {
    static final Object lock = new Object();
    static int index, left, position, right;

    // Key schedule steps of the hidden-string decoders: kept as plain stand-ins, no cipher.
    static void expandKey(int[] keys) {
    }

    static void updateKeys(int[] keys) {
        expandKey(keys);
    }

    // Round function of the hidden-string decoders: kept as a plain stand-in, no cipher.
    static int mix(int value) {
        return value;
    }

    static int feistel(int value) {
        return mix(value);
    }
}
