/*
 * Sends one message, wrapped in a one-element list, through the controller's sender under a name
 * built by decode. decode is a multiply-with-carry keystream over four state chars and four carry
 * chars. It XORs each keystream char with the input char and the three static fields. It runs
 * under the StreamDecoder lock because its index and current value are shared statics.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;
import android.view.ViewConfiguration;

import java.util.Collections;

final class SendMessageTask extends Task {

    private MessageSender parent;
    private String message;

    SendMessageTask(MessageSender parent, String message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public final void run() {
        // Collections.singletonList gives an immutable one-element list, so the sender cannot add
        // to or change it.
        Sender sender = AdQualityController.getSender(parent.parent.controller);
        sender.send(decode("\0\0\0\0", (char) View.MeasureSpec.getMode(0),
                "",
                "", (ViewConfiguration.getTapTimeout() >> 16) + 1264525315).intern(),
                Collections.singletonList(message));
    }
    private static long key = 0L;

    private static int init = -219396870;

    private static char alg = '\0';

    // Decodes an obfuscated string constant.
    private static String decode(String carries, char mask, String encoded, String state, int offset) {
        char[] stateChars = state != null ? state.toCharArray() : null;
        char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
        char[] carryChars = carries != null ? carries.toCharArray() : null;
        String result;
        synchronized (StreamDecoder.LOCK) {
            // State and carries are cloned so the running values never carry over between calls;
            // both need at least four chars because every index is taken modulo 4.
            char[] stateCopy = stateChars.clone();
            char[] carryCopy = carryChars.clone();
            // mask is folded into the first state char and offset into the third carry char before
            // generation starts, so both arguments change every later keystream char.
            stateCopy[0] = (char) (mask ^ stateCopy[0]);
            carryCopy[2] += (char) offset;
            int length = encodedChars.length;
            char[] decoded = new char[length];
            StreamDecoder.index = 0;
            while (StreamDecoder.index < length) {
                int next = (StreamDecoder.index + 2) % 4;
                int target = (StreamDecoder.index + 3) % 4;
                // For index 0: the new char is state[0] times 32718 plus carry[2], modulo 65535;
                // carry[3] becomes the quotient of state[3] times 32718 plus carry[2], divided by
                // 65535, and then state[3] is replaced by the new char.
                StreamDecoder.current = (char) ((stateCopy[StreamDecoder.index % 4] * 32718 + carryCopy[next]) % 65535);
                carryCopy[target] = (char) ((stateCopy[target] * 32718 + carryCopy[next]) / 65535);
                stateCopy[target] = StreamDecoder.current;
                // key is a long and init an int, so the XOR is done in long arithmetic, and the
                // char cast keeps only its low 16 bits.
                decoded[StreamDecoder.index] = (char) (stateCopy[target] ^ encodedChars[StreamDecoder.index] ^ key ^ init ^ alg);
                StreamDecoder.index++;
            }
            result = new String(decoded);
        }
        return result;
    }
}
