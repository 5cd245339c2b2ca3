package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Follows the web pages of the resumed activities: the web views found in the activity and the
 * ones its provider gives are reported to its events when the activity resumes and pauses.
 */
final class PageTracker implements LifecycleListener {
    private JSONObject options;
    private WebViewProvider provider;
    private DefaultWebViewEvents events;
    private ImpressionCallback callback;

    PageTracker(JSONObject options, WebViewProvider provider) {
        this.options = options;
        this.provider = provider;
        ActivityTracker.getInstance().addListener(this);
    }

    final void setProvider(WebViewProvider provider) {
        this.provider = provider;
    }

    // options under the same key describe the same pages: the newer ones win
    final void merge(JSONObject options) {
        this.options = options;
    }

    final void setEvents(DefaultWebViewEvents events) {
        this.events = events;
    }

    final void setCallback(ImpressionCallback callback) {
        this.callback = callback;
    }

    final void clear() {
        ActivityTracker.getInstance().removeListener(this);
        this.events = null;
        this.callback = null;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        DefaultWebViewEvents events = this.events;
        if (events != null) {
            for (WebView webView : findWebViews(activity)) {
                events.runOnActivity(this.options, webView, activity);
            }
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        DefaultWebViewEvents events = this.events;
        if (events != null) {
            for (WebView webView : findWebViews(activity)) {
                events.runWithDefault(this.options, webView, activity);
            }
        }
    }

    private List<WebView> findWebViews(Activity activity) {
        List<WebView> found = new ArrayList<>();
        ViewUtils.collectViews(activity, WebView.class, true, null, null, found);
        return ViewFilter.filter(found, this.provider != null ? this.provider.getWebViews(activity) : new ArrayList<WebView>());
    }
}
