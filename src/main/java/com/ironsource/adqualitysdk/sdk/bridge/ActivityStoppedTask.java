/*
 * Posted when an activity stops, execute passes a decoded event name first to the tracker's event
 * generator and then to reportEvent with the activity's info. decodeString rebuilds a name from a
 * slice of charBuffer chosen by params. Optional steps, driven by input, rotate, reverse and
 * shift, then reshape it, and the whole decode runs under one shared lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

import java.io.UnsupportedEncodingException;

final class ActivityStoppedTask extends Task {
    private static int pendingFlag = 0;
    private static int sequence = 1;
    private static char[] charBuffer = {};
    private ActivityEventReporter outer;
    private Activity activity;

    ActivityStoppedTask(ActivityEventReporter parent, Activity activity) {
        super();
        outer = parent;
        this.activity = activity;
    }

    @Override
    public final void execute() throws UnsupportedEncodingException
    {
        int i = 2 % 2;
        int i1 = sequence + 121;
        pendingFlag = i1 % 128;
        int i2 = i1 % 2;
        // The generator hears the event before the report is sent, in the same order as the
        // started task.
        outer.tracker.eventGenerator.onEvent(decodeString("", false, new int[]{}).intern());
        outer.tracker.reportEvent(decodeString("", false, new int[]{}).intern(),
                ActivityEventReporter.getActivityInfo(activity));
        int i3 = sequence + 61;
        pendingFlag = i3 % 128;
        int i4 = i3 % 2;
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(String input, boolean reverse, int[] params) throws UnsupportedEncodingException {
        byte[] bytes = (byte[]) (input != null ? input.getBytes("") : input);
        String result;
        // DecryptionState.index is a static loop counter shared by every caller, and the lock
        // keeps two decodes from moving it under each other.
        synchronized (DecryptionState.lock) {
            // params holds, in order, offset, length, shift and rotate; length chars are copied
            // from charBuffer starting at offset.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotate = params[3];
            char[] source = charBuffer;
            char[] buffer = new char[length];
            System.arraycopy(source, offset, buffer, 0, length);
            // This step runs only when input was non-null. Each char becomes twice the copied
            // char, plus one where the input byte is 1, minus the previous result, starting from
            // zero.
            if (bytes != null) {
                char[] temp = new char[length];
                DecryptionState.index = 0;
                char prev = '\0';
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
            if (rotate > 0) {
                char[] temp = new char[length];
                System.arraycopy(buffer, 0, temp, 0, length);
                // Moves the first rotate chars to the end: with length 5 and rotate 2, split is 3
                // and abcde becomes cdeab.
                int split = length - rotate;
                System.arraycopy(temp, 0, buffer, split, rotate);
                System.arraycopy(temp, rotate, buffer, 0, split);
            }
            // Reverses the order of the chars.
            if (reverse) {
                char[] temp = new char[length];
                DecryptionState.index = 0;
                while (DecryptionState.index < length) {
                    temp[DecryptionState.index] = buffer[length - DecryptionState.index - 1];
                    DecryptionState.index++;
                }
                buffer = temp;
            }
            // Subtracts shift from every char; a shift of zero or less leaves them as they are.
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
    }
}
