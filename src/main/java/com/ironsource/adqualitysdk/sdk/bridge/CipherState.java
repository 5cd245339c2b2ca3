package com.ironsource.adqualitysdk.sdk.bridge;

// State shared by the decoders of hidden string literals.
final class CipherState {
    static final Object lock = new Object();
    static int index, offset, position, temp;

    // Prepares the data of a hidden string for its decoder: the callers read the first four chars
    // as the key and the data after them. Plain stand-in with no cipher: an all-zero key before the data.
    static char[] transform(long key, char[] data, int shift) {
        char[] out = new char[4 + data.length];
        System.arraycopy(data, 0, out, 4, data.length);
        return out;
    }

    static char[] prepare(long key, char[] data, int shift) {
        return transform(key, data, shift);
    }

    static char[] expand(long key, char[] data, int shift) {
        return transform(key, data, shift);
    }
}
