/*
 * When run, the task reads the report target's provider index, or uses -1 if there is no target.
 * It appends that number to a prefix decoded at runtime and delivers the target and the message to
 * the listener holder. The XOR decoder's scratch state is shared through the DecryptState lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;

final class TrackingTask extends Task {
    private static int cycleIndex = 0;
    private static int cycleStep = 1;
    private static long xorKey = -4916924431317000703L;
    private ReportTarget reportTarget;
    private ListenerHolder listenerHolder;

    TrackingTask(ReportTarget reportTarget, ListenerHolder listenerHolder) {
        this.reportTarget = reportTarget;
        this.listenerHolder = listenerHolder;
    }

    @Override
    public final void execute() throws Exception {
        int i2 = 2 % 2;
        int i3 = cycleIndex + 25;
        cycleStep = i3 % 128;
        int i5 = i3 % 2;
        int i4;
        if (this.reportTarget != null) {
            int i7 = cycleIndex + 59;
            cycleStep = i7 % 128;
            if (i7 % 2 == 0) {
                this.reportTarget.getProvider().getIndex();
                try {
                    throw null;
                } catch (Throwable th2) {
                    throw th2;
                }
            } else {
                i4 = this.reportTarget.getProvider().getIndex();
            }
        } else {
            // A missing target still triggers a delivery: deliver gets null and the message ends
            // in -1.
            i4 = -1;
        }
        this.listenerHolder.deliver(this.reportTarget, new StringBuilder().append(decrypt("", TextUtils.getCapsMode("", 0, 0) + 11399).intern()).append(i4).toString());
    }

    // Decodes an obfuscated string with a position-dependent XOR.
    private static String decrypt(String str, int key) {
        char[] charArray = str != null ? str.toCharArray() : null;
        // The key and index sit in static DecryptState fields, so the lock serializes decoders
        // that would otherwise clobber them.
        synchronized (DecryptState.lock) {
            DecryptState.key = key;
            char[] cArr = new char[charArray.length];
            DecryptState.index = 0;
            while (DecryptState.index < charArray.length) {
                // Each char is XORed with index × key and with xorKey, and the cast keeps the low
                // 16 bits; at index 0 only xorKey affects the char.
                cArr[DecryptState.index] = (char) (int) (charArray[DecryptState.index] ^ DecryptState.index * DecryptState.key ^ xorKey);
                DecryptState.index++;
            }
            str = new String(cArr);
        }
        return str;
    }
}
