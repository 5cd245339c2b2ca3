/*
 * On run, checks whether the config loader holds the given value under a key built by decode, and
 * restarts the controller when it does not. decode runs 16 TEA-style rounds over each pair of
 * chars, using the four static char keys. Its working index is the shared TeaDecoder.index, which
 * it uses under the TeaDecoder lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;

final class RestartTask implements VoidCallback {

    /**
     * Round keys: key2 and key3 are mixed into the update of the second char of each pair, and
     * key0 and key1 into the update of the first.
     */
    private static char key2 = '\uf160';
    private static char key1 = '\u6751';
    private static char key3 = '\ufb66';
    private static char key0 = '\u74fc';

    private ControllerHandler parent;
    private String value;

    RestartTask(ControllerHandler parent, String value) {
        this.parent = parent;
        this.value = value;
    }

    @Override
    public final void run() {
        // The restart happens only on a miss, so a value that is already present leaves the
        // controller running.
        boolean needRestart = false;
        ConfigLoader configLoader = ConfigLoader.getInstance();
        if (!configLoader.contains(decode("", 6 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern(), value)) {
            needRestart = true;
        }
        if (needRestart) {
            AdQualityController.restart(parent.controller);
        }
    }

    // Decodes an obfuscated string constant, two chars per block.
    private static String decode(String s, int length) {
        char[] chars = s != null ? s.toCharArray() : null;
        String result;
        synchronized (TeaDecoder.LOCK) {
            // A null input fails here on chars.length, and an odd-length input fails on the read
            // of index + 1, because every step consumes a pair.
            char[] decoded = new char[chars.length];
            TeaDecoder.index = 0;
            char[] pair = new char[2];
            while (TeaDecoder.index < chars.length) {
                pair[0] = chars[TeaDecoder.index];
                pair[1] = chars[TeaDecoder.index + 1];
                // Each pair starts from the same sum, which drops by 40503 after each round, so
                // each of the 16 rounds mixes in a different sum; the compound subtractions on
                // chars wrap modulo 65536.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    pair[1] -= (pair[0] + sum) ^ ((pair[0] << 4) + key2) ^ ((pair[0] >>> 5) + key3);
                    pair[0] -= (pair[1] + sum) ^ ((pair[1] << 4) + key0) ^ ((pair[1] >>> 5) + key1);
                    sum -= 40503;
                }
                decoded[TeaDecoder.index] = pair[0];
                decoded[TeaDecoder.index + 1] = pair[1];
                TeaDecoder.index += 2;
            }
            // Only the first length chars of the decoded pairs are returned.
            result = new String(decoded, 0, length);
        }
        return result;
    }

}
