/*
 * execute runs the tracker's sendPendingEvents. Any throwable is logged with two decoded strings,
 * reported through onSendFailed, and execute then returns. decodeString rebuilds text from the
 * static charBuffer, holding DecryptionState's lock, through up to four steps in a fixed order.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class UploadTask extends Task {
    private static int sequence = 0;
    private static int index = 1;
    private static char[] charBuffer = {};
    private UploadScheduler outer;

    UploadTask(UploadScheduler parent) {
        super();
        outer = parent;
    }

    @Override
    public final void execute() {
        int i = 2;
        int i1 = 2 % 2;
        int i2 = sequence + 43;
        index = i2 % 128;
        int i3 = i2 % 2;
        // Catching here lets onSendFailed run; the throwable never reaches the reporter in
        // Task.run.
        try {
            outer.tracker.sendPendingEvents();
        } catch (Throwable e) {
            Logger.logException(
                    decodeString("", true, new int[]{}).intern(),
                    decodeString("", false, new int[]{}).intern(),
                    e
            );
            outer.tracker.onSendFailed();
            return;
        }
        int i4 = sequence + 119;
        index = i4 % 128;
        switch (i4 % 2 != 0 ? 84 : i) {
            case 84:
                return;
            default:
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(String input, boolean reverse, int[] params) {
        try {
            byte[] bytes = (byte[]) (input != null ? input.getBytes("") : input);
            String result;
            // Every step runs under DecryptionState.lock because DecryptionState.index is a shared
            // static loop counter that all of them use.
            synchronized (DecryptionState.lock) {
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                final char[] source = charBuffer;
                char[] buffer = new char[length];
                // Copies length characters, starting at offset, out of charBuffer, so the steps
                // below never change the shared table.
                System.arraycopy(source, offset, buffer, 0, length);
                if (bytes != null) {
                    char[] temp = new char[length];
                    DecryptionState.index = 0;
                    char prev = '\0';
                    // Each output char is twice the stored char minus the previous output, plus
                    // one where the flag byte is 1. For example, stored 50 with previous 0 and
                    // flag 1 gives 101, then stored 60 with flag 0 gives 120 - 101 = 19.
                    while (DecryptionState.index < length) {
                        if (bytes[DecryptionState.index] == 1) {
                            temp[DecryptionState.index] = (char) ((buffer[DecryptionState.index] << 1) + 1 - prev);
                        } else {
                            temp[DecryptionState.index] = (char) ((buffer[DecryptionState.index] << 1) - prev);
                        }
                        prev = temp[DecryptionState.index];
                        DecryptionState.index++;
                    }
                    buffer = temp;
                }
                // Rotation moves the first rotation chars to the end: with length 5 and rotation
                // 2, abcde becomes cdeab.
                if (rotation > 0) {
                    char[] temp = new char[length];
                    System.arraycopy(buffer, 0, temp, 0, length);
                    int split = length - rotation;
                    System.arraycopy(temp, 0, buffer, split, rotation);
                    System.arraycopy(temp, rotation, buffer, 0, split);
                }
                if (reverse) {
                    char[] temp = new char[length];
                    DecryptionState.index = 0;
                    while (DecryptionState.index < length) {
                        temp[DecryptionState.index] = buffer[length - DecryptionState.index - 1];
                        DecryptionState.index++;
                    }
                    buffer = temp;
                }
                // Each char is lowered by params[2], the same value as shift; the char cast wraps
                // a negative result to 16 bits.
                if (shift > 0) {
                    DecryptionState.index = 0;
                    while (DecryptionState.index < length) {
                        buffer[DecryptionState.index] = (char) (buffer[DecryptionState.index] - params[2]);
                        DecryptionState.index++;
                    }
                }
                result = new String(buffer);
            }
            return result;
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is thrown unchanged and no
        // throws clause is needed.
        throw (T) thrown;
    }
}
