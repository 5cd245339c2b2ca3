/*
 * Bridges Android view attach and detach callbacks to script functions. Each callback passes the
 * matching function to notifyListener, which builds the argument list from the listener itself and
 * the view using ViewEventBridge.argumentsFor and the stored hooks. The async flag then decides
 * whether the call is handed to ThreadUtils.execute as an AttachListenerTask or made on the
 * calling thread. Any Throwable raised while building or invoking is caught and reported through
 * BridgeLogger under the script context's name, with a message that includes the failing
 * function's name.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.KeyEvent;
import android.view.View;

import java.util.List;

final class AttachListener implements View.OnAttachStateChangeListener {
    private static int phaseA = 0;
    private static int phaseB = 1;
    private static long seedLong = 0L;
    private static int seedInt = 0;
    private static char mask = '\u3360';
    private ViewEventBridge bridge;
    /**
     * Script function run by onViewAttachedToWindow; detachFunction is its counterpart for
     * onViewDetachedFromWindow.
     */
    private ScriptFunction attachFunction;
    private ScriptFunction detachFunction;
    /**
     * Hook list passed to ViewEventBridge.argumentsFor on every event, so both callbacks shape
     * their arguments the same way.
     */
    private List hooks;
    /**
     * When false, the call is queued through ThreadUtils.execute; when true, the function runs on
     * the thread that delivered the view callback.
     */
    private boolean async;
    /**
     * Package-visible together with callContext so that AttachListenerTask can read both when it
     * runs the function later.
     */
    final HandlerCallback handler;
    final ScriptContext callContext;

    AttachListener(ViewEventBridge bridge, ScriptFunction attachFunction, ScriptFunction detachFunction, List hooks, boolean async, HandlerCallback handler, ScriptContext callContext) {
        this.bridge = bridge;
        this.attachFunction = attachFunction;
        this.detachFunction = detachFunction;
        this.hooks = hooks;
        this.async = async;
        this.handler = handler;
        this.callContext = callContext;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        int guard = 2 % 2;
        int next = phaseB + 85;
        phaseA = next % 128;
        int next2 = next % 2;
        // Only the function differs between attach and detach; argument building and error
        // handling are shared in notifyListener.
        notifyListener(attachFunction, view);
        int next3 = phaseA + 115;
        phaseB = next3 % 128;
        int next4 = next3 % 2;
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        int guard = 2 % 2;
        int next = phaseA + 97;
        phaseB = next % 128;
        int next2 = next % 2;
        notifyListener(detachFunction, view);
        int next3 = phaseB + 75;
        phaseA = next3 % 128;
        switch (next3 % 2 != 0 ? 93 : 3) {
            case 3:
                return;
            default:
                try {
                    int unused = 80 / 0;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * Either returns once the function has run or been queued, or falls through to the logging
     * step with the Throwable that stopped it.
     */
    private void notifyListener(ScriptFunction function, View view) {
        int guard = 2 % 2;
        int next = phaseB + 43;
        phaseA = next % 128;
        int next2 = next % 2;
        Throwable failure;
        attempt:
        {
            List result;
            try {
                // The listener comes first and the view second, so script hooks can tell which
                // listener fired and for which view.
                result = ViewEventBridge.argumentsFor(hooks, new Object[]{this, view});
                switch (!async ? 1 : 0) {
                    case 1:
                        // On this path the listener returns right away, and any failure inside the
                        // task is not caught by this method.
                        ThreadUtils.execute(new AttachListenerTask(this, function, result));
                        return;
                    default:
                        break;
                }
            } catch (Throwable e1) {
                failure = e1;
                break attempt;
            }
            int next3 = phaseA + 63;
            phaseB = next3 % 128;
            if (next3 % 2 == 0) {
            }
            try {
                // Synchronous path: exceptions from the script function land in the catch below
                // instead of escaping into the view framework.
                function.invoke(handler, callContext, result);
                return;
            } catch (Throwable e1) {
                failure = e1;
            }
        }
        // Builds the log message by decoding a prefix and appending the function's name, then logs
        // it together with the captured Throwable.
        BridgeLogger.logError(callContext.getName(), new StringBuilder().append(decodeString("\0\0\0\0", "", "", (char) ((android.os.Process.myTid() >> 22) + 44390), KeyEvent.keyCodeFromString("")).intern()).append(function.getName()).toString(), failure);
    }

    // Decodes an obfuscated string literal with a seeded linear congruential key stream.
    private static String decodeString(String s, String s1, String s2, char c, int i) {
        // A null argument leads to a NullPointerException at the clone or length step below, not
        // to a null result.
        char[] seed = (char[]) (s2 != null ? s2.toCharArray() : s2);
        char[] data = (char[]) (s1 != null ? s1.toCharArray() : s1);
        char[] src = (char[]) (s != null ? s.toCharArray() : s);
        String result;
        // The cipher's position and current values are shared static fields, so decoding holds
        // CipherState2.lock to keep concurrent calls from corrupting each other.
        synchronized (CipherState2.lock) {
            char[] state1 = (char[]) seed.clone();
            char[] state2 = (char[]) src.clone();
            // The key stream is seeded by XOR-ing c into the first seed char and adding i to the
            // third char of the state copy.
            state1[0] = (char) (c ^ state1[0]);
            state2[2] += (char) i;
            int length = data.length;
            char[] out = new char[length];
            CipherState2.position = 0;
            while (CipherState2.position < length) {
                int v2 = ((CipherState2.position + 2) % 4);
                int v3 = ((CipherState2.position + 3) % 4);
                // Each step is a linear congruential update: multiply by 32718, add the paired
                // state value, and reduce modulo 65535.
                CipherState2.current = (char) ((state1[CipherState2.position % 4] * 32718 + state2[v2]) % 65535);
                state2[v3] = (char) ((state1[v3] * 32718 + state2[v2]) / 65535);
                state1[v3] = CipherState2.current;
                int index3 = CipherState2.position;
                char c1 = data[CipherState2.position];
                // The output char is the data char XOR-ed with the new state value and the three
                // static seed fields.
                out[index3] = (char) (int) (((state1[v3] ^ c1) ^ seedLong) ^ seedInt ^ mask);
                CipherState2.position++;
            }
            result = new String(out);
        }
        return result;
    }
}
