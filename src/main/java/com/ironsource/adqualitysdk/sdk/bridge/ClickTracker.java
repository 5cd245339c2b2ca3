package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import org.json.JSONObject;

public final class ClickTracker {
    static int cycleIndex = 0;
    static int cycleStep = 1;
    private static char cipherWidth = '\u0006';
    private static char[] cipherTable = {};
    private boolean started = false;
    final ConnectivityReceiver receiver;

    public ClickTracker(Context context) {
        this.receiver = new ConnectivityReceiver(context.getApplicationContext());
    }

    public final ConnectivityReceiver getReceiver() {
        int i = 2 % 2;
        int i2 = cycleStep + 1;
        cycleIndex = i2 % 128;
        if (i2 % 2 != 0) {
            super.hashCode();
            throw null;
        }
        ConnectivityReceiver receiver = this.receiver;
        int i3 = cycleIndex + 13;
        cycleStep = i3 % 128;
        int i4 = i3 % 2;
        return receiver;
    }

    public final void start() {
        int i = 2 % 2;
        int i2 = cycleStep + 93;
        cycleIndex = i2 % 128;
        try {
            this.receiver.register();
            this.started = true;
        } catch (Throwable th2) {
            throw th2;
        }
    }

    public final void sendEvent(String str, JSONObject jSONObject, ListenerHolder listenerHolder) {
        boolean isEmpty;
        int i = 2 % 2;
        int i2 = cycleStep + 125;
        cycleIndex = i2 % 128;
        if (i2 % 2 != 0) {
            isEmpty = TextUtils.isEmpty(str);
            int i3 = 27 / 0;
        } else {
            isEmpty = TextUtils.isEmpty(str);
        }
        if (isEmpty) {
            Logger.error(decrypt(13 - TextUtils.lastIndexOf("", '0'), (byte) (57 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)), "").intern(), decrypt((android.os.Process.myPid() >> 22) + 77, (byte) (33 - Color.alpha(0)), "").intern());
            int i4 = cycleIndex + 75;
            cycleStep = i4 % 128;
            if (i4 % 2 == 0) {
                int i5 = 44 / 0;
            }
            return;
        }
        dispatch(listenerHolder, new PayloadProvider(jSONObject, str));
    }

    final void dispatch(ListenerHolder listenerHolder, Provider provider) {
        int i = 2 % 2;
        int i2 = cycleIndex + 21;
        cycleStep = i2 % 128;
        int i3 = i2 % 2;
        if (this.started) {
            ThreadUtils.execute(new DispatchTask(this, listenerHolder, provider));
            int i4 = cycleStep + 115;
            cycleIndex = i4 % 128;
            if (i4 % 2 != 0) {
                throw null;
            }
            return;
        }
        int i5 = cycleStep + 13;
        cycleIndex = i5 % 128;
        if (i5 % 2 != 0) {
        }
        String tag = decrypt(Color.rgb(0, 0, 0) + 16777230, (byte) (57 - View.MeasureSpec.getMode(0)), "").intern();
        int length = Color.red(0) + 63;
        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
        Logger.alertWarning(tag, decrypt(length, (byte) (31 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)), "").intern());
    }

    // Decodes an obfuscated string by substituting character pairs through cipherTable.
    private static String decrypt(int length, byte offset, String encoded) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String result;
        synchronized (PlayfairState.lock) {
            char[] table = cipherTable;
            char width = cipherWidth;
            char[] out = new char[length];
            if (length % 2 != 0) {
                length--;
                out[length] = (char) (chars[length] - offset);
            }
            if (length > 1) {
                PlayfairState.index = 0;
                while (PlayfairState.index < length) {
                    PlayfairState.first = chars[PlayfairState.index];
                    PlayfairState.second = chars[PlayfairState.index + 1];
                    if (PlayfairState.first == PlayfairState.second) {
                        out[PlayfairState.index] = (char) (PlayfairState.first - offset);
                        out[PlayfairState.index + 1] = (char) (PlayfairState.second - offset);
                    } else {
                        PlayfairState.firstRow = PlayfairState.first / width;
                        PlayfairState.firstCol = PlayfairState.first % width;
                        PlayfairState.secondRow = PlayfairState.second / width;
                        PlayfairState.secondCol = PlayfairState.second % width;
                        if (PlayfairState.firstCol == PlayfairState.secondCol) {
                            PlayfairState.firstRow = (PlayfairState.firstRow + width - 1) % width;
                            PlayfairState.secondRow = (PlayfairState.secondRow + width - 1) % width;
                            int firstPos = PlayfairState.firstRow * width + PlayfairState.firstCol;
                            int secondPos = PlayfairState.secondRow * width + PlayfairState.secondCol;
                            out[PlayfairState.index] = table[firstPos];
                            out[PlayfairState.index + 1] = table[secondPos];
                        } else if (PlayfairState.firstRow == PlayfairState.secondRow) {
                            PlayfairState.firstCol = (PlayfairState.firstCol + width - 1) % width;
                            PlayfairState.secondCol = (PlayfairState.secondCol + width - 1) % width;
                            int firstPos = PlayfairState.firstRow * width + PlayfairState.firstCol;
                            int secondPos = PlayfairState.secondRow * width + PlayfairState.secondCol;
                            out[PlayfairState.index] = table[firstPos];
                            out[PlayfairState.index + 1] = table[secondPos];
                        } else {
                            int firstPos = PlayfairState.firstRow * width + PlayfairState.secondCol;
                            int secondPos = PlayfairState.secondRow * width + PlayfairState.firstCol;
                            out[PlayfairState.index] = table[firstPos];
                            out[PlayfairState.index + 1] = table[secondPos];
                        }
                    }
                    PlayfairState.index += 2;
                }
            }
            result = new String(out);
        }
        return result;
    }

    interface Provider {
        ReportTarget getConfig();
    }
}
