/*
 * Turns WebView callbacks into named events for a shared ScriptContext. Each untyped run* method
 * casts its Object arguments to WebView and Activity and forwards them to one typed handler. Each
 * typed handler builds an event name with decode and passes it to dispatch. dispatch adds a
 * decoded prefix and calls loadEvent with the constructor's flag and the arguments. decode reads
 * the static keyChars pool and, under DecryptionState.lock, uses the shared static
 * DecryptionState.index as its loop counter.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.webkit.WebView;

import java.util.Arrays;

import org.json.JSONObject;

final class ActivityJsCallback extends DefaultWebViewEvents {
    /**
     * The shared source pool for decode. Each call copies a region given by offset and length, so
     * offset plus length must fit inside it or arraycopy throws IndexOutOfBoundsException.
     */
    private static char[] keyChars = {};
    private ScriptContext callContext;
    /**
     * Fixed at construction and passed unchanged as the second argument to loadEvent on every
     * dispatch.
     */
    private boolean flag;

    ActivityJsCallback(ScriptContext callContext, boolean z) {
        this.callContext = callContext;
        this.flag = z;
    }

    @Override
    public final void runOnActivity(JSONObject params, Object view, Object object2) {
        // The arguments must be a WebView and an Activity (or null); any other type throws
        // ClassCastException before anything is dispatched.
        loadPage(params, (WebView) view, (Activity) object2);
    }

    @Override
    public final void runWithDefault(JSONObject params, Object view, Object object2) {
        hidePage(params, (WebView) view, (Activity) object2);
    }

    @Override
    public final void runWithView(JSONObject params, Object view, Object object2, Object object3) {
        // The third argument is not cast and reaches dispatch as-is as the extra value.
        closePageWithView(params, (WebView) view, object2, (Activity) object3);
    }

    @Override
    public final void runAsync(JSONObject params, Object view, Object object2) {
        dismissPage(params, (WebView) view, (Activity) object2);
    }

    @Override
    public final void runAsyncWithView(JSONObject params, Object object, Object object2, Object object3) {
        // The run* names do not match the handlers they call: this one goes to showPageWithView,
        // and runLoad goes to closePage. Check this mapping before renaming anything.
        showPageWithView(params, (WebView) object, object2, (Activity) object3);

    }

    @Override
    public final void runLoad(JSONObject params, Object view, Object object2) {
        closePage(params, (WebView) view, (Activity) object2);
    }

    @Override
    public final void runSend(JSONObject params, Object view, Object object2) {
        showPage(params, (WebView) view, (Activity) object2);
    }

    @Override
    public final void runSendWithView(JSONObject params, Object view, Object object2, Object object3) {
        loadPageWithView(params, (WebView) view, object2, (Activity) object3);
    }

    @Override
    public final void loadPage(JSONObject params, WebView view, Activity activity) {
        // Passing true for isMasked turns on the reversal step in decode; most other handlers pass
        // false.
        dispatch(decode("", true, new int[]{}).intern(), params, view, null, activity);
    }

    @Override
    public final void showPage(JSONObject params, WebView view, Activity activity) {
        dispatch(decode("", false, new int[]{}).intern(), params, view, null, activity);
    }

    @Override
    public final void loadPageWithView(JSONObject params, WebView view, Object extra, Activity activity) {
        // A null input makes decode skip its substitution step entirely.
        dispatch(decode(null, true, new int[]{}).intern(), params, view, extra, activity);
    }

    @Override
    public final void showPageWithView(JSONObject params, WebView view, Object extra, Activity activity) {
        dispatch(decode("", false, new int[]{}).intern(), params, view, extra, activity);
    }

    @Override
    public final void hidePage(JSONObject params, WebView view, Activity activity) {
        dispatch(decode("", false, new int[]{}).intern(), params, view, null, activity);
    }

    @Override
    public final void closePage(JSONObject params, WebView view, Activity activity) {
        dispatch(decode("", false, new int[]{}).intern(), params, view, null, activity);
    }

    @Override
    public final void closePageWithView(JSONObject params, WebView view, Object extra, Activity activity) {
        dispatch(decode("", false, new int[]{}).intern(), params, view, extra, activity);
    }

    @Override
    public final void dismissPage(JSONObject params, WebView view, Activity activity) {
        dispatch(decode("", false, new int[]{}).intern(), params, view, null, activity);
    }

    private void dispatch(String event, JSONObject params, WebView view, Object extra, Activity activity) {
        // The event name is the decoded prefix followed by event. loadEvent gets a four-element
        // list in the fixed order params, view, extra, activity, and extra is null for the
        // three-argument handlers.
        this.callContext.loadEvent(new StringBuilder().append(decode("", true, new int[]{}).intern()).append(event).toString(), this.flag, false, Arrays.asList(params, view, extra, activity));
    }

    // Decodes a string stored in keyChars; params hold offset, length, delta and rotation
    private static String decode(String input, boolean isMasked, int[] params) {
        try {
            // With no input there are no key bytes, so the substitution loop below does not run.
            byte[] keyBytes = input != null ? input.getBytes("") : null;
            String result;
            // The lock is needed because every loop here uses the static DecryptionState.index as
            // its counter, so concurrent calls would overwrite each other's position.
            synchronized (DecryptionState.lock) {
                int offset = params[0];
                int length = params[1];
                int delta = params[2];
                int rotation = params[3];

                // Copy the relevant region from keyChars
                char[] source = keyChars;
                char[] working = new char[length];
                System.arraycopy(source, offset, working, 0, length);

                // Apply substitution only if keyBytes is provided
                if (keyBytes != null) {
                    char[] substituted = new char[length];
                    DecryptionState.index = 0;
                    char prev = '\0';
                    while (DecryptionState.index < length) {
                        if (keyBytes[DecryptionState.index] == 1) {
                            // Each output depends on the previous output. For example, working 'A'
                            // (65) with key byte 1 and prev 0 gives 131; then 'B' (66) with key
                            // byte 0 gives 132 - 131 = 1. The char cast wraps values modulo 65536.
                            substituted[DecryptionState.index] = (char) ((working[DecryptionState.index] << 1) + 1 - prev);
                        } else {
                            substituted[DecryptionState.index] = (char) ((working[DecryptionState.index] << 1) - prev);
                        }
                        prev = substituted[DecryptionState.index];
                        DecryptionState.index++;
                    }
                    working = substituted;
                }

                // Rotate left by the given count
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(working, 0, copy, 0, length);
                    // For example, length 5 and rotation 2 turn abcde into cdeab. Rotation must
                    // not exceed length, or front becomes negative and arraycopy throws.
                    int front = length - rotation;
                    System.arraycopy(copy, 0, working, front, rotation);
                    System.arraycopy(copy, rotation, working, 0, front);
                }

                // Optionally reverse the processed data
                if (isMasked) {
                    char[] reversedArray = new char[length];
                    DecryptionState.index = 0;
                    while (DecryptionState.index < length) {
                        // This mirrors the array, so element i takes the value from position
                        // length - 1 - i.
                        reversedArray[DecryptionState.index] = working[length - DecryptionState.index - 1];
                        DecryptionState.index++;
                    }
                    working = reversedArray;
                }

                // Subtract the delta from every char
                if (delta > 0) {
                    DecryptionState.index = 0;
                    while (DecryptionState.index < length) {
                        // params[2] equals delta. Chars below delta wrap around to high values
                        // instead of going negative.
                        working[DecryptionState.index] = (char) (working[DecryptionState.index] - params[2]);
                        DecryptionState.index++;
                    }
                }
                result = new String(working);
            }
            return result;
        } catch (Throwable thrown) {
            // Checked exceptions such as UnsupportedEncodingException from getBytes are rethrown
            // unwrapped, and the throw keyword lets the compiler accept that this path never
            // returns normally.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any throwable passes through unchanged without a
        // checked-exception declaration.
        throw (T) thrown;
    }
}
