package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The library's own events: made by the EventGenerator, stored through the DataLoader and uploaded
 * to the backend in batches; activity starts and stops and crashes are tracked too.
 */
final class EventTracker implements ListenerHolder {
    static final String ACTIVITY_STARTED = "activity_started";
    private static final String BATCH_EVENT = "events";
    private static final String STORE_KEY = "event_";
    private static final int BATCH_SIZE = 20;
    private static final long SEND_INTERVAL_MS = 30000L;
    private static final long MAX_SEND_INTERVAL_MS = 600000L;

    private final Context context;
    final String backendUrl;
    final UrlBuilder urlBuilder = new UrlBuilder();
    final List<JSONObject> eventStore = Collections.synchronizedList(new ArrayList<JSONObject>());
    final Handler handler = new Handler(Looper.getMainLooper());
    long sendInterval = SEND_INTERVAL_MS;
    EventGenerator eventGenerator;
    ClickTracker eventSender;
    DataLoader dataLoader;
    Thread.UncaughtExceptionHandler previousExceptionHandler;
    private Thread.UncaughtExceptionHandler crashHandler;
    private ActivityEventReporter activityCallback;

    EventTracker(Context context, String backendUrl) {
        this.context = context.getApplicationContext();
        this.backendUrl = backendUrl;
    }

    void start() {
        this.dataLoader = new DataLoader("", STORE_KEY, new MainPoster(this.context));
        this.eventGenerator = new EventGenerator(new StoreEventListener(this));
        this.eventSender = new ClickTracker(this.context);
        this.eventSender.start();
        this.previousExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.crashHandler = new CrashHandler(this);
        Thread.setDefaultUncaughtExceptionHandler(this.crashHandler);
        this.activityCallback = new ActivityEventReporter(this);
        ActivityTracker.getInstance().addListener(this.activityCallback);
    }

    void stop() {
        ActivityTracker.getInstance().removeListener(this.activityCallback);
        if (Thread.getDefaultUncaughtExceptionHandler() == this.crashHandler) {
            Thread.setDefaultUncaughtExceptionHandler(this.previousExceptionHandler);
        }
        this.eventSender.getReceiver().unregister();
        this.handler.removeCallbacksAndMessages(null);
        this.eventStore.clear();
    }

    /**
     * Queues the named event with its details for the next upload.
     */
    final void reportEvent(String name, JSONObject data) {
        this.eventGenerator.generate(name, data);
    }

    /**
     * Sends the named event at once, without storing it; the holder gets the result.
     */
    final void sendEventNow(String name, JSONObject data, ListenerHolder holder) {
        this.eventGenerator.generate(name, data, new SendEventListener(this, new JSONArray(), Collections.emptyList(), holder));
    }

    /**
     * Stores the event, then runs the task.
     */
    final void sendEvent(JSONObject event, Task then) {
        this.dataLoader.sendItem(new EventPayload(event), then);
    }

    /**
     * Schedules the upload of the stored events.
     */
    final void onEventHandled() {
        this.dataLoader.loadCount(new UploadScheduler(this, false));
    }

    final boolean isBatchFull(int count) {
        return count >= BATCH_SIZE;
    }

    /**
     * Posts up to a batch of stored events; they are removed once the backend took them.
     */
    final void sendPendingEvents() {
        this.dataLoader.loadItems(BATCH_SIZE, this::upload);
    }

    private void upload(List<EventPayload> items) {
        if (items.isEmpty()) {
            return;
        }
        JSONArray array = new JSONArray();
        for (EventPayload item : items) {
            array.put(item.getData());
        }
        this.eventGenerator.generate(BATCH_EVENT, array, new SendEventListener(this, array, items, this));
    }

    /**
     * Waits twice as long (up to a limit) before the next upload.
     */
    final void onSendFailed() {
        this.sendInterval = Math.min(this.sendInterval * 2, MAX_SEND_INTERVAL_MS);
        this.handler.removeCallbacksAndMessages(null);
        this.handler.postDelayed(new UploadTask(new UploadScheduler(this, false)), this.sendInterval);
    }

    /**
     * Uploads the stored events at once.
     */
    final void handleCrash() {
        this.dataLoader.loadCount(new UploadScheduler(this, true));
    }

    /**
     * The result of an upload of stored events.
     */
    @Override
    public final void deliver(ReportTarget target, String message) {
        if (target.getProvider().getIndex() / 100 == 2) {
            this.sendInterval = SEND_INTERVAL_MS;
            this.eventStore.clear();
        } else {
            onSendFailed();
        }
    }

    static final class UrlBuilder {
        /**
         * @return the url the events are posted to
         */
        String build(String backendUrl) {
            return backendUrl + "/events";
        }
    }
}
