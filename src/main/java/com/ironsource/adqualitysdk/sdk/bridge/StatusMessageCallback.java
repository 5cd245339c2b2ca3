/*
 * Turns config-load failures into init errors on the controller. A timeout reports
 * CONFIG_LOAD_TIMEOUT and a lack of network reports NO_NETWORK_CONNECTION, each with a message
 * built by decode. decode XORs each char with its index times step and with the fixed nonce, using
 * the shared XorDecoder fields under that class's lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;

final class StatusMessageCallback implements ConfigLoader.LoadCallback {

    private ControllerHandler parent;

    StatusMessageCallback(ControllerHandler parent) {
        this.parent = parent;
    }

    @Override
    public final void onTimeout() {
        AdQualityController.reportInitError(parent.controller,
                ISAdQualityInitError.CONFIG_LOAD_TIMEOUT,
                decode("", 20627 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern());
    }

    @Override
    public final void onNoNetwork() {
        AdQualityController.reportInitError(parent.controller,
                ISAdQualityInitError.NO_NETWORK_CONNECTION,
                decode("", 63196 - TextUtils.lastIndexOf("", '0', 0)).intern());
    }
    private static long nonce = -6273176200630829597L;

    // Decodes an obfuscated string constant.
    private static String decode(String s, int step) {
        char[] chars = s != null ? s.toCharArray() : null;
        String result;
        synchronized (XorDecoder.LOCK) {
            // step and index are static fields of XorDecoder, which is why the whole loop holds
            // its lock.
            XorDecoder.step = step;
            char[] decoded = new char[chars.length];
            XorDecoder.index = 0;
            while (XorDecoder.index < chars.length) {
                // Multiplication binds before XOR, so char 0 is XORed with nonce alone and char 1
                // with step ^ nonce; the char cast keeps only the low 16 bits of the long result.
                decoded[XorDecoder.index] = (char) (chars[XorDecoder.index] ^ XorDecoder.index * XorDecoder.step ^ nonce);
                XorDecoder.index++;
            }
            result = new String(decoded);
        }
        return result;
    }
}
