package com.ironsource.adqualitysdk.sdk.bridge;

// State shared by the decoders of hidden string literals.
final class DeltaDecoderState {
    static final Object lock = new Object();
    static int count, mask, position;
    static char current, previous;
}
