package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Reports one tracked view, with its main web view, to the session that holds its tracking id.
 */
abstract class BaseTracker {

    /**
     * Report a tracked view
     * @param options - the options for the view
     * @param webView - its main web view, or null when it has none
     * @param view - the tracked view
     */
    void track(JSONObject options, WebView webView, Object view) {
        TrackingSession session = TrackingSession.get(getTrackingId(view));
        if (session != null) {
            session.report(options, webView, view);
        }
    }

    /**
     * Track the view again under the given label
     */
    void refresh(JSONObject options, String label, Object view) {
        ((AbstractViewTracker) this).trackView(options, view, label);
    }

    protected abstract String getTrackingId(Object source);
}
