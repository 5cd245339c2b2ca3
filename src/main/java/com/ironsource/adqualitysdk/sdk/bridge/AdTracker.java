package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Finds the views of one ad class in the resumed activities, keeps those its AdConfig accepts,
 * and reports each to its AdListener as an impression.
 */
final class AdTracker implements LifecycleListener {
    private JSONObject options;
    private AdConfig details;
    private AdListener listener;
    private Class<? extends View> adClass;
    private AdTracker.Config config;
    private final List<View> views = new ArrayList<>();

    AdTracker(JSONObject options, AdConfig details) {
        this.details = details;
        apply(options);
        ActivityTracker.getInstance().addListener(this);
        Activity current = ActivityTracker.getInstance().getCurrentActivity();
        if (current != null) {
            scan(current, null);
        }
    }

    // options under the same key describe the same ads: the newer ones win, and a new AdConfig
    // replaces the old one
    final void merge(JSONObject options, AdConfig details) {
        apply(options);
        if (details != null) {
            this.details = details;
        }
    }

    final void setListener(AdListener listener) {
        this.listener = listener;
    }

    final void clear() {
        ActivityTracker.getInstance().removeListener(this);
        this.listener = null;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        scan(activity, null);
    }

    /**
     * Look for the ad views under the view, or under the whole activity when view is null
     */
    final void scan(Activity activity, View view) {
        if (this.adClass != null) {
            ThreadUtils.execute(new AdViewScanTask(this, activity, view));
        }
    }

    private void apply(JSONObject options) {
        this.options = options;
        try {
            this.adClass = Class.forName(options.optString("class")).asSubclass(View.class);
        } catch (ClassNotFoundException absent) {
            // the app does not have this ad class, so there is nothing to look for
            this.adClass = null;
        }
        this.config = new Config(options);
    }

    private void report(List<View> found) {
        AdListener listener = this.listener;
        if (listener == null) {
            return;
        }
        for (View view : found) {
            if (this.details == null || this.details.test(view)) {
                listener.trackImpression(this.options, view, ViewUtils.getActivityOf(view));
            }
        }
    }

    static List<View> views(AdTracker tracker) {
        return tracker.views;
    }

    static Class<? extends View> adClass(AdTracker tracker) {
        return tracker.adClass;
    }

    static AdTracker.Config config(AdTracker tracker) {
        return tracker.config;
    }

    static void collectViews(Activity activity, View view, Class cls, boolean recursive, List<Integer> ids,
                             List<String> excludedClasses, List out) {
        if (view != null) {
            ViewUtils.collectViewsIn(view, cls, false, recursive, ids, excludedClasses, out);
        } else {
            ViewUtils.collectViews(activity, cls, recursive, ids, excludedClasses, out);
        }
    }

    static void reportFound(AdTracker tracker, List views) {
        tracker.report(views);
    }

    /**
     * How to look for the ad views, read from the options
     */
    static final class Config {
        private final boolean onUiThread;
        private final boolean recursive;
        private final List<Integer> ids = new ArrayList<>();
        private final List<String> excludedClasses = new ArrayList<>();

        Config(JSONObject options) {
            this.onUiThread = options.optBoolean("onUiThread");
            this.recursive = options.optBoolean("recursive");
            JSONArray ids = options.optJSONArray("ids");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                this.ids.add(ids.optInt(i));
            }
            JSONArray excluded = options.optJSONArray("excludedClasses");
            for (int i = 0; excluded != null && i < excluded.length(); i++) {
                this.excludedClasses.add(excluded.optString(i));
            }
        }

        static boolean onUiThread(Config config) {
            return config.onUiThread;
        }

        static boolean recursive(Config config) {
            return config.recursive;
        }

        static List<String> excludedClasses(Config config) {
            return config.excludedClasses;
        }

        static List<Integer> ids(Config config) {
            return config.ids;
        }
    }
}
