package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.view.KeyEvent;

import java.util.List;

import org.json.JSONObject;

/**
 * reports a message with an optional error, extra info and console flag taken from the args
 */
public final class LogFunction extends BaseBridgeObject {
    private static int counterA = 0;
    private static int counterB = 1;
    private static int salt = 174;
    /**
     * reports the message according to args
     */
    public static Object execute(ScriptContext context, List<Object> args) {
        int i = 2 % 2;
        String logMessage = arg(args, 0, String.class);

        long uptime = SystemClock.uptimeMillis();
        float minVolume = AudioTrack.getMinVolume();
        String errorTag = context.getTag() + transformChars(true, "\u0000",
            233 - (uptime > 0L ? 1 : (uptime == 0L ? 0 : -1)),
            1 - (minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1)),
            1 - KeyEvent.keyCodeFromString("")).intern() + Integer.toHexString(logMessage.hashCode());
        Throwable error = arg(args, 1, Throwable.class);

        if (args.size() <= 2) {
            ErrorReporter.report(context.getTag(), logMessage, errorTag, error, null, false);
        } else {
            JSONObject extraInfo = null;
            boolean shouldSendErrorToConsole = false;
            if (hasArg(args, 2, JSONObject.class)) {
                counterB = (counterA + 101) % 128;
                extraInfo = arg(args, 2, JSONObject.class);
                if (args.size() > 3) {
                    int step = counterB + 59;
                    counterA = step % 128;
                    if (step % 2 == 0) {
                        if (hasArg(args, 3, Boolean.class)) {
                            shouldSendErrorToConsole = arg(args, 3, Boolean.class);
                        }
                    } else if (hasArg(args, 3, Boolean.class)) {
                        shouldSendErrorToConsole = arg(args, 3, Boolean.class);
                    }
                }
            } else if (hasArg(args, 2, Boolean.class)) {
                counterA = (counterB + 85) % 128;
                shouldSendErrorToConsole = arg(args, 2, Boolean.class);
            }
            ErrorReporter.report(context.getTag(), logMessage, errorTag, error, extraInfo, shouldSendErrorToConsole);
            counterB = (counterA + 51) % 128;
        }
        return null;
    }

    /**
     * shifts each char, then optionally rotates and reverses the result
     */
    private static String transformChars(boolean isLast, String chars, int bytesAdded, int newLength, int pos) {
        String str = "";
        char[] chars2 = chars != null ? chars.toCharArray() : null;
        synchronized (TransformState.lock) {
            char[] result = new char[newLength];
            TransformState.index = 0;
            while (TransformState.index < newLength) {
                TransformState.current = chars2[TransformState.index];
                result[TransformState.index] = ((char) (TransformState.current + bytesAdded));
                result[TransformState.index] = ((char) (result[TransformState.index] - salt));
                TransformState.index++;
            }
            if (pos > 0) {
                TransformState.rotation = pos;
                char[] arr = new char[newLength];
                System.arraycopy(result, 0, arr, 0, newLength);
                System.arraycopy(arr, 0, result, newLength - TransformState.rotation, TransformState.rotation);
                System.arraycopy(arr, TransformState.rotation, result, 0, newLength - TransformState.rotation);
            }
            if (isLast) {
                char[] arr = new char[newLength];
                TransformState.index = 0;
                while (TransformState.index < newLength) {
                    arr[TransformState.index] = result[(newLength - TransformState.index) - 1];
                    TransformState.index++;
                }
                result = arr;
            }
            str = new String(result);
        }
        return str;
    }
}
