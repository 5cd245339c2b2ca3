package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

// Text values in the config are sent Base64-encoded.
final class ValueCodec {

    static String decode(String value) {
        return new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
