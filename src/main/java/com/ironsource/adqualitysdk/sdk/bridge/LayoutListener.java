/*
 * Forwards Android layout-change events for a view to a script function. onLayoutChange hands the
 * listener, the view and all eight new and old bounds to ViewEventBridge.argumentsFor. Depending
 * on the async flag, it then either queues a LayoutListenerTask on ThreadUtils or invokes the
 * function directly. Failures in either step are logged through BridgeLogger with the context name
 * and the function name.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

final class LayoutListener implements View.OnLayoutChangeListener {
    private static int phaseA = 0;
    private static int phaseB = 1;
    private static int offset = 1;
    private ViewEventBridge bridge;
    private List hooks;
    private boolean async;
    /**
     * Package-visible along with handler and callContext because LayoutListenerTask reads them
     * when it runs on another thread.
     */
    final ScriptFunction function;
    final HandlerCallback handler;
    final ScriptContext callContext;

    LayoutListener(ViewEventBridge bridge, List hooks, boolean async, ScriptFunction function, HandlerCallback handler, ScriptContext callContext) {
        this.bridge = bridge;
        this.hooks = hooks;
        this.async = async;
        this.function = function;
        this.handler = handler;
        this.callContext = callContext;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int guard = 2 % 2;
        int next = phaseA + 59;
        phaseB = next % 128;
        int next2 = next % 2;
        Throwable failure;
        attempt:
        {
            List result;
            try {
                // Argument order is listener, view, then left, top, right, bottom, followed by
                // oldLeft, oldTop, oldRight, oldBottom; the ints are autoboxed.
                result = ViewEventBridge.argumentsFor(hooks, new Object[]{this, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom});
                switch (async ? 56 : 74) {
                    case 56:
                        break;
                    default:
                        // Taken when async is false: the prepared arguments go to a task, and this
                        // method returns without waiting for it.
                        ThreadUtils.execute(new LayoutListenerTask(this, result));
                        return;
                }
            } catch (Throwable e1) {
                failure = e1;
                break attempt;
            }
            int next3 = phaseB + 31;
            phaseA = next3 % 128;
            int next4 = next3 % 2;
            try {
                switch (next4 != 0 ? 25 : 32) {
                    case 32: {
                        function.invoke(handler, callContext, result);
                        return;
                    }
                    default: {
                        function.invoke(handler, callContext, result);
                        throw null;
                    }
                }
            } catch (Throwable e1) {
                // Any Throwable from the direct invocation is kept and logged below, so it never
                // propagates back into the layout pass.
                failure = e1;
            }
        }
        // Message is a decoded prefix followed by the function name.
        BridgeLogger.logError(callContext.getName(), new StringBuilder().append(decodeString(true, "", (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 97, 38 - (byte) KeyEvent.getModifierMetaStateMask(), 38 - Color.argb(0, 0, 0, 0)).intern()).append(function.getName()).toString(), failure);
    }

    // Decodes an obfuscated string literal by shifting, rotating and optionally reversing its characters.
    private static String decodeString(boolean reverse, String text, int shift, int length, int rotate) {
        char[] chars = (char[]) (text != null ? text.toCharArray() : text);
        String result;
        synchronized (ShiftCipher.lock) {
            // The output length comes from the length argument, not from text, so text must hold
            // at least that many chars.
            char[] out = new char[length];
            ShiftCipher.position = 0;
            while (ShiftCipher.position < length) {
                ShiftCipher.current = chars[ShiftCipher.position];
                // Each char is moved by shift and then reduced by the static offset, so the net
                // change per char is shift minus offset.
                out[ShiftCipher.position] = (char) (ShiftCipher.current + shift);
                out[ShiftCipher.position] -= offset;
                ShiftCipher.position++;
            }
            if (rotate > 0) {
                ShiftCipher.rotation = rotate;
                char[] temp = new char[length];
                System.arraycopy(out, 0, temp, 0, length);
                // A left rotation by rotate places: for "abcd" with rotate 1, the first char goes
                // to the end and the rest move forward, giving "bcda".
                System.arraycopy(temp, 0, out, length - ShiftCipher.rotation, ShiftCipher.rotation);
                System.arraycopy(temp, ShiftCipher.rotation, out, 0, length - ShiftCipher.rotation);
            }
            // Reversal runs after rotation, so "bcda" would become "adcb".
            if (reverse) {
                char[] temp = new char[length];
                ShiftCipher.position = 0;
                while (ShiftCipher.position < length) {
                    temp[ShiftCipher.position] = out[length - ShiftCipher.position - 1];
                    ShiftCipher.position++;
                }
                out = temp;
            }
            result = new String(out);
        }
        return result;
    }
}
