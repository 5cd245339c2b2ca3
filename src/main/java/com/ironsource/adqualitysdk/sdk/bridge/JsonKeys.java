/*
 * A constant holder for the JSON field names of the ad-info record, with a private constructor so
 * it is never instantiated.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Keys of the ad-info record's JSON form.
 */
final class JsonKeys {
    static final String FIRST_VALUE_KEY = "first";
    static final String SECOND_VALUE_KEY = "second";
    static final String THIRD_VALUE_KEY = "third";
    static final String FOURTH_VALUE_KEY = "fourth";
    static final String SIXTH_VALUE_KEY = "sixth";
    static final String SEVENTH_VALUE_KEY = "seventh";
    static final String EIGHTH_VALUE_KEY = "eighth";
    static final String NINTH_VALUE_KEY = "ninth";
    static final String TENTH_VALUE_KEY = "tenth";

    private JsonKeys() {
    }
}
