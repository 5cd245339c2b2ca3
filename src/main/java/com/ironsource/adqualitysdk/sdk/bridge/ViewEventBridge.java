/*
 * Turns script functions into Android and SDK listeners and puts them on views, media players,
 * message queues, timers, service connections and broadcast receivers. Each create method reads a
 * function and optional extra arguments from the script's argument list, logs and returns null if
 * reading them throws, and returns a listener that builds a fresh argument list through buildArgs
 * before calling the function with the shared callback and context. The set methods install such
 * listeners through TouchHelper; unless the flag at index 2 is true they wrap them so the
 * listener's call runs as a Task through ThreadUtils. Other entry points cover the handler
 * registry, reflective invokers and web view clients and interfaces. The two decoders build the
 * log messages and the web interface name, each under its own lock because the loop state they use
 * is held in static fields.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;

/**
 * Exposes view, media player and web view listener hooks to scripts.
 */
public final class ViewEventBridge extends BaseBridgeObject {

    // State used by the string decoders below
    private static long xorKey = 7066346922115880483L;
    /**
     * Picks the char-input branch of decodeIndexed, but only when useByteInput is false, because
     * the byte branch is tested first and returns.
     */
    private static boolean useCharInput = true;
    private static boolean useByteInput = true;
    /**
     * Subtracted from every table entry that decodeIndexed reads before the value becomes an
     * output char.
     */
    private static int charShift = 104;
    private static char[] charTable = {};

    /**
     * The returned registration ignores the event passed to handle and always calls the function
     * with the list copied here, so later changes to the script's list are not seen. It returns
     * null when index 0 yields no function.
     */
    public final HandlerRegistration createRegistration(final ScriptContext context,
            final List<Object> args,
            final HandlerCallback callback) {
        final ScriptFunction function = getArg(args, 0, ScriptFunction.class);
        final List<Object> successArgs = new ArrayList<Object>();
        // Index 1 is optional; without it the function is called with an empty list.
        if (args.size() > 1) {
            successArgs.addAll(getArg(args, 1, List.class));
        }
        if (function != null) {
            return new HandlerRegistration() {

                @Override
                public void handle(ViewEvents event) {
                    function.call(callback, context, successArgs);
                }
            };
        }
        return null;
    }

    /**
     * Removes the registration from the process-wide registry, so it stops receiving events.
     */
    public static Object unregisterHandler(final List<Object> args) {
        HandlerRegistration handle = getArg(args, 0, HandlerRegistration.class);
        HandlerRegistry.getInstance().unregister(handle);
        return null;
    }

    /**
     * Adds the registration to the same singleton registry that unregisterHandler removes it from.
     */
    public static Object registerHandler(final List<Object> args) {
        HandlerRegistration handle = getArg(args, 0, HandlerRegistration.class);
        HandlerRegistry.getInstance().register(handle);
        return null;
    }

    /**
     * Creates a click listener that forwards the clicked view and the given
     * arguments to the script function.
     */
    public final Object attachClickListener(final ScriptContext context,
            final List<Object> args,
            final HandlerCallback callback) {
        // Argument errors are caught and logged under the script context's name, and the method
        // then returns null. Each click builds a new list: the listener itself, the event source,
        // the clicked view, then the script's extra arguments, so extras [a, b] become [listener,
        // events, target, a, b].
        try {
            final ScriptFunction listener = getArg(args, 0, ScriptFunction.class);
            final List<Object> listenerArgs = getList(args, 1);

            return new ViewEvents.ViewClickListener() {
                @Override
                public final void onViewClick(ViewEvents view, View target) {
                    final List<Object> argsList = buildArgs(listenerArgs, this, view, target);
                    listener.call(callback, context, argsList);
                }
            };
        } catch (Exception e) {
            BridgeLogger.logError(context.getName(),
                    decodeXor("", (ViewConfiguration.getJumpTapTimeout() >> 16) + 57847).intern(), e);
        }

        return null;
    }

    /**
     * With the flag at index 2 set, the listener goes on the view as is and runs on the thread
     * that delivers the click; otherwise ClickListenerWrapper defers it to the worker thread.
     */
    public final Object setClickListener(final List<Object> args) {
        View view = getArg(args, 0, View.class);
        ViewEvents.ViewClickListener listener = getArg(args, 1, ViewEvents.ViewClickListener.class);
        if (optFlag(args, 2)) {
            TouchHelper.setClickListener(view, listener);
            return null;
        }

        TouchHelper.setClickListener(view, new ViewEventBridge.ClickListenerWrapper(listener));
        return null;
    }

    /**
     * Reads back whatever click listener TouchHelper holds for the view at index 0.
     */
    public static View.OnClickListener getClickListener(final List<Object> args) {
        return TouchHelper.getClickListener(getArg(args, 0, View.class));
    }

    /**
     * Unlike the click listener, the script's return value matters here: it is read with asBoolean
     * and returned from onTouch as the listener's result.
     */
    public final Object createTouchListener(final ScriptContext context,
            final List<Object> args,
            final HandlerCallback callback) {
        try {
            final ScriptFunction listener = getArg(args, 0, ScriptFunction.class);
            final List<Object> listenerArgs = getList(args, 1);

            return new TouchDispatcher.TouchEventListener() {
                @Override
                public final boolean onTouch(TouchDispatcher event, View target, MotionEvent motion) {
                    // The motion event comes fourth, after the listener, the dispatcher and the
                    // view, and before the script's extras.
                    final List<Object> argsList = buildArgs(listenerArgs, this, event, target, motion);
                    return listener.call(callback, context, argsList).asBoolean();
                }
            };
        } catch (Exception e) {
            BridgeLogger.logError(context.getName(),
                    decodeIndexed(null, null, 127 - ExpandableListView.getPackedPositionGroup(0L), "").intern(), e);
            return null;
        }
    }

    /**
     * The flag test is negated compared with setClickListener, but the outcome matches: no flag at
     * index 2 means wrapping in TouchListenerWrapper, and a set flag means installing the listener
     * directly.
     */
    public final Object setTouchListener(final List<Object> args) {
        View view = getArg(args, 0, View.class);
        TouchDispatcher.TouchEventListener listener = getArg(args, 1, TouchDispatcher.TouchEventListener.class);
        if (!optFlag(args, 2)) {
            TouchHelper.setTouchListener(view, new ViewEventBridge.TouchListenerWrapper(listener));
            return null;
        }

        TouchHelper.setTouchListener(view, listener);
        return null;
    }

    /**
     * Reads back the touch listener TouchHelper holds for the view at index 0.
     */
    public static View.OnTouchListener getTouchListener(final List<Object> args) {
        return TouchHelper.getTouchListener(getArg(args, 0, View.class));
    }

    /**
     * Built like the click listener; each prepared call passes the listener, the event source and
     * the player ahead of the script's extras.
     */
    public final Object createPreparedListener(final ScriptContext context,
            final List<Object> args,
            final HandlerCallback callback) {
        try {
            final ScriptFunction listener = getArg(args, 0, ScriptFunction.class);
            final List<Object> listenerArgs = getList(args, 1);

            return new MediaEvents.MediaPreparedListener() {
                @Override
                public final void onPrepared(MediaEvents event, MediaPlayer player) {
                    final List<Object> argsList = buildArgs(listenerArgs, this, event, player);
                    listener.call(callback, context, argsList);
                }
            };
        } catch (Exception e) {
            BridgeLogger.logError(context.getName(),
                    decodeXor("", 37116 - TextUtils.indexOf("", '0')).intern(), e);
            return null;
        }
    }

    /**
     * The two integers from onError go fourth and fifth in the list, and the script's boolean
     * result becomes onError's return value.
     */
    public final Object createErrorListener(final ScriptContext context,
            final List<Object> args,
            final HandlerCallback callback) {

        try {
            final ScriptFunction listener = getArg(args, 0, ScriptFunction.class);
            final List<Object> listenerArgs = getList(args, 1);

            return new MediaErrorEvents.MediaErrorListener() {
                @Override
                public final boolean onError(MediaErrorEvents event, MediaPlayer player, int extra, int extra2) {
                    final List<Object> argsList = buildArgs(listenerArgs, this, event, player, extra, extra2);
                    return listener.call(callback, context, argsList).asBoolean();
                }
            };
        } catch (Exception e) {
            BridgeLogger.logError(context.getName(),
                    decodeXor("", 41928 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout())).intern(), e);
            return null;
        }
    }

    /**
     * Same shape as the prepared listener, with the listener, the event source and the player
     * placed before the extras.
     */
    public final Object createInfoListener(final ScriptContext context,
            final List<Object> args,
            final HandlerCallback callback) {
        try {
            final ScriptFunction listener = getArg(args, 0, ScriptFunction.class);
            final List<Object> listenerArgs = getList(args, 1);

            return new MediaInfoEvents.MediaInfoListener() {
                @Override
                public final void onInfo(MediaInfoEvents event, MediaPlayer player) {
                    final List<Object> argsList = buildArgs(listenerArgs, this, event, player);
                    listener.call(callback, context, argsList);
                }
            };
        } catch (Exception e) {
            BridgeLogger.logError(context.getName(),
                    decodeXor("", (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 42089).intern(), e);
            return null;
        }
    }

    /**
     * Same shape as the prepared listener; each completion call builds a fresh list.
     */
    public final Object createCompletionListener(final ScriptContext context,
            final List<Object> args,
            final HandlerCallback callback) {
        try {
            final ScriptFunction listener = getArg(args, 0, ScriptFunction.class);
            final List<Object> listenerArgs = getList(args, 1);
            return new MediaCompletionEvents.MediaCompletionListener() {
                @Override
                public final void onCompletion(MediaCompletionEvents event, MediaPlayer player) {
                    final List<Object> argsList = buildArgs(listenerArgs, this, event, player);
                    listener.call(callback, context, argsList);
                }
            };
        } catch (Exception e) {
            BridgeLogger.logError(context.getName(),
                    decodeIndexed(null, null, 127 - View.MeasureSpec.getSize(0), "").intern(), e);
            return null;
        }
    }

    /**
     * Only builds the idle handler; it does nothing until the caller adds it to a MessageQueue.
     * The flag at index 2 decides whether it stays on the queue after its first run.
     */
    public final Object createLoop(final ScriptContext context, final List<Object> args, final HandlerCallback callback) {
        try {
            final ScriptFunction function = getArg(args, 0, ScriptFunction.class);
            final List<Object> successArgs = getList(args, 1);
            final boolean repeated = optFlag(args, 2);
            return new ViewEventBridge.Looper(successArgs, repeated, function, callback, context);
        } catch (Exception e) {
            BridgeLogger.logError(context.getName(),
                    decodeIndexed(null, null, 127 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), "").intern(), e);
            return null;
        }
    }

    /**
     * The error function at index 1 receives disconnects, the extras move to index 2, and the
     * repeat flag moves to index 3. The returned object must still be passed to a bind call for
     * either function to run.
     */
    public final Object createSequence(final ScriptContext context, final List<Object> args, final HandlerCallback callback) {
        try {
            final ScriptFunction function = getArg(args, 0, ScriptFunction.class);
            final ScriptFunction error = getArg(args, 1, ScriptFunction.class);
            final List<Object> successArgs = getList(args, 2);
            final boolean repeated = optFlag(args, 3);
            return new ViewEventBridge.HandlersBinder(function, error, successArgs, repeated, callback, context);
        } catch (Exception e) {
            BridgeLogger.logError(context.getName(),
                    decodeIndexed(null, null, (android.os.Process.getThreadPriority(0) + 20 >> 6) + 127, "").intern(), e);
            return null;
        }
    }

    /**
     * Flag at index 2 set: the listener is installed as is; otherwise
     * MediaCompletionListenerWrapper defers each call to the worker thread.
     */
    public final Object setCompletionListener(final List<Object> args) {
        MediaPlayer player = getArg(args, 0, MediaPlayer.class);
        MediaCompletionEvents.MediaCompletionListener listener = getArg(args, 1, MediaCompletionEvents.MediaCompletionListener.class);
        if (optFlag(args, 2)) {
            TouchHelper.setCompletionListener(player, listener);
            return null;
        }
        TouchHelper.setCompletionListener(player, new ViewEventBridge.MediaCompletionListenerWrapper(listener));
        return null;
    }

    /**
     * Same rule as the other setters, written with a negated test: wrapping happens when the flag
     * at index 2 is absent or false.
     */
    public final Object setPreparedListener(final List<Object> args) {
        MediaPlayer player = getArg(args, 0, MediaPlayer.class);
        MediaEvents.MediaPreparedListener listener = getArg(args, 1, MediaEvents.MediaPreparedListener.class);
        if (!optFlag(args, 2)) {
            TouchHelper.setPreparedListener(player, new ViewEventBridge.MediaPreparedListenerWrapper(listener));
            return null;
        }

        TouchHelper.setPreparedListener(player, listener);
        return null;
    }

    /**
     * A set flag installs the listener directly; otherwise MediaErrorListenerWrapper runs it later
     * and reports the error as unhandled straight away.
     */
    public final Object setErrorListener(final List<Object> args) {
        MediaPlayer player = getArg(args, 0, MediaPlayer.class);
        MediaErrorEvents.MediaErrorListener listener = getArg(args, 1, MediaErrorEvents.MediaErrorListener.class);
        if (optFlag(args, 2)) {
            TouchHelper.setErrorListener(player, listener);
            return null;
        }
        TouchHelper.setErrorListener(player, new MediaErrorListenerWrapper(listener));
        return null;
    }

    /**
     * A set flag installs the info listener directly; otherwise MediaInfoListenerWrapper defers
     * it.
     */
    public final Object setInfoListener(final List<Object> args) {
        MediaPlayer player = getArg(args, 0, MediaPlayer.class);
        MediaInfoEvents.MediaInfoListener listener = getArg(args, 1, MediaInfoEvents.MediaInfoListener.class);
        if (optFlag(args, 2)) {
            TouchHelper.setInfoListener(player, listener);
            return null;
        }
        TouchHelper.setInfoListener(player, new MediaInfoListenerWrapper(listener));
        return null;
    }

    /**
     * Returns null rather than failing when index 0 yields no holder.
     */
    public static Object resolveAction(final List<Object> args) {
        ActionHolder holder = getArg(args, 0, ActionHolder.class);
        if (holder == null) {
            return null;
        }

        return holder.getBackingMap();
    }

    /**
     * The task is not scheduled here; the caller must hand it to a Timer. The flag at index 2
     * decides whether it cancels itself after its first run.
     */
    public final Object createTimeout(final ScriptContext context, final List<Object> args, final HandlerCallback callback) {
        try {
            final ScriptFunction listener = getArg(args, 0, ScriptFunction.class);
            final List<Object> timeoutArgs = getList(args, 1);
            final boolean repeat = optFlag(args, 2);
            final ViewEventBridge.Timeout timeout = new ViewEventBridge.Timeout(repeat, listener, callback,
                    context, timeoutArgs);
            return timeout;
        } catch (Exception e) {
            BridgeLogger.logError(context.getName(),
                    decodeXor("", 13841 - (ViewConfiguration.getEdgeSlop() >> 16)).intern(), e);
            return null;
        }
    }

    /**
     * Creates a broadcast receiver that forwards each broadcast to the script function and
     * registers it on the given context with the given filter.
     */
    public final Object createReceiver(final ScriptContext context, final List<Object> args, final HandlerCallback callback) {
        // The receiver is registered before this method returns, so a matching broadcast can reach
        // the script function before the script holds the returned receiver. The flag at index 4
        // and the hooks at index 3 go to ScriptReceiver unchanged.
        final Context target = getArg(args, 0, Context.class);
        final IntentFilter filter = getArg(args, 1, IntentFilter.class);
        final ScriptFunction function = getArg(args, 2, ScriptFunction.class);
        final List<Object> hooks = getList(args, 3);
        final ScriptReceiver receiver = new ScriptReceiver(this, optFlag(args, 4), function, callback, context, hooks);
        ConnectivityReceiver.registerReceiver(target, receiver, filter);
        return receiver;
    }

    /**
     * Creates a listener that forwards the view's attach and detach to the two script
     * functions and adds it to the view.
     */
    public final Object createAttachListener(final ScriptContext context, final List<Object> args, final HandlerCallback callback) {
        // Index 1 handles attach and index 2 handles detach; the listener is added to the view
        // before it is returned, so a state change right after the call is already reported.
        final View view = getArg(args, 0, View.class);
        final ScriptFunction attach = getArg(args, 1, ScriptFunction.class);
        final ScriptFunction detach = getArg(args, 2, ScriptFunction.class);
        final List<Object> hooks = getList(args, 3);
        final AttachListener listener = new AttachListener(this, attach, detach, hooks, optFlag(args, 4), callback, context);
        view.addOnAttachStateChangeListener(listener);
        return listener;
    }

    /**
     * Creates a listener that forwards the view's layout changes to the script function and
     * adds it to the view.
     */
    public final Object createLayoutListener(final ScriptContext context, final List<Object> args, final HandlerCallback callback) {
        // The listener is added to the view before it is returned; the flag at index 3 and the
        // hooks at index 2 go to LayoutListener unchanged.
        final View view = getArg(args, 0, View.class);
        final ScriptFunction function = getArg(args, 1, ScriptFunction.class);
        final List<Object> hooks = getList(args, 2);
        final LayoutListener listener = new LayoutListener(this, hooks, optFlag(args, 3), function, callback, context);
        view.addOnLayoutChangeListener(listener);
        return listener;
    }

    /**
     * Indexes 2 and 3 are optional. Without index 2 no access override is requested, and without
     * index 3 the class's simple name is used as the label, so [String.class, obj] gives the label
     * "String".
     */
    public final Object createInvoker(final ScriptContext context, final List<Object> args) {
        Class<?> cls = getArg(args, 0, Class.class);
        Object obj = getArg(args, 1, Object.class);
        boolean setAccessible = false;
        String clsName;
        if (args.size() > 2) {
            setAccessible = getArg(args, 2, Boolean.class);
        }

        if (args.size() > 3) {
            clsName = getArg(args, 3, String.class);
        } else {
            clsName = cls.getSimpleName();
        }

        return ReflectionInvoker.bindMethod(cls, obj, new ReflectionHandler(clsName, setAccessible, context));
    }

    /**
     * Tells whether ReflectionInvoker already has a binding for the object at index 0.
     */
    public static boolean isReflectable(final List<Object> args) {
        return ReflectionInvoker.isBound(getArg(args, 0, Object.class));
    }

    /**
     * The interface name is built by decodeXor on every call rather than stored.
     */
    public static WebViewInterface createWebViewInterface(final List<Object> args) {
        final WebView view = getArg(args, 0, WebView.class);
        return WebViewInterface.create(view, decodeXor("", TextUtils.indexOf("", '0', 0) + 50070).intern());
    }

    /**
     * Calls release on the interface at index 0.
     */
    public static Object releaseInterface(final List<Object> args) {
        final WebViewInterface inetface = getArg(args, 0, WebViewInterface.class);
        inetface.release();
        return null;
    }

    /**
     * Calls invoke on the interface at index 0.
     */
    public static Object useInterface(final List<Object> args) {
        WebViewInterface inetface = getArg(args, 0, WebViewInterface.class);
        inetface.invoke();
        return null;
    }

    /**
     * Returns the WebViewClient that WebViewClients reports for the web view at index 0.
     */
    public static WebViewClient getWebViewClient(final List<Object> args) {
        final WebView view = getArg(args, 0, WebView.class);
        return WebViewClients.getClient(view);
    }

    /**
     * Returns the chrome client that WebViewClients reports for the web view at index 0.
     */
    public static WebChromeClient getWebChromeClient(final List<Object> args) {
        final WebView view = getArg(args, 0, WebView.class);
        return WebViewClients.getChromeClient(view);
    }

    /**
     * The fixed values come first and the script's list follows, so a script's own arguments
     * always start after the listener data. A null list adds nothing: buildArgs(null, x, y) gives
     * [x, y], and buildArgs([a], x) gives [x, a]. A new list is made each time, so callers can
     * change it freely.
     */
    private static List<Object> buildArgs(final List<Object> args, Object... extraArgs) {
        final List<Object> list = new ArrayList<Object>(Arrays.<Object>asList(extraArgs));
        if (args != null) {
            list.addAll(args);
        }

        return list;
    }

    /**
     * Package-level entry to buildArgs for classes outside this file; the array values become the
     * leading elements and the hooks follow.
     */
    static List<Object> argumentsFor(final List hooks, final Object[] values) {
        return buildArgs(hooks, values);
    }

    /**
     * The size check comes first, so a missing index is read as false without calling getArg; for
     * a two-element list, index 2 is false.
     */
    private static boolean optFlag(final List<Object> args, int index) {
        if (args.size() > index && getArg(args, index, Boolean.class)) {
            return true;
        }

        return false;
    }

    // Decodes an obfuscated string by XOR-ing each char with its position and the keys
    private static String decodeXor(String encoded, int key) {
        // Each output char is the input char XOR (position × key) XOR xorKey, cut to 16 bits. At
        // position 0 the key term is zero, so only xorKey changes that char.
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String result;
        // The loop counter and key are static fields shared by all callers; the lock stops two
        // threads from moving the same index and overwriting each other's output.
        synchronized (XorDecodeState.lock) {
            XorDecodeState.key = key;
            char[] decoded = new char[chars.length];
            XorDecodeState.index = 0;
            while (XorDecodeState.index < chars.length) {
                decoded[XorDecodeState.index] = (char) (chars[XorDecodeState.index]
                        ^ XorDecodeState.index * XorDecodeState.key ^ xorKey);
                XorDecodeState.index++;
            }
            result = new String(decoded);
        }
        return result;
    }

    // Decodes an obfuscated string by looking up reversed indices in the char table
    private static String decodeIndexed(String chars, int[] indices, int offset, String bytes) {
        // Reads its input from the end, so output[i] comes from input[length - 1 - i]. That input
        // value, adjusted by offset, indexes charTable, and charShift is then subtracted. For a
        // three-element input, output[0] uses input[2].
        try {
            byte[] byteInput = bytes != null ? bytes.getBytes("") : null;
            char[] charInput = chars != null ? chars.toCharArray() : null;
            String result;
            // The table, shift and loop state are read under one lock, so a decode sees one
            // consistent set of them.
            synchronized (TableDecodeState.lock) {
                char[] table = charTable;
                int shift = charShift;
                // The byte branch adds offset to each index, while the char and int-array branches
                // below subtract it.
                if (useByteInput) {
                    char[] decoded = new char[TableDecodeState.length = byteInput.length];
                    TableDecodeState.index = 0;
                    while (TableDecodeState.index < TableDecodeState.length) {
                        decoded[TableDecodeState.index] = (char) (table[byteInput[TableDecodeState.length - 1
                                - TableDecodeState.index] + offset] - shift);
                        TableDecodeState.index++;
                    }
                    return new String(decoded);
                }
                if (useCharInput) {
                    char[] decoded = new char[TableDecodeState.length = charInput.length];
                    TableDecodeState.index = 0;
                    while (TableDecodeState.index < TableDecodeState.length) {
                        decoded[TableDecodeState.index] = (char) (table[charInput[TableDecodeState.length - 1
                                - TableDecodeState.index] - offset] - shift);
                        TableDecodeState.index++;
                    }
                    return new String(decoded);
                }
                char[] decoded = new char[TableDecodeState.length = indices.length];
                TableDecodeState.index = 0;
                while (TableDecodeState.index < TableDecodeState.length) {
                    decoded[TableDecodeState.index] = (char) (table[indices[TableDecodeState.length - 1
                            - TableDecodeState.index] - offset] - shift);
                    TableDecodeState.index++;
                }
                result = new String(decoded);
            }
            return result;
        } catch (Throwable thrown) {
            // Any failure, checked ones included, is thrown again unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased at runtime, so a checked Throwable leaves without being wrapped or
     * declared. The RuntimeException return type only lets callers write throw in front of the
     * call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Click listener that hands each click to the worker thread.
     */
    static final class ClickListenerWrapper implements ViewEvents.ViewClickListener {
        private final ViewEvents.ViewClickListener listener;

        ClickListenerWrapper(ViewEvents.ViewClickListener listener) {
            this.listener = listener;
        }

        @Override
        public final void onViewClick(final ViewEvents events, final View view) {
            // The click returns before the wrapped listener runs, so the listener may see the view
            // in a later state than at the moment of the click.
            ThreadUtils.execute(new Task() {
                @Override
                public void execute() {
                    ClickListenerWrapper.this.listener.onViewClick(events, view);
                }
            });
        }
    }

    /**
     * Touch listener that hands a copy of each touch to the worker thread and does not
     * consume it.
     */
    static final class TouchListenerWrapper implements TouchDispatcher.TouchEventListener {
        private final TouchDispatcher.TouchEventListener listener;

        TouchListenerWrapper(TouchDispatcher.TouchEventListener listener) {
            this.listener = listener;
        }

        @Override
        public final boolean onTouch(final TouchDispatcher dispatcher, final View view, MotionEvent event) {
            // the framework recycles the event once this call returns
            final MotionEvent copy = MotionEvent.obtain(event);
            // The task keeps the copy, not the original event, because the original can be reused
            // once this call returns.
            ThreadUtils.execute(new Task() {
                @Override
                public void execute() {
                    TouchListenerWrapper.this.listener.onTouch(dispatcher, view, copy);
                }
            });
            // Returning false leaves the touch unconsumed, so the view's own handling goes on; the
            // wrapped listener's boolean result is discarded.
            return false;
        }
    }

    /**
     * Prepared listener that hands each call to the worker thread.
     */
    static final class MediaPreparedListenerWrapper implements MediaEvents.MediaPreparedListener {
        private final MediaEvents.MediaPreparedListener listener;

        MediaPreparedListenerWrapper(MediaEvents.MediaPreparedListener listener) {
            this.listener = listener;
        }

        @Override
        public final void onPrepared(final MediaEvents events, final MediaPlayer player) {
            // The prepared call is queued as a Task; the player may change state before the
            // wrapped listener runs.
            ThreadUtils.execute(new Task() {
                @Override
                public void execute() {
                    MediaPreparedListenerWrapper.this.listener.onPrepared(events, player);
                }
            });
        }
    }

    /**
     * Error listener that hands each call to the worker thread and does not handle the error.
     */
    static final class MediaErrorListenerWrapper implements MediaErrorEvents.MediaErrorListener {
        private final MediaErrorEvents.MediaErrorListener listener;

        MediaErrorListenerWrapper(MediaErrorEvents.MediaErrorListener listener) {
            this.listener = listener;
        }

        @Override
        public final boolean onError(final MediaErrorEvents events, final MediaPlayer player, final int what, final int extra) {
            ThreadUtils.execute(new Task() {
                @Override
                public void execute() {
                    MediaErrorListenerWrapper.this.listener.onError(events, player, what, extra);
                }
            });
            // Returns before the wrapped listener runs, so its boolean result can never affect how
            // the player treats the error.
            return false;
        }
    }

    /**
     * Info listener that hands each call to the worker thread.
     */
    static final class MediaInfoListenerWrapper implements MediaInfoEvents.MediaInfoListener {
        private final MediaInfoEvents.MediaInfoListener listener;

        MediaInfoListenerWrapper(MediaInfoEvents.MediaInfoListener listener) {
            this.listener = listener;
        }

        @Override
        public final void onInfo(final MediaInfoEvents events, final MediaPlayer player) {
            // The info call is queued, and this method returns at once.
            ThreadUtils.execute(new Task() {
                @Override
                public void execute() {
                    MediaInfoListenerWrapper.this.listener.onInfo(events, player);
                }
            });
        }
    }

    /**
     * Completion listener that hands each call to the worker thread.
     */
    static final class MediaCompletionListenerWrapper implements MediaCompletionEvents.MediaCompletionListener {
        private final MediaCompletionEvents.MediaCompletionListener listener;

        MediaCompletionListenerWrapper(MediaCompletionEvents.MediaCompletionListener listener) {
            this.listener = listener;
        }

        @Override
        public final void onCompletion(final MediaCompletionEvents events, final MediaPlayer player) {
            // The completion call is queued, and this method returns at once.
            ThreadUtils.execute(new Task() {
                @Override
                public void execute() {
                    MediaCompletionListenerWrapper.this.listener.onCompletion(events, player);
                }
            });
        }
    }

    /**
     * Idle handler for a message queue: calls the script function each time the queue goes
     * idle; it stays on the queue while repeated is set.
     */
    static final class Looper implements MessageQueue.IdleHandler {
        private final List<Object> args;
        private final boolean repeated;
        private final ScriptFunction function;
        private final HandlerCallback callback;
        private final ScriptContext context;

        Looper(List<Object> args, boolean repeated, ScriptFunction function, HandlerCallback callback, ScriptContext context) {
            this.args = args;
            this.repeated = repeated;
            this.function = function;
            this.callback = callback;
            this.context = context;
        }

        @Override
        public final boolean queueIdle() {
            // The handler passes itself first, so the script gets back the same object the create
            // call returned.
            this.function.call(this.callback, this.context, buildArgs(this.args, this));
            // Under the IdleHandler contract, returning false removes this handler after one run;
            // true keeps it running on every idle.
            return this.repeated;
        }
    }

    /**
     * Service connection: a connection goes to the script function with the binder, a lost
     * connection to the error function. Unless repeated is set only the first of them reaches
     * the script.
     */
    static final class HandlersBinder implements ServiceConnection {
        private final ScriptFunction function;
        private final ScriptFunction errorFunction;
        private final List<Object> args;
        private final boolean repeated;
        private final HandlerCallback callback;
        private final ScriptContext context;
        private boolean fired;

        HandlersBinder(ScriptFunction function, ScriptFunction errorFunction, List<Object> args, boolean repeated,
                HandlerCallback callback, ScriptContext context) {
            this.function = function;
            this.errorFunction = errorFunction;
            this.args = args;
            this.repeated = repeated;
            this.callback = callback;
            this.context = context;
        }

        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            // A connect and a disconnect share the one fired flag, so without repeat, whichever
            // comes first is the only one delivered.
            if (fire()) {
                this.function.call(this.callback, this.context, buildArgs(this.args, this, name, service));
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            if (fire()) {
                this.errorFunction.call(this.callback, this.context, buildArgs(this.args, this, name));
            }
        }

        /**
         * Synchronized so two callbacks arriving at once cannot both see fired as false. With
         * repeated false, a connect returns true and a later disconnect returns false; with
         * repeated true, every call returns true.
         */
        private synchronized boolean fire() {
            if (this.fired && !this.repeated) {
                return false;
            }
            this.fired = true;
            return true;
        }
    }

    /**
     * Timer task that calls the script function when it runs; unless repeat is set it cancels
     * itself after the first run.
     */
    static final class Timeout extends TimerTask {
        private final boolean repeat;
        private final ScriptFunction function;
        private final HandlerCallback callback;
        private final ScriptContext context;
        private final List<Object> args;

        Timeout(boolean repeat, ScriptFunction function, HandlerCallback callback, ScriptContext context, List<Object> args) {
            this.repeat = repeat;
            this.function = function;
            this.callback = callback;
            this.context = context;
            this.args = args;
        }

        @Override
        public final void run() {
            // The task passes itself first, followed by the script's extras.
            this.function.call(this.callback, this.context, buildArgs(this.args, this));
            if (!this.repeat) {
                // Cancelling inside run lets the current run finish but stops later runs of a task
                // scheduled at a fixed period or delay.
                cancel();
            }
        }
    }

}
