package com.ironsource.adqualitysdk.sdk.bridge;

// State shared by the decoders of hidden string literals.
final class PlayfairState {
    static final Object lock = new Object();
    static int first, firstCol, firstRow, index, second, secondCol, secondRow;
}
