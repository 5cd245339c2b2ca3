/*
 * Pairs a JSON object with a string id, which defaults to a random UUID, and puts both into a new
 * JSON object whose two key names are built at runtime by the private decoder. The decoder's
 * scratch fields are shared through the ShiftCipher lock, so concurrent decodes don't corrupt each
 * other.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventPayload {
    private static int cycleIndex = 0;
    private static int cycleStep = 1;
    private static int charOffset = 148;
    private JSONObject data;
    private String id;

    /**
     * Each payload built this way gets a fresh random (version 4) UUID string as its id.
     */
    EventPayload(JSONObject jSONObject) {
        this(jSONObject, UUID.randomUUID().toString());
    }

    EventPayload(JSONObject jSONObject, String str) {
        this.data = jSONObject;
        this.id = str;
    }

    public final JSONObject toJson() throws JSONException {
        int i = 2 % 2;
        JSONObject jSONObject = new JSONObject();
        // The key name is decoded again on every call; intern() lets repeated calls share one
        // String instance.
        jSONObject.put(decode(false, "", TextUtils.getTrimmedLength("") + 252, 7 - TextUtils.indexOf("", '0'), Color.rgb(0, 0, 0) + 16777219).intern(), this.data);
        jSONObject.put(decode(false, "", 257 - View.MeasureSpec.getSize(0), TextUtils.indexOf("", '0') + 5, 3 - (ViewConfiguration.getTapTimeout() >> 16)).intern(), this.id);
        int i2 = cycleIndex + 31;
        cycleStep = i2 % 128;
        if (i2 % 2 == 0) {
            super.hashCode();
            throw null;
        }
        return jSONObject;
    }

    public final JSONObject getData() {
        int i = 2 % 2;
        int i2 = cycleStep + 37;
        cycleIndex = i2 % 128;
        int i3 = i2 % 2;
        JSONObject jSONObject = this.data;
        int i4 = cycleStep + 29;
        cycleIndex = i4 % 128;
        if (i4 % 2 == 0) {
            return jSONObject;
        }
        super.hashCode();
        throw null;
    }

    public final String getId() {
        int i = 2 % 2;
        int i2 = cycleStep + 17;
        cycleIndex = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        String str = this.id;
        int i4 = cycleStep + 91;
        cycleIndex = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 59 / 0;
        }
        return str;
    }

    // Decodes an obfuscated string: shifts each char, rotates the result and optionally reverses it.
    private static String decode(boolean reverse, String str, int shift, int length, int rotation) {
        // Characters are read only up to the given length, so the input must hold at least that
        // many, or the loop throws.
        char[] charArray = str != null ? str.toCharArray() : null;
        // The index and temp values live in static ShiftCipher fields, so this lock keeps two
        // threads from overwriting each other's position.
        synchronized (ShiftCipher.lock) {
            char[] cArr = new char[length];
            ShiftCipher.index = 0;
            while (ShiftCipher.index < length) {
                ShiftCipher.temp = charArray[ShiftCipher.index];
                // Each output char is input + shift - charOffset, narrowed to char: for example
                // 'A' (65) with shift 252 and offset 148 gives 169.
                cArr[ShiftCipher.index] = (char) (ShiftCipher.temp + shift);
                cArr[ShiftCipher.index] -= charOffset;
                ShiftCipher.index++;
            }
            // This rotates left by rotation places; with length 5 and rotation 2, "abcde" becomes
            // "cdeab". A rotation larger than length makes arraycopy throw.
            if (rotation > 0) {
                ShiftCipher.shift = rotation;
                char[] cArr2 = new char[length];
                System.arraycopy(cArr, 0, cArr2, 0, length);
                System.arraycopy(cArr2, 0, cArr, length - ShiftCipher.shift, ShiftCipher.shift);
                System.arraycopy(cArr2, ShiftCipher.shift, cArr, 0, length - ShiftCipher.shift);
            }
            // Reversal runs after the rotation, so "cdeab" would become "baedc".
            if (reverse) {
                char[] cArr3 = new char[length];
                ShiftCipher.index = 0;
                while (ShiftCipher.index < length) {
                    cArr3[ShiftCipher.index] = cArr[(length - ShiftCipher.index) - 1];
                    ShiftCipher.index++;
                }
                cArr = cArr3;
            }
            str = new String(cArr);
        }
        return str;
    }
}
