/*
 * Runs on MainPoster's handler after DataLoader.sendItem posts it, and stores one payload when the
 * store's count for a loader-derived key is at most the loader's limit. Storing serializes the
 * payload to JSON, logs it and hands the key and JSON to the dispatcher's send. callTask then runs
 * through ThreadUtils.execute, even when the limit was exceeded. It does not run when the item key
 * is empty or serialization fails, because both paths return early.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.json.JSONException;

/**
 * Stores a payload while the store is within its limit, then runs the follow-up task.
 */
final class LoadTask extends Task {
    /**
     * Decode table used only when byteData is null.
     */
    private static short[] shortData;
    /**
     * Counters stepped on every run; the throwing branch depends on their parity.
     */
    private static int switchState = 0;
    private static int switchStep = 1;
    /**
     * Base index added to every table position that unscramble reads.
     */
    private static int tableOffset = -1543167825;
    /**
     * Added to the requested length, and also to a length read from the table.
     */
    private static int offsetB = 22;
    /**
     * Added to unscramble's first argument to give the first decoded char.
     */
    private static int seedC = 1027222818;
    /**
     * Preferred decode table; unscramble reads it whenever it is non-null.
     */
    private static byte[] byteData = {};

    private DataLoader loader;

    private EventPayload payload;

    /**
     * May be null, in which case nothing runs after the store.
     */
    private Task callTask;

    LoadTask(DataLoader dataLoader, EventPayload eventPayload, Task task) {
        this.loader = dataLoader;
        this.payload = eventPayload;
        this.callTask = task;
    }

    @Override
    public final void run() {
        MainPoster dispatcher = DataLoader.dispatcherOf(loader);
        int i = TextUtils.getOffsetAfter("", 0) - 1027222776;
        int i2 = 1543167825 - Color.red(0);
        float length = PointF.length(0.0f, 0.0f);
        // Stores only while lookup returns no more than maxLimit, which is 10000 for every
        // DataLoader; a higher count skips straight to callTask.
        if (dispatcher.lookup(DataLoader.withPrefixOf(loader, unscramble(i, i2, (length > 0.0f ? 1 : length == 0.0f ? 0 : -1) - 21, (short) (android.os.Process.myPid() >> 22), (byte) (-31 - Gravity.getAbsoluteGravity(0, 0))).intern())) <= DataLoader.maxLimit(loader)) {
            int step = switchStep + 107;
            switchState = step % 128;
            String a = DataLoader.itemKeyOf(loader, payload);
            // An empty or null key cannot be stored, so the problem is logged with buildKey's
            // result as tag and the task ends without running callTask.
            if (TextUtils.isEmpty(a)) {
                int next = switchState + 59;
                switchStep = next % 128;
                String tag = DataLoader.buildKeyOf(loader);
                String message = unscramble((TextUtils.indexOf("", '0') - 1027222750), (TextUtils.getCapsMode("", 0, 0) + 1543167825), -10 - (KeyEvent.getMaxKeyCode() >> 16), (short) (android.os.Process.myPid() >> 22), (byte) (-92 - TextUtils.indexOf("", '0', 0, 0))).intern();
                int i8 = -1027222734 - KeyEvent.normalizeMetaState(0);
                int i9 = Color.green(0) + 1543167836;
                int i10 = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 23;
                short s3 = (short) (android.os.Process.getGidForName("") + 1);
                float length1 = PointF.length(0.0f, 0.0f);
                Logger.write(tag, message, unscramble(i8, i9, i10, s3, (byte) (-109 - (length1 > 0.0f ? 1 : length1 == 0.0f ? 0 : -1))).intern(), true);
                return;
            }
            String str = "";
            try {
                str = payload.toJson().toString();
            } catch (JSONException unused) {
                // A JSONException ends the task silently, again without running callTask.
                return;
            }
            String tag = DataLoader.buildKeyOf(loader);
            String message = unscramble((-1027222751 - View.combineMeasuredStates(0, 0)), (1543167825 - (ViewConfiguration.getWindowTouchSlop() >> 8)), (-11 - ImageFormat.getBitsPerPixel(0)), (short) View.combineMeasuredStates(0, 0), (byte) ((ViewConfiguration.getTapTimeout() >> 16) - 91)).intern();
            int i6 = (ViewConfiguration.getTouchSlop() >> 8) - 1027222751;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // The serialized JSON goes to the log as well as to the store.
            Logger.writeWithTag(tag, message, unscramble(i6, (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 1543167879, AndroidCharacter.getMirror('0') - 55, (short) (-16777216 - Color.rgb(0, 0, 0)), (byte) (37 - (ViewConfiguration.getFadingEdgeLength() >> 16))).intern(), str, true);
            // The key comes from itemKey, so two payloads with the same id get the same key.
            DataLoader.dispatcherOf(loader).send(a, str);
        }
        // Reached both after a successful store and when the limit was exceeded.
        if (callTask != null) {
            int step = switchStep + 27;
            switchState = step % 128;
            boolean even = step % 2 == 0;
            ThreadUtils.execute(callTask);
            if (!even) {
                throw null;
            }
        }
    }

    private static String unscramble(int i, int i2, int i3, short s, byte b) {
        String str;
        // The decode state lives in static DecodeBuffer fields, so the whole decode holds
        // DecodeBuffer.lock.
        synchronized (DecodeBuffer.lock) {
            StringBuilder sb = new StringBuilder();
            // Length is i3 + offsetB, and the value -1 means the length is read from the table at
            // tableOffset + i2. For example, i3 = -20 gives length 2: the first char plus one
            // table-derived char.
            int i4 = i3 + offsetB;
            boolean fromTable = i4 == -1;
            if (fromTable) {
                if (byteData != null) {
                    i4 = (byte) (byteData[tableOffset + i2] + offsetB);
                } else {
                    i4 = (short) (shortData[tableOffset + i2] + offsetB);
                }
            }
            // A length of zero or less returns an empty string.
            if (i4 > 0) {
                // Entries are read backwards from here. When the length came from the table, the
                // extra 1 makes the lowest entry read the one just after the length entry;
                // otherwise the lowest is tableOffset + i2 itself.
                DecodeBuffer.position = i2 + i4 - 2 + tableOffset + (fromTable ? 1 : 0);
                DecodeBuffer.key = b;
                DecodeBuffer.current = (char) (i + seedC);
                sb.append(DecodeBuffer.current);
                DecodeBuffer.previous = DecodeBuffer.current;
                DecodeBuffer.index = 1;
                while (DecodeBuffer.index < i4) {
                    if (byteData != null) {
                        byte b1 = byteData[DecodeBuffer.position--];
                        // Each later char is the previous char plus ((entry + s) ^ b), so every
                        // char depends on all the chars before it.
                        DecodeBuffer.current = (char) (DecodeBuffer.previous + ((byte) (b1 + s) ^ DecodeBuffer.key));
                    } else {
                        short s2 = shortData[DecodeBuffer.position--];
                        DecodeBuffer.current = (char) (DecodeBuffer.previous + ((short) (s2 + s) ^ DecodeBuffer.key));
                    }
                    sb.append(DecodeBuffer.current);
                    DecodeBuffer.previous = DecodeBuffer.current;
                    DecodeBuffer.index++;
                }
            }
            str = sb.toString();
        }
        return str;
    }
}
