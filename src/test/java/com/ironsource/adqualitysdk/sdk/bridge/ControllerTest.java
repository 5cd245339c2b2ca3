/*
 * Robolectric tests that start AdQualityController against a backend object loaded by name, then
 * check what reaches the app's init and ad listeners, the event dispatcher and the backend's
 * request log. Each test gets a new backend in setUp and starts controllers with its url. Before
 * asserting, each test calls settle so that work on the worker thread and on the main looper has
 * run. Some tests read private fields by reflection to prove a restart reuses the same objects
 * instead of creating new ones.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ControllerTest {

    /**
     * Backend object created in setUp and closed in tearDown, so no test sees another test's
     * replies or requests.
     */
    private AutoCloseable stub;
    /**
     * Lines the init listener records, in arrival order; tests compare its toString with the
     * expected text.
     */
    private final List<String> calls = new ArrayList<>();

    // Records what reaches the app, and whether it came on the main thread.
    private final ISAdQualityInitListener initListener = new ISAdQualityInitListener() {
        @Override
        public void adQualitySdkInitSuccess() {
            // Records the thread as well, so tests can check that the callback was posted to the
            // main looper and not run on the worker.
            calls.add("success main=" + (Looper.myLooper() == Looper.getMainLooper()));
        }

        @Override
        public void adQualitySdkInitFailed(ISAdQualityInitError error, String message) {
            // Same format as success, with the error enum and the message in single quotes.
            calls.add(error + " '" + message + "' main=" + (Looper.myLooper() == Looper.getMainLooper()));
        }
    };

    @Before
    public void setUp() throws Exception {
        // The class is loaded by name and used only through reflection, so its methods are reached
        // through stub(...) below.
        stub = (AutoCloseable) Class.forName("BackendStub").getConstructor(int.class).newInstance(0);
    }

    @After
    public void tearDown() throws Exception {
        stub.close();
    }

    /**
     * Invokes the first public backend method whose name matches, whatever its parameters;
     * overloads are not told apart, and a missing name throws NoSuchMethodException.
     */
    private Object stub(String name, Object... args) throws Exception {
        for (Method method : stub.getClass().getMethods()) {
            if (method.getName().equals(name)) {
                return method.invoke(stub, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /**
     * Reads a private field declared on the owner's own class; an inherited field is not found and
     * getDeclaredField throws.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @SuppressWarnings("unchecked")
    private List<String> received() throws Exception {
        // Copies the backend's list so that later requests cannot change the snapshot a test
        // asserts on.
        return new ArrayList<>((List<String>) stub("received"));
    }

    // Runs the worker and the main thread in turns until both are idle.
    private static void settle() throws Exception {
        // Six rounds by default; a test that must stop partway passes a smaller count.
        settle(6);
    }

    private static void settle(int rounds) throws Exception {
        // Each round queues a marker behind the worker's pending tasks, waits for it and then
        // idles the main looper; work that the main looper sends back to the worker is reached in
        // the next round.
        for (int i = 0; i < rounds; i++) {
            final CountDownLatch latch = new CountDownLatch(1);
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    latch.countDown();
                }
            });
            // Fails after ten seconds instead of hanging when the worker never reaches the marker.
            assertTrue(latch.await(10, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private AdQualityController start(ISAdQualityAdListener adListener) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each call builds a new, set-up Activity and starts a controller with the shared init
        // listener; adListener may be null.
        return AdQualityController.start(activity, (String) stub("url"), initListener, adListener);
    }

    @Test
    public void configLoadEndsInInitSuccessOnMainThread() throws Exception {
        // As an app that targets API 35, where receivers need an export flag.
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 35;
        // The property is cleared in finally, so later tests run without the export check even if
        // start throws.
        try {
            start(null);
            settle();
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }

        // Exactly one success, delivered on the main thread, and the config fetch is the first
        // request.
        assertEquals("[success main=true]", calls.toString());
        assertEquals("GET /config", received().get(0));
    }

    @Test
    public void timeoutAndNoNetworkReachAppAsInitErrors() throws Exception {
        // A socket that never answers: the config read times out.
        try (ServerSocket silent = new ServerSocket(0)) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            AdQualityController.start(activity, "http://localhost:" + silent.getLocalPort(), initListener, null);
            // Settles while the silent socket is still open, so the read waits for its timeout
            // instead of failing to connect.
            settle();
        }
        // A closed port: the connection is refused.
        int closed;
        // Binds a free port and closes it at once, which leaves a port with no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdQualityController.start(activity, "http://localhost:" + closed, initListener, null);
        settle();

        // The messages are hidden strings that decode to "".
        assertEquals("[CONFIG_LOAD_TIMEOUT '' main=true, NO_NETWORK_CONNECTION '' main=true]", calls.toString());
    }

    @Test
    public void adEventsReachAppListenerOnlyWhenGiven() throws Exception {
        final List<String> ads = new ArrayList<>();
        ISAdQualityAdListener adListener = new ISAdQualityAdListener() {
            @Override
            public void adDisplayed(String network, ISAdQualityAdType type) {
                ads.add("displayed " + network);
            }

            @Override
            public void adClosed(String network, ISAdQualityAdType type) {
                ads.add("closed " + network);
            }
        };
        AdQualityController controller = start(adListener);
        // The ad calls go straight through the controller's handler, without any network event.
        controller.handler.adListener.adDisplayed("net", null);
        controller.handler.adListener.adClosed("net", null);
        // A controller started without an ad listener still accepts ad calls, and nothing from it
        // shows up in ads.
        start(null).handler.adListener.adDisplayed("none", null);
        settle();

        assertEquals("[displayed net, closed net]", ads.toString());
    }

    @Test
    public void eventsInBackendReplyReachDispatcherAsReceived() throws Exception {
        // The backend's reply carries one event, and the dispatcher should get that event's JSON
        // object as it was sent.
        stub("setReply", "{\"events\":[{\"id\":7}]}");
        AdQualityController controller = start(null);
        final List<String> events = new ArrayList<>();
        // The listener is added before settle runs, so it is already registered when the reply is
        // handled.
        AdQualityController.getDispatcher(controller).addListener(EventType.EVENT_RECEIVED, new EventListener() {
            @Override
            public void onEventReceived(JSONObject params) {
                events.add(params.toString());
            }
        });
        settle();

        assertEquals("[{\"id\":7}]", events.toString());
    }

    @Test
    public void reloadReplyRestartsWithSameSettings() throws Exception {
        // The reload reply is replaced with an empty one after three rounds, so the restart does
        // not ask for yet another reload.
        stub("setReply", "{\"reload\":true}");
        AdQualityController controller = start(null);
        // Load, then the config report whose reply asks for the reload, then the restart.
        settle(3);
        // The helper and the loader's action count are recorded before the restart so the test can
        // show it reuses them and adds no actions.
        Object helper = field(controller, "adHelper");
        assertNotNull(helper);
        int actions = ((List<?>) field(ConfigLoader.getInstance(), "actions")).size();
        stub("setReply", "{}");
        settle();

        List<String> received = received();
        // The third request is the config fetch that the restart makes.
        assertEquals("GET /config", received.get(2));
        // Still one success: the restart does not report init to the app a second time.
        assertEquals("[success main=true]", calls.toString());
        assertSame(helper, field(controller, "adHelper"));
        assertEquals(actions, ((List<?>) field(ConfigLoader.getInstance(), "actions")).size());
    }

    @Test
    public void configUpdateStopsAtRestartTaskHiddenKey() throws Exception {
        // Starting and settling first gives ConfigLoader's singleton a completed load before
        // update is called.
        start(null);
        settle();

        // RestartTask decodes its config key first; the empty literal throws.
        assertThrows(StringIndexOutOfBoundsException.class,
                () -> ConfigLoader.getInstance().update(new JSONObject()));
    }

    @Test
    public void configReportSendsItsNameThenStopsAtHiddenConfigName() throws Exception {
        start(null);
        settle();
        // Changes the config the backend serves before the second start.
        stub("setConfig", "{\"report\":false}");
        start(null);
        settle();

        // ConfigSendCallback throws on its hidden name, so the config is never asked again.
        assertEquals("[GET /config, /events {\"name\":\"config\"}, GET /config]", received().toString());
    }

    @Test
    public void messageAndRevenueStopAtHiddenNames() throws Exception {
        // With an empty config, the message and revenue calls run as worker tasks, and the second
        // settle lets them finish before the log is read.
        stub("setConfig", "{}");
        AdQualityController controller = start(null);
        settle();
        controller.sendMessage("hello");
        controller.sendCustomMediationRevenue(new ISAdQualityCustomMediationRevenue(ISAdQualityAdType.BANNER, 0.5));
        settle();

        // Both tasks throw on their hidden event names; the flag stays off, so nothing goes out.
        assertEquals("[GET /config]", received().toString());
    }

    @Test
    public void settingsThrowOnHiddenKeysExceptForNullProfile() {
        assertThrows(ArrayIndexOutOfBoundsException.class, DeviceSettings::new);
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> new SettingsReader(new JSONObject()));
        assertThrows(java.io.UnsupportedEncodingException.class, () -> new ProfileSettings(new JSONObject()));
        // A null profile skips reading, so it has no value and reports disabled.
        ProfileSettings empty = new ProfileSettings(null);
        assertNull(empty.getValueC());
        assertFalse(empty.isEnabled());
    }
}
