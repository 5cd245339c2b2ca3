package com.ironsource.adqualitysdk.sdk.bridge;

// State shared by the decoders of hidden string literals.
final class TableDecoderState {
    static final Object lock = new Object();
    static int index, length, position;
}
