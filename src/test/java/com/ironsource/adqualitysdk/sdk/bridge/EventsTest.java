/*
 * Robolectric tests for the event path: ClickTracker waiting for connectivity, DataLoader's keyed
 * store on the MainPoster thread, and EventTracker's storing, upload scheduling, back-off,
 * activity following and crash handler. Each test reads the url and the live request list from a
 * backend object made in setUp; tearDown stops any running tracker and then closes the backend.
 * Work moves across the ThreadUtils worker, the MainPoster store thread and the main looper, so
 * tests drain each of them with latches or looper idling before asserting. Connectivity is forced
 * by writing the receiver's private connected field.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    /**
     * Port 1 on loopback has no listener, so a send there fails and its provider index is -1.
     */
    private static final String CLOSED_URL = "http://127.0.0.1:1/";
    private final Application app = RuntimeEnvironment.getApplication();
    private AutoCloseable backend;
    private String url;
    /**
     * Live list of the requests the backend got, each as path, a space, then body, e.g. "/e
     * {\"k\":1}".
     */
    private List<String> received;
    /**
     * Set only by tests that start an EventTracker; tests that stop it themselves null it so
     * tearDown does not stop it twice.
     */
    private EventTracker tracker;

    // What a ListenerHolder got: "code message".
    static final class Results implements ListenerHolder {
        final BlockingQueue<String> got = new LinkedBlockingQueue<>();

        @Override
        public void deliver(ReportTarget target, String message) {
            // Records the provider's index and the message, which reads "200 200" for a send the
            // backend answered.
            got.add(target.getProvider().getIndex() + " " + message);
        }

        String next() throws InterruptedException {
            // Waits up to ten seconds and gives null on timeout, so a missing delivery fails the
            // next assert instead of hanging.
            return got.poll(10, TimeUnit.SECONDS);
        }
    }

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        // The backend stand-in lives in the unnamed package, so it is reached by reflection.
        Class<?> stub = Class.forName("BackendStub");
        Object server = stub.getConstructor(int.class).newInstance(0);
        backend = (AutoCloseable) server;
        url = (String) stub.getMethod("url").invoke(server);
        received = (List<String>) stub.getMethod("received").invoke(server);
    }

    @After
    public void tearDown() throws Exception {
        if (tracker != null) {
            tracker.stop();
        }
        backend.close();
    }

    private static void drainWorker() throws InterruptedException {
        // Three markers in turn, so tasks that earlier worker tasks queued have also run before
        // the test goes on.
        for (int i = 0; i < 3; i++) {
            CountDownLatch done = new CountDownLatch(1);
            ThreadUtils.execute(done::countDown);
            assertTrue(done.await(10, TimeUnit.SECONDS));
        }
    }

    private static void awaitStore() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The marker runs after everything already posted to the store thread, so earlier store
        // work has finished when the wait returns.
        MainPoster.getHandler().post(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private static Thread storeThread() {
        // Looked up on every call, because a new store thread takes over after a store task
        // throws, and a saved Thread would then be stale.
        return MainPoster.getHandler().getLooper().getThread();
    }

    // The receiver's action and service name are hidden, so no broadcast can say the network is up.
    private static void setConnected(ConnectivityReceiver receiver) throws Exception {
        Field connected = ConnectivityReceiver.class.getDeclaredField("connected");
        connected.setAccessible(true);
        connected.setBoolean(receiver, true);
    }

    private int registrations(ConnectivityReceiver receiver) {
        int count = 0;
        // Matches by identity, so only registrations of this exact receiver instance are counted.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver == receiver) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void clickTracker_registersOnceWaitsForTheNetworkThenSends() throws Exception {
        ClickTracker clicks = new ClickTracker(app);
        ConnectivityReceiver receiver = clicks.getReceiver();
        // Construction alone does not register the receiver; start registers it exactly once.
        assertEquals(0, registrations(receiver));
        clicks.start();
        assertEquals(1, registrations(receiver));

        Results results = new Results();
        // The network is not marked connected yet, so the send waits, and after the worker drains
        // the backend still has nothing.
        clicks.sendEvent(url + "/e", new JSONObject().put("k", 1), results);
        drainWorker();
        assertTrue(received.isEmpty());

        // a broadcast reaches the receiver, but the network check stops on the hidden service name
        app.sendBroadcast(new Intent(""));
        // The broadcast is handled on the main looper and the follow-up work on the worker, so
        // both are drained.
        shadowOf(Looper.getMainLooper()).idle();
        drainWorker();
        assertFalse(receiver.isConnected());

        // a lost network reaches the listeners; the waiting send keeps waiting
        AtomicBoolean lost = new AtomicBoolean();
        receiver.addListener(new ConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected() {
                lost.set(true);
            }
        });
        receiver.drainListeners();
        drainWorker();
        assertTrue(lost.get());
        assertTrue(received.isEmpty());

        // Forcing connected and then notifying releases the waiting send, which makes one request
        // to /e.
        setConnected(receiver);
        receiver.notifyListeners();
        assertEquals("200 200", results.next());
        assertEquals(Collections.singletonList("/e {\"k\":1}"), received);

        // once connected, a send goes out at once and the waiting listener is gone
        clicks.sendEvent(url + "/f", new JSONObject(), results);
        assertEquals("200 200", results.next());
        // A second notify must not resend: the waiting listener is gone, so there are still two
        // requests and no further delivery.
        receiver.notifyListeners();
        drainWorker();
        assertEquals(2, received.size());
        assertNull(results.got.poll());
    }

    @Test
    public void clickTracker_refusesBeforeStartAndEmptyUrlOnHiddenLogTexts() throws Exception {
        ClickTracker clicks = new ClickTracker(app);
        try {
            clicks.sendEvent(url, new JSONObject(), new Results());
            fail("the not-started warning is hidden");
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
        // After start and forced connectivity, only the empty url is left to make sendEvent throw.
        clicks.start();
        setConnected(clicks.getReceiver());
        try {
            clicks.sendEvent("", new JSONObject(), new Results());
            fail("the empty-url error is hidden");
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
        drainWorker();
        // Neither refused call led to a request.
        assertTrue(received.isEmpty());
    }

    @Test
    public void dataLoader_removesByKeyAndStopsOnHiddenKeys() throws Exception {
        MainPoster poster = new MainPoster(app);
        // The poster's wildcard lookup counts only keys with the "ev_" prefix, two of the three
        // sent.
        DataLoader loader = new DataLoader("", "ev_", poster);
        poster.send("ev_1", "{}");
        poster.send("ev_2", "{}");
        poster.send("other", "{}");
        assertEquals(2, poster.lookup("ev_*"));
        // the cap is the loader's own limit, whatever the counters' parity; the counters are put back after
        int state = DataLoader.switchState;
        int step = DataLoader.switchStep;
        DataLoader.switchStep = 0;
        assertEquals(10000, DataLoader.maxLimit(loader));
        DataLoader.switchState = state;
        DataLoader.switchStep = step;
        // Dispatching a payload with id "1" removes one ev_ entry; awaitStore waits for the store
        // thread to do it.
        loader.dispatchItem(new EventPayload(new JSONObject(), "1"));
        awaitStore();
        assertEquals(1, poster.lookup("ev_*"));

        // sendItem stops at EventPayload's hidden JSON keys: the store thread dies, nothing is stored
        AtomicBoolean ran = new AtomicBoolean();
        // Captured before sendItem, because this is the thread expected to end.
        Thread store = storeThread();
        loader.sendItem(new EventPayload(new JSONObject()), new Task() {
            @Override
            public void execute() {
                ran.set(true);
            }
        });
        // Waits up to ten seconds for the store thread to end; afterwards the task passed in has
        // not run and the count is unchanged.
        store.join(10000);
        assertFalse(store.isAlive());
        drainWorker();
        assertFalse(ran.get());
        assertEquals(1, poster.lookup("ev_*"));

        // loadCount stops at the hidden count key; a new store thread takes the next call
        store = storeThread();
        // The count request goes to the new store thread, which also ends without calling back.
        loader.loadCount(count -> ran.set(true));
        store.join(10000);
        assertFalse(store.isAlive());
        drainWorker();
        assertFalse(ran.get());
    }

    @Test
    public void eventTracker_keepsAnEventAndSchedulesUploads() throws Exception {
        tracker = new EventTracker(app, url);
        tracker.start();
        Thread store = storeThread();
        tracker.reportEvent("e", new JSONObject().put("a", 1));
        // reportEvent puts the event in the in-memory eventStore at once, as an object with name
        // and data.
        assertEquals(1, tracker.eventStore.size());
        JSONObject event = tracker.eventStore.get(0);
        assertEquals("e", event.getString("name"));
        assertEquals(1, event.getJSONObject("data").getInt("a"));
        // storing stops at EventPayload's hidden keys, so no upload is asked for
        store.join(10000);
        assertFalse(store.isAlive());
        drainWorker();
        assertFalse(tracker.handler.hasMessagesOrCallbacks());

        // a small batch waits for the send interval, a full one goes at once
        new UploadScheduler(tracker, false).onCount(1);
        shadowOf(Looper.getMainLooper()).idleFor(tracker.sendInterval - 1, TimeUnit.MILLISECONDS);
        assertTrue(tracker.handler.hasMessagesOrCallbacks());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
        assertFalse(tracker.handler.hasMessagesOrCallbacks());
        new UploadScheduler(tracker, false).onCount(20);
        // A true flag with a count of zero also leaves nothing waiting on the handler once the
        // looper idles.
        new UploadScheduler(tracker, true).onCount(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tracker.handler.hasMessagesOrCallbacks());
    }

    @Test
    public void eventTracker_backsOffOnFailedUploadsAndResetsOnSuccess() throws Exception {
        tracker = new EventTracker(app, url);
        tracker.start();
        ReportTarget failed = new ReportTarget(CLOSED_URL, new JSONObject());
        failed.send();
        assertEquals(-1, failed.getProvider().getIndex());
        // Delivering the failed send raises the interval to 60000 ms and schedules a retry.
        tracker.deliver(failed, "");
        assertEquals(60000L, tracker.sendInterval);
        assertTrue(tracker.handler.hasMessagesOrCallbacks());
        // Six more failures bring the interval to 600000 ms; only the final value is checked.
        for (int i = 0; i < 6; i++) {
            tracker.deliver(failed, "");
        }
        assertEquals(600000L, tracker.sendInterval);

        // A success after the failures resets the interval to 30000 ms and clears the store,
        // including the event just reported.
        tracker.reportEvent("e", null);
        ReportTarget sent = new ReportTarget(url, new JSONObject());
        sent.send();
        tracker.deliver(sent, "");
        assertEquals(30000L, tracker.sendInterval);
        assertTrue(tracker.eventStore.isEmpty());
    }

    @Test
    public void eventTracker_sendsDirectlyAndRemovesSentItems() throws Exception {
        tracker = new EventTracker(app, url);
        tracker.start();
        // Connectivity is forced, so sendEventNow goes out at once and delivers its result to
        // results.
        setConnected(tracker.eventSender.getReceiver());
        Results results = new Results();
        tracker.sendEventNow("now", new JSONObject().put("b", 2), results);
        assertEquals("200 200", results.next());
        assertTrue(received.get(0).startsWith("/events "));
        // The body is the text after the first space of the received entry.
        JSONObject body = new JSONObject(received.get(0).substring(received.get(0).indexOf(' ') + 1));
        assertEquals("now", body.getString("name"));
        assertEquals(2, body.getJSONObject("data").getInt("b"));

        // a batch of stored events is removed from the store once sent
        MainPoster poster = DataLoader.dispatcherOf(tracker.dataLoader);
        // One stored event_x entry, which the batch's payload with id "x" should remove once the
        // batch is sent.
        poster.send("event_x", "{}");
        JSONArray array = new JSONArray().put(new JSONObject());
        SendEventListener batch = new SendEventListener(tracker, array,
                Collections.singletonList(new EventPayload(new JSONObject(), "x")), results);
        tracker.eventGenerator.generate("events", array, batch);
        assertEquals("200 200", results.next());
        awaitStore();
        assertEquals(0, poster.lookup("event_*"));

        // a failed send reaches the caller only through SendFailedTask, which stops on its hidden text
        ReportTarget failed = new ReportTarget(CLOSED_URL, new JSONObject());
        failed.send();
        new SendResultHolder(batch).deliver(failed, "-1");
        drainWorker();
        assertNull(results.got.poll());
    }

    @Test
    public void eventTracker_followsActivityStartsAndStopsUntilStopped() throws Exception {
        tracker = new EventTracker(app, url);
        tracker.start();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        List<LifecycleListener> listeners = ActivityTracker.getInstance().getListeners();
        // Every registered lifecycle listener gets the start, and the looper is then idled so
        // posted work runs.
        for (LifecycleListener listener : listeners) {
            listener.onActivityStarted(activity);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // the start event is kept; its second report stops at getActivityInfo's hidden key
        assertEquals(1, tracker.eventStore.size());
        assertEquals(EventTracker.ACTIVITY_STARTED, tracker.eventStore.get(0).getString("name"));
        // ActivityStoppedTask stops on its hidden event names
        for (LifecycleListener listener : listeners) {
            listener.onActivityStopped(activity);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tracker.eventStore.size());

        tracker.stop();
        tracker = null;
        // Stopping removes exactly one listener, the tracker's own.
        assertEquals(listeners.size() - 1, ActivityTracker.getInstance().getListeners().size());
    }

    @Test
    public void eventTracker_crashHandlerStopsOnHiddenReportTexts() {
        // The process-wide default handler is saved and restored in finally, so other tests see it
        // unchanged.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        AtomicBoolean passedOn = new AtomicBoolean();
        Thread.UncaughtExceptionHandler previous = (thread, error) -> passedOn.set(true);
        Thread.setDefaultUncaughtExceptionHandler(previous);
        try {
            tracker = new EventTracker(app, url);
            tracker.start();
            Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
            // start installs a CrashHandler as the default handler in place of the one set just
            // before.
            assertTrue(installed instanceof CrashHandler);
            try {
                installed.uncaughtException(Thread.currentThread(), new RuntimeException());
                fail("the report's texts are hidden");
            } catch (ArrayIndexOutOfBoundsException expected) {
            }
            // The previous handler is not reached before the CrashHandler throws.
            assertFalse(passedOn.get());
            tracker.stop();
            tracker = null;
            // stop restores the handler that was the default before start.
            assertSame(previous, Thread.getDefaultUncaughtExceptionHandler());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
