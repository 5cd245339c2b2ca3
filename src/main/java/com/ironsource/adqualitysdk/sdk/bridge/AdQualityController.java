/*
 * Builds the SDK from start: begin creates the event sender on the base URL plus /events, a
 * revenue reporter over it, and a ControllerHandler given the shared hooks, the config URL and the
 * package name. On init success, work runs on the main thread: activity tracking, a new
 * EventTracker, a single AdHelper and a ConfigHandler, and the app hears of success only the first
 * time. restart stops the EventTracker and runs begin again. Init errors reach the app only until
 * an AdHelper exists.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.content.Context;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * The SDK's start. An app calls {@link #start} once, best from its first Activity; the init
 * result comes back on the main thread through the app's init listener.
 */
public final class AdQualityController {

    /**
     * The application context is kept, so the controller holds no Activity.
     */
    private final Context context;
    /**
     * Weak, so a finished Activity can be collected; the referent is null when start got a
     * non-Activity context.
     */
    private final WeakReference<Activity> activity;
    private final String backendUrl;
    private final ISAdQualityInitListener initListener;
    private final ISAdQualityAdListener adListener;
    private final EventDispatcher dispatcher = new EventDispatcher();
    private final ConfigSender configSender;
    /**
     * Each begin replaces sender, revenueReporter and handler, so restart swaps them all.
     */
    private Sender sender;
    private RevenueReporter revenueReporter;
    ControllerHandler handler;
    private EventTracker eventTracker;
    // Read by reportInitError on the worker, set on the main thread.
    private volatile AdHelper adHelper;

    private AdQualityController(Context context, String backendUrl, ISAdQualityInitListener initListener,
                                ISAdQualityAdListener adListener) {
        this.context = context.getApplicationContext();
        this.activity = new WeakReference<>(context instanceof Activity ? (Activity) context : null);
        this.backendUrl = backendUrl;
        this.initListener = initListener;
        this.adListener = adListener;
        this.configSender = new ConfigSender(backendUrl + "/config");
    }

    /**
     * Starts the SDK. backendUrl is the base address of the backend (config and sends);
     * adListener may be null.
     */
    public static AdQualityController start(Context context, String backendUrl, ISAdQualityInitListener initListener,
                                            ISAdQualityAdListener adListener) {
        AdQualityController controller = new AdQualityController(context, backendUrl, initListener, adListener);
        controller.begin();
        return controller;
    }

    /**
     * Goes to the reporter that the latest begin built; start runs begin before it returns, so the
     * reporter is set by then.
     */
    public final void sendCustomMediationRevenue(ISAdQualityCustomMediationRevenue revenue) {
        this.revenueReporter.report(revenue);
    }

    public final void sendMessage(String message) {
        this.handler.messageSender.send(message);
    }

    private void begin() {
        ActionHooks hooks = new ActionHooks();
        this.sender = new Sender(this.backendUrl + "/events", hooks);
        this.revenueReporter = new RevenueReporter(this.sender);
        this.handler = new ControllerHandler(this);
        // The sender and the handler get the same hooks object, so both see one callback list.
        this.handler.start(hooks, this.sender, this.backendUrl + "/config", this.context.getPackageName());
    }

    static ISAdQualityAdListener getAdListener(AdQualityController controller) {
        return controller.adListener;
    }

    static void onInitSuccess(final AdQualityController controller) {
        ThreadUtils.runOnUiThread(new Task() {
            @Override
            public final void execute() {
                Activity activity = controller.activity.get();
                // Activity tracking starts only if start got an Activity that is still alive.
                if (activity != null) {
                    ActivityTracker.getInstance().init(activity.getApplication(), activity);
                }
                controller.eventTracker = new EventTracker(controller.context, controller.backendUrl);
                controller.eventTracker.start();
                // A restart keeps the one helper and does not tell the app again.
                boolean first = controller.adHelper == null;
                if (first) {
                    controller.adHelper = new AdHelper(controller.context.getPackageName());
                    controller.adHelper.start(controller.context, null);
                }
                // optBoolean and optString give false and an empty string when the keys are
                // absent.
                JSONObject config = ConfigLoader.getInstance().getConfig();
                new ConfigHandler(controller, config.optBoolean("report"), config.optString("reportName")).post();
                if (first) {
                    controller.initListener.adQualitySdkInitSuccess();
                }
            }
        });
    }

    static void reportInitError(AdQualityController controller, ISAdQualityInitError error, String message) {
        // adHelper is set only on the first success, so once init has succeeded, later failures,
        // such as one during a restart, are not passed to the app.
        if (controller.adHelper != null) {
            return;
        }
        ThreadUtils.post(new InitFailedTask(controller.initListener, error, message));
    }

    static EventDispatcher getDispatcher(AdQualityController controller) {
        return controller.dispatcher;
    }

    // Stops what the start built and starts again with the same settings, on the main thread.
    static void restart(final AdQualityController controller) {
        ThreadUtils.runOnUiThread(new Task() {
            @Override
            public final void execute() {
                // Null before the first success, when restart has nothing to stop.
                if (controller.eventTracker != null) {
                    controller.eventTracker.stop();
                    controller.eventTracker = null;
                }
                // configSender, dispatcher and adHelper survive; only what begin builds is
                // rebuilt.
                controller.begin();
            }
        });
    }

    static Sender getSender(AdQualityController controller) {
        return controller.sender;
    }

    static ConfigSender getConfigSender(AdQualityController controller) {
        return controller.configSender;
    }
}
