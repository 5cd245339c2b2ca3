/*
 * Watches connectivity-change broadcasts and turns them into onConnected and onDisconnected calls
 * on registered ConnectionListener objects. register hooks the receiver to the application
 * context. Each broadcast is handled in onReceive on a ThreadUtils task that reads the active
 * network, compares it with the stored connected flag, and schedules a second task to update the
 * flag and notify listeners. The flag and the listener set share this instance's monitor, and
 * notification walks a snapshot of the set.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.ImageFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Mixed into every character that decode produces, and stays zero until initDecodeKey runs.
     */
    private static long decodeKey;

    private final static String TAG;

    private Context context;

    private boolean connected = false;

    private Set<ConnectionListener> listeners = new HashSet<>();

    static {
        // Must run before any decode call, since the TAG line below reads decodeKey.
        initDecodeKey();
        TAG = decode("", View.MeasureSpec.getMode(0) + 15473).intern();
    }

    public ConnectivityReceiver(Context context) {
        // Keeping the application context avoids holding on to an Activity and gives register and
        // unregister the same context, which unregisterReceiver requires.
        this.context = context.getApplicationContext();
        Logger.logDebug(TAG, decode("", (android.os.Process.getThreadPriority(0) + 20 >> 6) + 35969).intern());
    }

    public void register() {
        IntentFilter intentFilter = new IntentFilter();
        float complexToFloat = TypedValue.complexToFloat(0);
        intentFilter.addAction(decode("", (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 28789).intern());
        registerReceiver(this.context, this, intentFilter);
    }

    // From API 33 on, a receiver is registered with the export flag those versions ask for.
    static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void unregister() {
        // Android throws IllegalArgumentException if this receiver is not currently registered on
        // this context, so call it only after register and once per register.
        context.unregisterReceiver(this);
    }


//region ------------------------------ Listeners ------------------------------

    public synchronized void addListener(ConnectionListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(ConnectionListener listener) {
        listeners.remove(listener);
    }

    /**
     * The snapshot is taken under the lock, so callbacks can add or remove listeners, or other
     * threads can do so, without disturbing the iteration.
     */
    private synchronized Set<ConnectionListener> copyListeners() {
        return new HashSet<>(listeners);
    }

    public void notifyListeners() {
        Iterator<ConnectionListener> iterator = copyListeners().iterator();
        while (iterator.hasNext()) {
            iterator.next().onConnected();
        }
    }

    public void drainListeners() {
        Iterator<ConnectionListener> iterator = copyListeners().iterator();
        while (iterator.hasNext()) {
            iterator.next().onDisconnected();
        }
    }
//endregion


//region ------------------------------ BroadcastReceiver ------------------------------

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // onReceive runs on the main thread, so the network check is moved onto a ThreadUtils
        // task.
        ThreadUtils.execute(new Task() {
            @Override
            public void run() {
                boolean isNetworkConnected = isNetworkConnected(context);
                if (isNetworkConnected) {
                    // For example, with the flag false and a connected active network, each
                    // listener gets one onConnected; a second such broadcast while the flag is
                    // already true notifies no one.
                    if (!isConnected()) {
                        ThreadUtils.execute(new Task() {
                            @Override
                            public void run() {
                                setConnected(true);
                                notifyListeners();
                            }
                        });
                    }
                } else if (isConnected()) {
                    ThreadUtils.execute(new Task() {
                        @Override
                        public void run() {
                            setConnected(false);
                            drainListeners();
                        }
                    });
                } else {
                    // When both the network and the flag say disconnected, listeners still get
                    // onDisconnected on each such broadcast, and the flag stays false.
                    ThreadUtils.execute(new Task() {
                        @Override
                        public void run() {
                            drainListeners();
                            setConnected(false);
                        }
                    });
                }
            }
        });
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    /**
     * Shares the monitor with the listener methods, so reads and writes of the flag never
     * interleave with changes to the set.
     */
    private synchronized void setConnected(boolean connected) {
        this.connected = connected;
    }

    private static boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        // getActiveNetworkInfo returns null when no network is active, and that counts as
        // disconnected.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            Logger.logInfo(TAG, decode("", 9198 - ImageFormat.getBitsPerPixel(0)).intern() + activeNetworkInfo.getTypeName() + decode("", 16698 - ImageFormat.getBitsPerPixel(0)).intern());
            return true;
        } else {
            return false;
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // A null context yields null here, so isNetworkConnected reports false instead of failing.
        return context == null ? null :
                ((ConnectivityManager) context.getSystemService(decode("", (ViewConfiguration.getWindowTouchSlop() >> 8) + 62459).intern()))
                        .getActiveNetworkInfo();
    }

//endregion

    // Decodes an obfuscated string constant with the given key.
    private static String decode(String encoded, int key) {
        char[] str = encoded != null ? encoded.toCharArray() : null;
        String result;
        // The key and the loop index live in shared static fields of XorDecodeState, so the whole
        // loop holds its lock to keep concurrent calls from overwriting each other's index.
        synchronized (XorDecodeState.lock) {
            XorDecodeState.key = key;
            char[] lineCharArray = new char[str.length];
            XorDecodeState.index = 0;
            while (XorDecodeState.index < str.length) {
                // Each character is XORed with its index times the key and with decodeKey, and the
                // char cast keeps only the low 16 bits of the long result.
                lineCharArray[XorDecodeState.index] = (char) (str[XorDecodeState.index] ^ XorDecodeState.index * XorDecodeState.key ^ decodeKey);
                XorDecodeState.index++;
            }
            result = new String(lineCharArray);
        }
        return result;
    }

    static void initDecodeKey() {
        // Called from the static initializer, and every decode result depends on this value
        // already being set.
        decodeKey = -8861012980202999188L;
    }
}
