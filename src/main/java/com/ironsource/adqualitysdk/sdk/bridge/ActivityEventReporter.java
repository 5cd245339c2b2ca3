package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

final class ActivityEventReporter implements ActivityCallback {

    static int stepA = 0;
    static int stepB = 1;
    private static char base = '\u0005';
    private static char[] alphabet = {};
    final EventTracker tracker;

    ActivityEventReporter(EventTracker eventTracker)
    {
        tracker = eventTracker;
    }

    static JSONObject getActivityInfo(Activity activity)
    {
        int i = 2 % 2;
        int i1 = stepA + 97;
        stepB = i1 % 128;
        switch (i1 % 2 == 0 ? 0 : 1)
        {
        case 0:
            {
                buildActivityInfo(activity);
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        default:
            return buildActivityInfo(activity);
        }
    }

    @Override
    public final void onActivityStarted(final Activity activity)
    {
        int i = 2 % 2;
        ThreadUtils.post(new ActivityStartedTask(this, activity));
        int i2 = stepB + 27;
        stepA = i2 % 128;
        int i3 = i2 % 2;
    }

    @Override
    public final void onActivityStopped(final Activity activity)
    {
        int i = 2 % 2;
        ThreadUtils.post(new ActivityStoppedTask(this, activity));
        int i2 = stepA + 101;
        stepB = i2 % 128;
        switch (i2 % 2 == 0 ? 1 : 0)
        {
        case 0:
            return;

        default:
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    static JSONObject buildActivityInfo(Activity activity)
    {
        int i = 2 % 2;
        JSONObject jsonobject = new JSONObject();
        int i1 = 26;
        try {
            jsonobject.put(decodeChars(6 - TextUtils.lastIndexOf("", '0', 0), (byte) (96 - TextUtils.lastIndexOf("", '0', 0)), "").intern(), activity.getClass().getName());
        }
        catch (JSONException jsonexception)
        {
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            Logger.log(decodeChars(10 - (int) (zoomControlsTimeout < 0 ? -1 : zoomControlsTimeout == 0 ? 0 : 1), (byte) (95 + android.os.Process.getGidForName("")), "").intern(), decodeChars(26 + (ViewConfiguration.getFadingEdgeLength() >> 16), (byte) (106 + Color.red(0)), "").intern());
        }
        int i2 = stepB + 123;
        stepA = i2 % 128;
        switch (i2 % 2 == 0 ? 14 : i1)
        {
        default:
            return jsonobject;

        case 26:
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }

    }

    // Decodes an obfuscated string constant.
    private static String decodeChars(int length, byte shift, String input) {
        char[] chars = (char[]) (input != null ? input.toCharArray() : input);
        String result;
        synchronized (DecodeState.lock) {
            char[] alphabet = ActivityEventReporter.alphabet;
            char base = ActivityEventReporter.base;
            char[] out = new char[length];
            if ((length % 2) != 0) {
                length--;
                out[length] = (char) (chars[length] - shift);
            }
            if (length > 1) {
                DecodeState.position = 0;
                while (DecodeState.position < length) {
                    DecodeState.first = chars[DecodeState.position];
                    DecodeState.second = chars[DecodeState.position + 1];

                    if (DecodeState.first == DecodeState.second) {
                        out[DecodeState.position] = (char) (DecodeState.first - shift);
                        out[DecodeState.position + 1] = (char) (DecodeState.second - shift);
                    } else {
                        DecodeState.firstRow = DecodeState.first / base;
                        DecodeState.firstColumn = DecodeState.first % base;

                        DecodeState.secondRow = DecodeState.second / base;
                        DecodeState.secondColumn = DecodeState.second % base;

                        if (DecodeState.firstColumn == DecodeState.secondColumn) {
                            DecodeState.firstRow = (DecodeState.firstRow + base - 1) % base;
                            DecodeState.secondRow = (DecodeState.secondRow + base - 1) % base;
                            final int idx1 = DecodeState.firstRow * base + DecodeState.firstColumn;
                            final int idx2 = DecodeState.secondRow * base + DecodeState.secondColumn;
                            out[DecodeState.position] = alphabet[idx1];
                            out[DecodeState.position + 1] = alphabet[idx2];

                        } else if (DecodeState.firstRow == DecodeState.secondRow) {
                            DecodeState.firstColumn = (DecodeState.firstColumn + base - 1) % base;
                            DecodeState.secondColumn = (DecodeState.secondColumn + base - 1) % base;
                            final int idx1 = DecodeState.firstRow * base + DecodeState.firstColumn;
                            final int idx2 = DecodeState.secondRow * base + DecodeState.secondColumn;
                            out[DecodeState.position] = alphabet[idx1];
                            out[DecodeState.position + 1] = alphabet[idx2];

                        } else {
                            final int idx1 = DecodeState.firstRow * base + DecodeState.secondColumn;
                            final int idx2 = DecodeState.secondRow * base + DecodeState.firstColumn;
                            out[DecodeState.position] = alphabet[idx1];
                            out[DecodeState.position + 1] = alphabet[idx2];

                        }
                    }
                    DecodeState.position += 2;
                }
            }
            result = new String(out);
        }
        return result;
    }

}
