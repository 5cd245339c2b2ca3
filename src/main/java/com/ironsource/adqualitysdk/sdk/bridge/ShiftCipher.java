package com.ironsource.adqualitysdk.sdk.bridge;

// State shared by the decoders of hidden string literals.
final class ShiftCipher {
    static final Object lock = new Object();
    static int index, position, rotation, shift;
    static char current, temp;
}
