/*
 * Robolectric tests call ViewEventBridge the way a script does, through Scope.call. They check
 * that each hook forwards its Android callback to a ScriptFunction: clicks, touches, media player
 * events, attach and layout, broadcasts, idle handlers, service connections, timer tasks, proxied
 * calls and web view interfaces. Each function wraps a Body that records the frame of every call,
 * so a test reads the passed arguments as parameters a0 to a6 and can change the script's answer
 * between calls. Hooks installed with a trailing true run the script before the Android call
 * returns. Other hooks hand it to the ThreadUtils worker, so those tests wait on awaitWorker
 * before checking.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HooksTest {

    /**
     * JUnit builds a new instance for each test method, so this scope, the bridge and the handlers
     * registered on them are never shared between tests.
     */
    private final Scope scope = new Scope("hooks", "tag", null);
    private final ViewEventBridge bridge = new ViewEventBridge();
    private final Application app = RuntimeEnvironment.getApplication();

    // A script function body that keeps the frame of each call and answers a set value.
    static class Body extends EvalValue {
        /**
         * A CopyOnWriteArrayList, because hooks without the sync flag add to it on the worker
         * thread while the test thread reads it.
         */
        final List<EvalContext> calls = new CopyOnWriteArrayList<>();
        /**
         * Volatile so that a new answer set by the test thread, as in the touch and media tests,
         * is seen by a call made on the worker.
         */
        volatile Object result;

        Body(Object result) {
            super(null);
            this.result = result;
        }

        @Override
        public EvalValue evaluate(EvalContext context, ScriptContext callContext) {
            // The frame is kept before answering so that arg can read the bound parameters after
            // the hook returns; the wrapped result is what the hook treats as the script's answer.
            this.calls.add(context);
            return EvalValue.wrap(this.result);
        }

        /**
         * Reads parameter a<index> from the frame of the call-th recorded call, for example arg(0,
         * 3) looks up "a3" in the first frame; it throws if fewer calls were recorded.
         */
        Object arg(int call, int index) {
            return this.calls.get(call).lookup("a" + index);
        }
    }

    private static ScriptFunction fn(Body body) {
        // Seven parameter names cover the widest hook here, the layout listener, whose four edges
        // arrive at a2 to a5.
        return new ScriptFunction("f", Arrays.asList("a0", "a1", "a2", "a3", "a4", "a5", "a6"), body);
    }

    private static List<Object> args(Object... values) {
        // Copied into an ArrayList because Arrays.asList alone gives a fixed-size list.
        return new ArrayList<>(Arrays.asList(values));
    }

    // Calls a bridge method the way a script does.
    private Object call(Object target, String method, Object... values) throws Exception {
        // The EvalValue from Scope.call is unwrapped, so tests compare plain Java objects.
        return this.scope.call(target, method, args(values), this.scope.getHandler()).getValue();
    }

    /**
     * Queues a latch countdown on the ThreadUtils worker and waits up to five seconds; the tests
     * rely on the worker running tasks in order, so any hook task queued earlier has finished when
     * this returns.
     */
    private static void awaitWorker() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        ThreadUtils.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void clickHookRunsScriptBeforeOwnListenerAndTellsRegisteredHandlers() throws Exception {
        final List<String> order = new ArrayList<>();
        View view = new View(this.app);
        view.setOnClickListener(v -> order.add("own"));
        // setOnClickListener made the view clickable; turning that off lets the test check later
        // that installing the hook does not make it clickable again.
        view.setClickable(false);
        Body body = new Body(null) {
            @Override
            public EvalValue evaluate(EvalContext context, ScriptContext callContext) {
                order.add("script");
                return super.evaluate(context, callContext);
            }
        };
        // The click script is called with the listener object at a0, the dispatcher at a1, the
        // view at a2 and then the extra arguments, here "extra" at a3.
        Object listener = call(this.bridge, "attachClickListener", fn(body), args("extra"));
        // The trailing true runs the script on the clicking thread, which is why "script" lands in
        // order before the view's own listener.
        call(this.bridge, "setClickListener", view, listener, true);
        Body handler = new Body(null);
        // A registration only gets its own fixed arguments, so the handler sees "fixed" at a0 and
        // no view.
        Object registration = call(this.bridge, "createRegistration", fn(handler), args("fixed"));
        call(this.bridge, "registerHandler", registration);

        // performClick still calls the installed listener even though the view is not clickable.
        view.performClick();

        assertEquals(Arrays.asList("script", "own"), order);
        Object dispatcher = call(this.bridge, "getClickListener", view);
        // The view's listener has been replaced by a ViewEvents dispatcher that still calls the
        // original listener after the script.
        assertTrue(dispatcher instanceof ViewEvents);
        assertFalse(view.isClickable());
        assertSame(listener, body.arg(0, 0));
        assertSame(dispatcher, body.arg(0, 1));
        assertSame(view, body.arg(0, 2));
        assertEquals("extra", body.arg(0, 3));
        assertEquals(1, handler.calls.size());
        assertEquals("fixed", handler.arg(0, 0));

        // a second hook joins the same dispatcher; without the flag it runs on the worker
        call(this.bridge, "unregisterHandler", registration);
        // The handler was unregistered just before this line, so the next click must not reach it.
        Body later = new Body(null);
        // Null extras and no flag: the first hook still runs synchronously and adds "script",
        // while later runs on the worker and adds nothing to order.
        call(this.bridge, "setClickListener", view, call(this.bridge, "attachClickListener", fn(later), null));
        view.performClick();
        awaitWorker();
        assertSame(dispatcher, call(this.bridge, "getClickListener", view));
        assertEquals(1, later.calls.size());
        assertEquals(1, handler.calls.size());
        assertEquals(Arrays.asList("script", "own", "script", "own"), order);
    }

    @Test
    public void touchHookConsumesWhenScriptSaysSoAndHandsTheWorkerACopy() throws Exception {
        final List<MotionEvent> own = new ArrayList<>();
        View view = new View(this.app);
        view.setOnTouchListener((v, e) -> own.add(e));
        // Answering true makes the touch hook consume the event, so the view's own touch listener
        // never sees it.
        Body body = new Body(true);
        call(this.bridge, "setTouchListener", view, call(this.bridge, "createTouchListener", fn(body), null), true);
        // ACTION_DOWN at x 1 and y 2 with no meta state.
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 2, 0);

        assertTrue(view.dispatchTouchEvent(event));
        assertTrue(own.isEmpty());
        // The synchronous hook is handed the dispatched event itself at a3.
        assertSame(event, body.arg(0, 3));

        // With false the event goes on to the view's own listener at the next dispatch.
        body.result = false;
        Body background = new Body(true);
        call(this.bridge, "setTouchListener", view, call(this.bridge, "createTouchListener", fn(background), null));
        // The result is still true because the own listener returns the value of List.add, which
        // is true.
        assertTrue(view.dispatchTouchEvent(event));
        assertEquals(1, own.size());
        awaitWorker();
        // The worker hook gets a different MotionEvent object with the same action, as the next
        // two asserts check.
        MotionEvent copy = (MotionEvent) background.arg(0, 3);
        assertNotSame(event, copy);
        assertEquals(MotionEvent.ACTION_DOWN, copy.getAction());
        // Both touch hooks sit behind one TouchDispatcher on the view.
        assertTrue(call(this.bridge, "getTouchListener", view) instanceof TouchDispatcher);

        // a bad argument reaches the catch block, whose message is hidden: decoding it throws
        assertThrows(UnsupportedEncodingException.class,
                () -> this.bridge.createTouchListener(this.scope, args("not a function"), this.scope.getHandler()));
    }

    @Test
    public void mediaHooksForwardPlayerEvents() throws Exception {
        MediaPlayer player = new MediaPlayer();
        Body prepared = new Body(null);
        Body error = new Body(true);
        Body completion = new Body(null);
        Body info = new Body(null);
        // The prepared script gets the player at a2 and the extra "x" at a3.
        call(this.bridge, "setPreparedListener", player, call(this.bridge, "createPreparedListener", fn(prepared), args("x")), true);
        call(this.bridge, "setErrorListener", player, call(this.bridge, "createErrorListener", fn(error), null), true);
        call(this.bridge, "setCompletionListener", player, call(this.bridge, "createCompletionListener", fn(completion), null), true);
        // No trailing flag, so the info hook runs on the worker and the test awaits it before
        // checking.
        call(this.bridge, "setInfoListener", player, call(this.bridge, "createInfoListener", fn(info), null));

        shadowOf(player).invokePreparedListener();
        assertSame(player, prepared.arg(0, 2));
        assertEquals("x", prepared.arg(0, 3));

        // the script handles the error, so the player does not go on to completion
        shadowOf(player).invokeErrorListener(1, 7);
        // The error codes 1 and 7 arrive at a3 and a4.
        assertEquals(Arrays.asList(1, 7), Arrays.asList(error.arg(0, 3), error.arg(0, 4)));
        assertTrue(completion.calls.isEmpty());
        // A false answer leaves the error unhandled, so the player goes on to completion and the
        // completion hook sees the player at a2.
        error.result = false;
        shadowOf(player).invokeErrorListener(1, 7);
        assertSame(player, completion.arg(0, 2));

        shadowOf(player).invokeInfoListener(3, 0);
        awaitWorker();
        assertSame(player, info.arg(0, 2));
    }

    @Test
    public void attachLayoutAndReceiverHooksRunScript() throws Exception {
        // setup resumes the activity and attaches its window, which root.addView needs for attach
        // and detach events to fire.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        View view = new View(activity);
        Body attached = new Body(null);
        Body detached = new Body(null);
        Body layout = new Body(null);
        // Takes the attach function, the detach function, extras and the sync flag; both functions
        // get the listener object at a0 and the view at a1.
        Object attach = call(this.bridge, "createAttachListener", view, fn(attached), fn(detached), args("h"), true);
        // No flag, so the layout hook runs on the worker; its edges are checked only after
        // awaitWorker.
        call(this.bridge, "createLayoutListener", view, fn(layout), null);

        root.addView(view);
        assertSame(attach, attached.arg(0, 0));
        assertSame(view, attached.arg(0, 1));
        assertEquals("h", attached.arg(0, 2));
        // The layout edges 0, 0, 10 and 20 reach the layout script at a2 to a5.
        view.layout(0, 0, 10, 20);
        root.removeView(view);
        assertSame(view, detached.arg(0, 1));
        awaitWorker();
        assertEquals(Arrays.asList(0, 0, 10, 20),
                Arrays.asList(layout.arg(0, 2), layout.arg(0, 3), layout.arg(0, 4), layout.arg(0, 5)));

        Body received = new Body(null);
        // The receiver is registered on the application for the "hooks.TEST" action, and its
        // script gets the receiver at a0 and the Intent at a2.
        Object receiver = call(this.bridge, "createReceiver", this.app, new IntentFilter("hooks.TEST"), fn(received), null, true);
        this.app.sendBroadcast(new Intent("hooks.TEST"));
        // Robolectric delivers the broadcast on the main looper, so it must be idled before the
        // script has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(receiver, received.arg(0, 0));
        assertEquals("hooks.TEST", ((Intent) received.arg(0, 2)).getAction());
    }

    @Test
    public void callbackObjectsCallScript() throws Exception {
        Body loop = new Body(null);
        Object looper = call(this.bridge, "createLoop", fn(loop), args("l"), true);
        // queueIdle answers true, which in Android keeps an idle handler registered.
        assertTrue(((android.os.MessageQueue.IdleHandler) looper).queueIdle());
        assertSame(looper, loop.arg(0, 0));
        assertEquals("l", loop.arg(0, 1));

        // a binder that is not repeated reports only its first callback
        Body connected = new Body(null);
        Body lost = new Body(null);
        // Built with null extras and no flag; the asserts below show that the disconnect and the
        // second connect do not reach the script.
        ViewEventBridge.HandlersBinder binder =
                (ViewEventBridge.HandlersBinder) call(this.bridge, "createSequence", fn(connected), fn(lost), null);
        ComponentName name = new ComponentName("p", "p.S");
        Binder service = new Binder();
        binder.onServiceConnected(name, service);
        binder.onServiceDisconnected(name);
        binder.onServiceConnected(name, service);
        assertEquals(1, connected.calls.size());
        assertSame(service, connected.arg(0, 2));
        assertTrue(lost.calls.isEmpty());

        Body once = new Body(null);
        Body again = new Body(null);
        TimerTask first = (TimerTask) call(this.bridge, "createTimeout", fn(once), null);
        TimerTask repeating = (TimerTask) call(this.bridge, "createTimeout", fn(again), null, true);
        Timer timer = new Timer();
        // Both tasks start at once with a 60-second period, so during the test only their first
        // run can happen.
        timer.schedule(first, 0, 60000);
        timer.schedule(repeating, 0, 60000);
        final CountDownLatch ran = new CountDownLatch(1);
        // Timer runs its tasks one at a time on a single thread in time order, so when this task
        // fires 200 ms later both first runs are done.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ran.countDown();
            }
        }, 200);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertEquals(1, once.calls.size());
        assertEquals(1, again.calls.size());
        // a one-shot timeout has cancelled itself; a repeating one is still scheduled
        assertFalse(first.cancel());
        assertTrue(repeating.cancel());
        timer.cancel();

        // resolveAction gives back what the holder yields.
        ActionHolder holder = () -> "held";
        assertEquals("held", call(this.bridge, "resolveAction", holder));
    }

    @Test
    public void invokerReportsEachCallToScriptAndForwardsIt() throws Exception {
        Body reported = new Body(null);
        // Registers fn(reported) for the callback name "cb" with the sync flag on and the
        // main-thread flag off, as ScriptTest's event test uses these two flags.
        this.scope.addListener("cb", fn(reported), true, false);
        final List<String> forwarded = new ArrayList<>();
        // The target fails on its second call, to show how a proxied failure comes back.
        Callable<String> target = () -> {
            forwarded.add("call");
            if (forwarded.size() > 1) {
                throw new IOException("second");
            }
            return "result";
        };
        // The proxy implements Callable, reports each call under "cb" with the method name "call"
        // at a0, then forwards to the target.
        @SuppressWarnings("unchecked")
        Callable<String> proxy = (Callable<String>) call(this.bridge, "createInvoker", Callable.class, target, false, "cb");

        assertEquals("result", proxy.call());
        assertEquals("call", reported.arg(0, 0));
        // The target's IOException reaches the caller as IOException, and the failing call is
        // still reported, making two reports.
        assertThrows(IOException.class, proxy::call);
        assertEquals(2, reported.calls.size());
        assertEquals(2, forwarded.size());
        // isReflectable is true for the proxy made by createInvoker and false for the plain
        // lambda.
        assertEquals(true, call(this.bridge, "isReflectable", proxy));
        assertEquals(false, call(this.bridge, "isReflectable", target));
    }

    @Test
    public void webViewInterfaceIsAddedAndRemovedUnderHiddenName() throws Exception {
        WebView webView = new WebView(this.app);
        Object webInterface = call(this.bridge, "createWebViewInterface", webView);
        // useInterface adds the interface to its web view; releaseInterface below removes it
        // again.
        call(this.bridge, "useInterface", webInterface);
        // the JavaScript name is a hidden literal, which decodes to ""
        assertSame(webInterface, shadowOf(webView).getJavascriptInterface(""));
        call(this.bridge, "releaseInterface", webInterface);
        assertNull(shadowOf(webView).getJavascriptInterface(""));

        WebViewClient client = new WebViewClient();
        WebChromeClient chrome = new WebChromeClient();
        webView.setWebViewClient(client);
        webView.setWebChromeClient(chrome);
        // The getters return the clients set on the web view, with no wrapping.
        assertSame(client, call(this.bridge, "getWebViewClient", webView));
        assertSame(chrome, call(this.bridge, "getWebChromeClient", webView));
    }
}
