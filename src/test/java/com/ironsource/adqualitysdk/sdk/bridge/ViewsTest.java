/*
 * Robolectric tests for the view-tracking layer: ActivityTracker lifecycle and foreground state,
 * AdTracker view discovery, WebViewRegistry, AbstractViewTracker's web view retries, ViewUtils
 * searches, the typed callback adapters, and AdHelper's load, start, click and session flows. The
 * ActivityTracker singleton and ConfigLoader's config are static state, so tests write them by
 * reflection; the tracker is reset before each test so it starts with no listeners. Much of the
 * work goes to the ThreadUtils worker and then to the main looper, so tests drain the worker and
 * then idle the main looper before checking.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shared by the recording listeners, the hook helper and the AdHelper callbacks; each test
     * gets a new list.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Clearing the static instance makes getInstance build a new tracker, so listeners added in
     * earlier tests do not receive this test's events.
     */
    @Before
    public void freshActivityTracker() throws Exception {
        set(ActivityTracker.class, null, "instance", null);
    }

    // --- J1 lifecycle

    @Test
    public void activityTrackerFollowsActivitiesAndForegroundButNotAConfigChange() {
        ActivityTracker tracker = ActivityTracker.getInstance();
        tracker.addListener(new LifecycleListener() {
            public void onActivityCreated(Activity a, Bundle b) { calls.add("created"); }
            public void onActivityStarted(Activity a) { calls.add("started"); }
            public void onActivityResumed(Activity a) { calls.add("resumed"); }
            public void onActivityPaused(Activity a) { calls.add("paused"); }
            public void onActivityStopped(Activity a) { calls.add("stopped"); }
            public void onActivityDestroyed(Activity a) { calls.add("destroyed"); }
            public void onForeground(Activity a) { calls.add("fg"); }
            public void onBackground(Activity a) { calls.add("bg"); }
        });
        // Listeners added before init still receive the events once init hooks the tracker to the
        // application.
        tracker.init(RuntimeEnvironment.getApplication(), null);

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        // Foreground is reported after started and before resumed for the first visible activity.
        assertEquals(Arrays.asList("created", "started", "fg", "resumed"), calls);
        assertSame(first.get(), tracker.getCurrentActivity());
        assertTrue(tracker.isInForeground());

        calls.clear();
        // A recreate stops and restarts the activity as a configuration change, and the test
        // expects no background or foreground event for it.
        first.recreate();
        assertFalse(calls.contains("bg"));
        assertFalse(calls.contains("fg"));
        assertTrue(tracker.isInForeground());

        calls.clear();
        first.pause().stop();
        // Background follows the last activity's stop.
        assertEquals(Arrays.asList("paused", "stopped", "bg"), calls);
        assertFalse(tracker.isInForeground());
        shadowOf(Looper.getMainLooper()).idle(); // the posted DeeplinkHandlers run quietly
    }

    // --- J2 ad view discovery

    @Test
    public void adTrackerHandsOnTheMatchingAdViewsOnTheUiThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        FrameLayout inner = new FrameLayout(activity);
        // Only ad matches everything: rejected carries the tag "no" the predicate refuses, otherId
        // has id 8, not in ids, and excluded is a Button, a TextView subclass that excludedClasses
        // rules out.
        TextView ad = text(activity, 7, null);
        TextView rejected = text(activity, 7, "no");
        TextView otherId = text(activity, 8, null);
        Button excluded = new Button(activity);
        excluded.setId(7);
        inner.addView(ad);
        inner.addView(rejected);
        root.addView(inner);
        root.addView(otherId);
        root.addView(excluded);
        activity.setContentView(root);

        // Options: views of class TextView with id 7, minus Buttons, handed on on the UI thread.
        JSONObject options = new JSONObject("{\"class\":\"android.widget.TextView\",\"ids\":[7],"
                + "\"excludedClasses\":[\"android.widget.Button\"],\"onUiThread\":true}");
        AdTracker tracker = new AdTracker(options, view -> !"no".equals(view.getTag()));
        List<View> seen = new ArrayList<>();
        tracker.setListener(new AdListener() {
            @Override
            public void trackFocus(JSONObject json, View view, Activity from) {
                assertSame(options, json);
                assertSame(activity, from);
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                seen.add(view);
            }
        });

        // The search runs on the worker and only posts the result, so nothing is seen until the
        // main looper is idled.
        tracker.scan(activity, null);
        drainWorker();
        assertTrue(seen.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(ad), seen);

        // under a view: the view itself counts when it matches
        seen.clear();
        // Scanning under a view with no activity; the view itself is a match.
        tracker.scan(null, ad);
        drainWorker();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(ad), seen);

        // after clear the activities are no longer followed
        assertTrue(ActivityTracker.getInstance().getListeners().contains(tracker));
        // clear takes the tracker off the ActivityTracker listeners it was added to.
        tracker.clear();
        assertFalse(ActivityTracker.getInstance().getListeners().contains(tracker));
    }

    @Test
    public void viewEventAndPageEventNamesAreHiddenSoTheyStopAtTheirDecoders() {
        // A scope built with a WebViewRegistry, which these two paths need.
        Scope scope = new Scope("s", "t", new WebViewRegistry());
        assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> new ViewEventTracker(scope, true).trackImpression(new JSONObject(), null, null));
        // Only the exception types thrown by the two paths are pinned.
        assertThrows(java.io.UnsupportedEncodingException.class,
                () -> new ActivityJsCallback(scope, true).runOnActivity(new JSONObject(), null, null));
    }

    // --- J3 tracker registry

    @Test
    @SuppressWarnings("unchecked")
    public void registryKeysAreHiddenSoTrackRegistersNothingWhileClearStillClears() throws Exception {
        // The test reads the private maps by reflection, since the registry exposes no getters for
        // them.
        WebViewRegistry registry = new WebViewRegistry();
        Map<String, AdTracker> ads = (Map<String, AdTracker>) get(WebViewRegistry.class, registry, "adEntries");
        // Neither trackAd nor trackSession leaves an entry, even after the worker has drained.
        registry.trackAd(new JSONObject(), new AdListener() {});
        registry.trackSession(new JSONObject(), new WebViewCallbackAdapter());
        drainWorker();
        assertTrue(ads.isEmpty());
        assertTrue(((Map<?, ?>) get(WebViewRegistry.class, registry, "sessionEntries")).isEmpty());

        AdTracker tracker = new AdTracker(new JSONObject("{\"class\":\"android.view.View\"}"), null);
        // Put straight into the map so that clearAds has an entry to clear.
        ads.put("k", tracker);
        // clearAds works on the worker: it empties the map and clears each tracker, which takes
        // the tracker off the ActivityTracker listeners.
        registry.clearAds();
        drainWorker();
        assertTrue(ads.isEmpty());
        assertFalse(ActivityTracker.getInstance().getListeners().contains(tracker));
    }

    // --- J4 web views inside an ad view

    @Test
    public void viewTrackerRetriesOnLayoutUntilTheAdViewHasAWebView() throws Exception {
        FrameLayout adView = new FrameLayout(context);
        List<WebView> reported = new ArrayList<>();
        TrackingSession session = new TrackingSession();
        AbstractViewTracker<FrameLayout> tracker = new AbstractViewTracker<FrameLayout>(null) {
            // The ad view is its own search root.
            View findView(FrameLayout source) { return source; }

            void onViewsReady(FrameLayout source, List<WebView> views) {
                // Collects the WebViews inside the ad view into the list the tracker checks.
                ViewUtils.collectViewsIn(source, WebView.class, false, true, null, null, views);
            }

            // Always the same session, so the test can read the label and tracking id it was
            // given.
            TrackingSession createSession() { return session; }

            WebViewEvents<WebView, FrameLayout> createListener() {
                return new WebViewCallbackAdapter() {
                    @Override
                    public void handleViewShown(JSONObject options, WebView webView, View view) {
                        assertSame(adView, view);
                        reported.add(webView);
                    }
                };
            }
        };
        // Track web views, key by hash and ignore visibility, so the unattached frame still
        // counts.
        tracker.setOptions(tracker.new TrackerOptions().setTrackWebViews(true).setUseHashKey(true).setIgnoreVisibility(true));

        // No web view yet: the listener is told once with a null web view, and the session keeps
        // the given label.
        tracker.trackWithLabel(adView, "first");
        assertEquals(Collections.singletonList((WebView) null), reported);
        assertEquals("first", session.getLabel());

        WebView web = new WebView(context);
        adView.addView(web);
        // The layout triggers the retry, which now finds the web view.
        adView.layout(0, 0, 10, 10);
        assertEquals(Arrays.asList(null, web), reported);
        // With the hash key on, the label becomes the web view's hashCode in hex.
        assertEquals(Integer.toHexString(web.hashCode()), session.getLabel());
        assertEquals(session.getTrackingId(adView), tracker.getTrackingId(adView));

        // the same web view is told once; a later layout no longer retries
        tracker.trackWithLabel(adView, "again");
        // Tracking again with a new label and laying out again does not report the same web view a
        // second time.
        adView.layout(0, 0, 20, 20);
        assertEquals(2, reported.size());
    }

    // --- J5 ViewUtils

    @Test
    public void viewUtilsFindViewsByClassIdsAndExclusions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        // Tree: root holds a (id 1), b (a SubAdText, id 2) and nested (id 5), which holds c (id
        // 3).
        AdText a = new AdText(activity, 1);
        AdText b = new SubAdText(activity, 2);
        FrameLayout nested = new FrameLayout(activity);
        nested.setId(5);
        AdText c = new AdText(activity, 3);
        nested.addView(c);
        root.addView(a);
        root.addView(b);
        root.addView(nested);
        activity.setContentView(root);

        // The content view is the activity's content frame, whose first child is the root that was
        // set.
        assertSame(root, ((FrameLayout) ViewUtils.getContentView(activity)).getChildAt(0));
        // With the AdText class name excluded and any id (-1), a is skipped and its subclass b is
        // found, so the exclusion compares exact classes.
        assertSame(b, ViewUtils.findFirstView(activity, AdText.class, -1,
                Collections.singletonList(AdText.class.getName()), null));
        // Id 5 belongs to nested, not to c, and c is the only view inside it, so the id picks the
        // container to search.
        assertSame(c, ViewUtils.findFirstView(activity, AdText.class, 5, null, null));
        // A class name that names no class finds nothing.
        assertNull(ViewUtils.findFirstView(activity, AdText.class, -1, null, "no.such"));

        List<AdText> found = new ArrayList<>();
        // Ids 1 and 3 select a and c; b, with id 2, is left out.
        ViewUtils.collectViews(activity, AdText.class, false, Arrays.asList(1, 3), null, found);
        assertEquals(Arrays.asList(a, c), found);
        found.clear();
        // Excluding SubAdText drops b; the rest come back in tree order.
        ViewUtils.collectViewsIn(root, AdText.class, false, true, null,
                Collections.singletonList(SubAdText.class.getName()), found);
        assertEquals(Arrays.asList(a, c), found);
        assertSame(c, ViewUtils.findFirstViewIn(nested, AdText.class, false));

        // The activity is found from the view attached under it.
        assertSame(activity, ViewUtils.getActivityOf(c));
        assertSame(c.getRootView(), ViewUtils.getRootView(c));
        // A view built on the application context has no activity, is its own root and is not
        // visible on screen.
        AdText detached = new AdText(context, 4);
        assertNull(ViewUtils.getActivityOf(detached));
        assertSame(detached, ViewUtils.getRootView(detached));
        assertFalse(ViewUtils.isVisibleOnScreen(detached));
    }

    /**
     * Sets its id at construction so the searches above can select by id.
     */
    public static class AdText extends TextView {
        public AdText(Context context, int id) {
            super(context);
            setId(id);
        }
    }

    /**
     * Exists only so exclusion by exact class name can be told apart from subclass matching.
     */
    public static class SubAdText extends AdText {
        public SubAdText(Context context, int id) {
            super(context, id);
        }
    }

    // --- J6 typed adapters

    @Test
    public void adaptersHandEachUntypedCallbackToItsTypedHook() {
        WebView web = new WebView(context);
        View view = new View(context);
        // Each typed hook records its name, and hook fails the test if either object arrives null.
        WebViewCallbackAdapter adapter = new WebViewCallbackAdapter() {
            public void handleViewShown(JSONObject o, WebView w, View v) { hook("shown", w, v); }
            public void handleViewHidden(JSONObject o, WebView w, View v) { hook("hidden", w, v); }
            public void handleViewRemoved(JSONObject o, WebView w, View v) { hook("removed", w, v); }
            public void handleViewAttached(JSONObject o, WebView w, View v) { hook("attached", w, v); }
            public void handleViewDetached(JSONObject o, WebView w, View v) { hook("detached", w, v); }
            public void handleViewReplaced(JSONObject o, WebView w, Object r, View v) { hook("replaced", w, v); }
            public void handleViewUpdated(JSONObject o, WebView w, Object r, View v) { hook("updated", w, v); }
            public void handleViewChanged(JSONObject o, WebView w, Object r, View v) { hook("changed", w, v); }
        };
        JSONObject o = new JSONObject();
        // Each untyped call reaches the typed hook of the same name, in the order called.
        adapter.onViewShown(o, web, view);
        adapter.onViewHidden(o, web, view);
        adapter.onViewRemoved(o, web, view);
        adapter.onViewAttached(o, web, view);
        adapter.onViewDetached(o, web, view);
        adapter.onViewReplaced(o, web, 1, view);
        adapter.onViewUpdated(o, web, 1, view);
        adapter.onViewChanged(o, web, 1, view);
        assertEquals(Arrays.asList("shown", "hidden", "removed", "attached", "detached", "replaced", "updated",
                "changed"), calls);

        calls.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Records which typed web view hook each untyped JsCallback call reaches.
        JsCallback js = new JsCallback() {
            public void onWebViewResume(JSONObject c, WebView w, Activity a) { hook("resume", w, a); }
            public void onWebViewStart(JSONObject c, WebView w, Activity a) { hook("start", w, a); }
            public void onWebViewStop(JSONObject c, WebView w, Activity a) { hook("stop", w, a); }
            public void onWebViewPause(JSONObject c, WebView w, Activity a) { hook("pause", w, a); }
            public void onWebViewDestroy(JSONObject c, WebView w, Activity a) { hook("destroy", w, a); }
            public void onWebViewResumeWithValue(JSONObject c, WebView w, Object x, Activity a) { hook("resumeV", w, a); }
            public void onWebViewStopWithValue(JSONObject c, WebView w, Object x, Activity a) { hook("stopV", w, a); }
            public void onWebViewDestroyWithValue(JSONObject c, WebView w, Object x, Activity a) { hook("destroyV", w, a); }
        };
        js.onStart(o, web, activity);
        js.onStop(o, web, activity);
        js.onPause(o, web, activity);
        js.onResume(o, web, activity);
        js.onDestroy(o, web, activity);
        js.onStopWithValue(o, web, 1, activity);
        js.onPauseWithValue(o, web, 1, activity);
        js.onDestroyWithValue(o, web, 1, activity);
        // The calls and hooks pair in order: onStart gives resume, onStop pause, onPause stop,
        // onResume destroy, onDestroy start, and the three calls with values give destroyV, stopV
        // and resumeV.
        assertEquals(Arrays.asList("resume", "pause", "stop", "destroy", "start", "destroyV", "stopV", "resumeV"),
                calls);
    }

    // --- J7 ad helper flows and the session registry

    @Test
    public void loadBuildsTheStateOrTakesTheBlockedPathThenStarts() throws Exception {
        // Timeout 0, and ad network "net" lists the app "app" as blocked.
        setConfig("{\"timeout\":0,\"blocked\":{\"net\":[\"app\"]}}");
        AdHelper helper = new AdHelper("app");
        List<String> blocked = new ArrayList<>();
        // Loads "k" with the settings s = 2 and a callback that records "k".
        helper.load("k", context, "K", blocked, Collections.singletonMap("s", 2), () -> calls.add("k"));
        // "net" is blocked for this app, so its name "Net" goes into the blocked list and no state
        // is built.
        helper.load("net", context, "Net", blocked, null, () -> calls.add("net"));
        drainWorker();
        // not started yet: no settings and no applied config go into the state
        assertEquals("{}", AdHelper.states(helper).get("k").toString());
        // Only the blocked network's name has been added.
        assertEquals(Collections.singletonList("Net"), blocked);
        assertTrue(calls.isEmpty());
        // Starting posts the callback to the main looper, so it runs only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("k"), calls);
        assertTrue(AdHelper.isStarted(helper));

        // once started, the blocked path starts again after the timeout
        helper.load("net", context, "Net", blocked, null, () -> calls.add("net"));
        drainWorker();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("k", "net"), calls);
        // The blocked path still builds no state for "net".
        assertFalse(AdHelper.states(helper).containsKey("net"));

        // a state update lands after the timeout, over the settings the start brought
        helper.update(context, "k", Collections.singletonMap("x", 3), new Task() {
            public void execute() { calls.add("updated"); }
        });
        drainWorker();
        shadowOf(Looper.getMainLooper()).idle();
        // The update merges x = 3 over the s = 2 that the start brought, giving {"s":2,"x":3}.
        assertEquals("{\"s\":2,\"x\":3}", AdHelper.states(helper).get("k").toString());
        assertTrue(calls.contains("updated"));
    }

    @Test
    public void startAppliesTheConfigAndReappliesItOnEachReload() throws Exception {
        // The config gives network "k" the setting b = 2.
        setConfig("{\"k\":{\"b\":2}}");
        AdHelper helper = new AdHelper("app");
        helper.start(context, Collections.singletonMap("s", 1));
        drainWorker();
        assertTrue(AdHelper.isStarted(helper));
        helper.load("k", context, "K", new ArrayList<>(), null, () -> {});
        drainWorker();
        // The state joins the start's settings, s = 1, with the config's b = 2.
        assertEquals("{\"s\":1,\"b\":2}", AdHelper.states(helper).get("k").toString());

        // apply is private, so it is called by reflection to act as a config reload.
        Method apply = ConfigLoader.class.getDeclaredMethod("apply", JSONObject.class);
        apply.setAccessible(true);
        // The reloaded config blocks "k" for this app, so its state is dropped.
        apply.invoke(ConfigLoader.getInstance(), new JSONObject("{\"blocked\":{\"k\":[\"app\"]}}"));
        assertFalse(AdHelper.states(helper).containsKey("k"));
        // Runs any work the reload posted, so none is left pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backgroundPausesAStartedHelperSoItsClicksAreNotSet() throws Exception {
        // An empty config: nothing blocked and no network settings.
        setConfig("{}");
        AdHelper helper = new AdHelper("app");
        Registry registry = AdHelper.registry(helper);
        // Registering "Ad" opens the session "ad" that the clicks below act on.
        helper.registerAd("Ad", context, new AdData(null, null), new Task() {});
        // ready posts its callback to the main looper, so it runs only after idling.
        helper.ready(() -> calls.add("ready"), context);
        drainWorker();
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("ready"), calls);
        HelperLifecycleListener lifecycle = (HelperLifecycleListener) get(AdHelper.class, helper, "lifecycle");
        // The helper's lifecycle listener is registered with the ActivityTracker, so background
        // and foreground reach it.
        assertTrue(ActivityTracker.getInstance().getListeners().contains(lifecycle));

        // not started: the background leaves clicks on
        lifecycle.onBackground(null);
        // The name "AD" is lower-cased to the session "ad", and the click keeps the key passed to
        // click.
        click(helper, "AD");
        assertEquals("key", registry.sessions.get("ad").click.key);

        AdHelper.startWith(helper, context, null, () -> {});
        // The click is cleared so the next check can see whether a new one is set.
        registry.sessions.get("ad").click = null;
        lifecycle.onBackground(null);
        click(helper, "ad");
        // Started and in the background: the click is not set.
        assertNull(registry.sessions.get("ad").click);
        // Back in the foreground, clicks are set again.
        lifecycle.onForeground(null);
        click(helper, "ad");
        // The click's source is the module's name.
        assertEquals("mod", registry.sessions.get("ad").click.source);
    }

    @Test
    public void registeringAnAdOpensALowerCasedSessionAndBindsItsCallbacks() throws Exception {
        AdHelper helper = new AdHelper("app");
        Registry registry = AdHelper.registry(helper);
        // A new registry is idle until a session has bound its callbacks.
        assertTrue(registry.isIdle());
        // Registers "MyAd" with a callback and a task that records "task".
        helper.registerAd("MyAd", context, new AdData(new Session.Callback() {}, null), new Task() {
            public void execute() { calls.add("task"); }
        });
        drainWorker();
        // The session is stored under the lower-cased id, and lookup is case-sensitive, so "MyAd"
        // finds nothing.
        assertEquals("myad", registry.lookupId("myad"));
        assertNull(registry.lookupId("MyAd"));
        // Binding is posted to the main looper, so the registry stays idle until it runs.
        assertTrue(registry.isIdle());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(registry.isIdle());
        assertEquals(Collections.singletonList("task"), calls);

        // the setters touch an existing session only
        registry.setListener("other", new Session.Listener() {});
        // None of these setters creates a session for an unknown name.
        registry.setCallback("other", new Session.Callback() {});
        registry.setClick("other", new Click("k", "m"), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singleton("myad"), registry.sessions.keySet());

        // Registering "myad" again makes the registry idle again until the next setter.
        registry.register("myad");
        assertTrue(registry.isIdle());
        // A setter on an existing session makes the registry busy again after the main looper
        // runs.
        registry.setListener("myad", new Session.Listener() {});
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(registry.isIdle());
    }

    // --- helpers

    private void click(AdHelper helper, String name) throws Exception {
        // A module named "mod" with no handlers; its name becomes the click's source.
        Expression module = new Expression("mod") {
            Class getType(String n) { return null; }
            Map<String, Expression.Handler> getHandlers() { return new HashMap<>(); }
        };
        // The click goes through the worker and then the main looper, so both are drained before
        // the caller checks.
        helper.click(context, "key", module, name, "v", null, new Task() {});
        drainWorker();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails unless the adapter passed both objects through.
     */
    private void hook(String name, Object first, Object second) {
        assertTrue(first != null && second != null);
        calls.add(name);
    }

    private static TextView text(Context context, int id, Object tag) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setTag(tag);
        return view;
    }

    /**
     * The same wait as HooksTest's awaitWorker: a latch task queued behind the earlier work, for
     * up to five seconds.
     */
    private static void drainWorker() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ThreadUtils.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /**
     * Overwrites the private config of the ConfigLoader singleton, so the AdHelper tests see this
     * JSON.
     */
    private static void setConfig(String json) throws Exception {
        set(ConfigLoader.class, ConfigLoader.getInstance(), "config", new JSONObject(json));
    }

    private static Object get(Class<?> type, Object target, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
