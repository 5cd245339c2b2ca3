package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Follows the web views of the resumed activities and tells its listener, with the activity's
 * content view, when they are shown (activity resumed) and hidden (activity paused).
 */
final class SessionTracker implements LifecycleListener {
    private JSONObject options;
    private WebViewCallbackAdapter listener;

    SessionTracker(JSONObject options) {
        this.options = options;
        ActivityTracker.getInstance().addListener(this);
    }

    // options under the same key describe the same session: the newer ones win
    final void merge(JSONObject options) {
        this.options = options;
    }

    final void setListener(WebViewCallbackAdapter listener) {
        this.listener = listener;
    }

    final void clear() {
        ActivityTracker.getInstance().removeListener(this);
        this.listener = null;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        WebViewCallbackAdapter listener = this.listener;
        if (listener != null) {
            View content = ViewUtils.getContentView(activity);
            for (WebView webView : findWebViews(activity)) {
                listener.onViewShown(this.options, webView, content);
            }
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        WebViewCallbackAdapter listener = this.listener;
        if (listener != null) {
            View content = ViewUtils.getContentView(activity);
            for (WebView webView : findWebViews(activity)) {
                listener.onViewHidden(this.options, webView, content);
            }
        }
    }

    private static List<WebView> findWebViews(Activity activity) {
        List<WebView> found = new ArrayList<>();
        ViewUtils.collectViews(activity, WebView.class, true, null, null, found);
        return found;
    }
}
