package com.ironsource.adqualitysdk.sdk.bridge;

// State shared by the decoders of hidden string literals.
final class DecodeState {
    static final Object lock = new Object();
    static int first, firstColumn, firstRow, index, position, second, secondColumn, secondRow;
    static char value;
}
