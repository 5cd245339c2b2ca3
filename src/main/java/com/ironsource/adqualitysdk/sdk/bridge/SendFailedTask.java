/*
 * Runs after a send whose response code was not 2xx. It builds a message from a text part, the
 * code, a second text part and the original message, and passes it with the request to the owning
 * listener's holder. decodeString rebuilds each text part from its encoded form by shifting,
 * rotating and optionally reversing characters.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.ImageFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

final class SendFailedTask extends Task {

    private static int sequence = 0;
    private static int index = 1;
    private static int offset = 140;
    private SendResultHolder outer;
    private ReportTarget reportTarget;
    private int count;
    private String label;

    SendFailedTask(SendResultHolder parent, ReportTarget target, int i, String s) {
        super();
        outer = parent;
        reportTarget = target;
        count = i;
        label = s;
    }

    @Override
    public final void execute() {
        int i = 2 % 2;
        // count is the code SendResultHolder read (-1 when no response came); label is the message
        // that holder received.
        outer.owner.holder.deliver(reportTarget, (new StringBuilder()).append(decodeString(false, "", 234 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), 16 + View.MeasureSpec.makeMeasureSpec(0, 0), 50 - (byte) KeyEvent.getModifierMetaStateMask()).intern()).append(count).append(decodeString(false, "", 173 + android.os.Process.getGidForName(""), 1 + View.MeasureSpec.makeMeasureSpec(0, 0), -ImageFormat.getBitsPerPixel(0)).intern()).append(label).toString());
        int i1 = sequence + 107;
        index = i1 % 128;
        int i2 = i1 % 2;
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(boolean reverse, String input, int shift, int rotate, int length) {
        char[] chars = (char[]) (input != null ? input.toCharArray() : input);
        String result;
        // The lock guards the shared ShiftCipher fields, which every decode overwrites.
        synchronized (ShiftCipher.lock) {
            final char[] out = new char[length];
            ShiftCipher.index = 0;
            // The input must hold at least length chars.
            while (ShiftCipher.index < length) {
                ShiftCipher.current = chars[ShiftCipher.index];
                // Each char gets shift added and offset subtracted, stored as char so it wraps;
                // with shift 150, 'a' (97) becomes 97+150-140=107, 'k'.
                out[ShiftCipher.index] = (char) (ShiftCipher.current + shift);
                out[ShiftCipher.index] -= offset;
                ShiftCipher.index++;
            }
            // Rotates left by rotate: with length 5 and rotate 2, abcde becomes cdeab.
            if (rotate > 0) {
                ShiftCipher.rotation = rotate;
                char[] tmp = new char[length];
                System.arraycopy(out, 0, tmp, 0, length);
                System.arraycopy(tmp, 0, out, length - ShiftCipher.rotation, ShiftCipher.rotation);
                System.arraycopy(tmp, ShiftCipher.rotation, out, 0, length - ShiftCipher.rotation);
            }
            // Reversing is the last step, applied after the rotation.
            if (reverse) {
                char[] tmp = new char[length];
                ShiftCipher.index = 0;
                while (ShiftCipher.index < length) {
                    tmp[ShiftCipher.index] = out[length - ShiftCipher.index - 1];
                    ShiftCipher.index++;
                }
                result = new String(tmp);
            } else {
                result = new String(out);
            }
        }
        return result;
    }
}
