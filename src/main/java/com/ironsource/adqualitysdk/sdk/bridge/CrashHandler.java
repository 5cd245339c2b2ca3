/*
 * Reports an uncaught exception, tells the event tracker about the crash, and passes the exception
 * on to the handler that was installed before it. The three strings for the report are built by
 * decodeString. It works under CipherState2's lock, because its loop state lives in that class's
 * shared static fields.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

final class CrashHandler implements Thread.UncaughtExceptionHandler {


    private static int sequence = 0;
    private static int index = 1;
    private static long seed = 0L;
    /**
     * seed, key and mask are XORed into every output char of decodeString.
     */
    private static int key = 1950123647;
    private static char mask = '\0';
    private EventTracker tracker;

    CrashHandler(EventTracker eventTracker)
    {
        tracker = eventTracker;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable)
    {
        int i = 2 % 2;
        int i1 = sequence + 121;
        index = i1 % 128;
        int i2 = i1 % 2;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // The report's tag, message and id are produced at run time by decodeString, with the
        // throwable attached.
        ErrorReporter.report(decodeString("\0\0\0\0", "", "",
                -18888247 - (int) (globalActionKeyTimeout >= 0 ? globalActionKeyTimeout == 0 ? 0 : 1 : -1), (char) (1 + TextUtils.lastIndexOf("", '0'))).intern(),
                decodeString("\0\0\0\0", "", "", View.resolveSize(0, 0), (char) (35595 - TextUtils.getOffsetBefore("", 0))).intern(),
                decodeString("\0\0\0\0", "", "", -1390488941 - (ViewConfiguration.getPressedStateDuration() >> 16), (char) View.MeasureSpec.getMode(0)).intern(), throwable);
        // The tracker is told before the previous handler runs, since that handler may end the
        // process.
        tracker.handleCrash();
        tracker.previousExceptionHandler.uncaughtException(thread, throwable);
        int i3 = sequence + 49;
        index = i3 % 128;
        switch (i3 % 2 == 0 ? 38 : '`') {
            case '`':
                return;

            default:
                try {
                    int i4 = 75 / 0;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(String keyA, String data, String keyB, int offset, char xorChar) {
        char[] keyBChars = (char[]) ((keyB != null ? keyB.toCharArray() : keyB));
        char[] dataChars = (char[]) ((data != null ? data.toCharArray() : data));
        char[] keyAChars = (char[]) ((keyA != null ? keyA.toCharArray() : keyA));
        String result;
        // The lock guards CipherState2's static index and value, which every call shares.
        synchronized (CipherState2.lock) {
            // Clones, so the shifts below never change the caller's key arrays.
            final char[] stateA = keyBChars.clone();
            final char[] stateB = keyAChars.clone();
            stateA[0] = (char) (xorChar ^ stateA[0]);
            stateB[2] += (char) offset;
            final int length = dataChars.length;
            char[] out = new char[length];
            CipherState2.index = 0;
            while (CipherState2.index < length) {
                final int i1 = (CipherState2.index + 2) % 4;
                final int i2 = (CipherState2.index + 3) % 4;
                // Each step mixes two of the four state slots into a new value and a carry, then
                // XORs that value into the current data char. Output is one char for each data
                // char.
                CipherState2.value = (char) ((stateA[CipherState2.index % 4] * 32718 + stateB[i1]) % 65535);
                stateB[i2] = (char) ((stateA[i2] * 32718 + stateB[i1]) / 65535);
                stateA[i2] = CipherState2.value;
                out[CipherState2.index] = (char) (stateA[i2] ^ dataChars[CipherState2.index] ^ seed ^ key ^ mask);

                CipherState2.index += 1;
            }
            result = new String(out);
        }
        return result;
    }

}
