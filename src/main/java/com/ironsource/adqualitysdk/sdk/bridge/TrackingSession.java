package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * One tracking session of an ad view: its label, tags and flags, the web views attached to it,
 * and the listener told about them. Sessions are found again by their tracking id.
 */
final class TrackingSession {
    private static final Map<String, WeakReference<TrackingSession>> sessions = new HashMap<>();

    private WebViewEvents listener;
    private String id;
    private String defaultLabel;
    private List<String> tags;
    private boolean enableLabel;
    private boolean ignoreVisibility;
    private boolean forceSend;
    private String label;
    private List<WebView> webViews = new ArrayList<>();
    private WebView reported;

    static TrackingSession get(String id) {
        synchronized (sessions) {
            WeakReference<TrackingSession> ref = sessions.get(id);
            return ref != null ? ref.get() : null;
        }
    }

    void setListener(WebViewEvents listener) {
        this.listener = listener;
    }

    // the first begin gives the session its tracking id; later ones keep it
    void begin() {
        synchronized (sessions) {
            if (this.id == null) {
                this.id = UUID.randomUUID().toString();
                sessions.put(this.id, new WeakReference<>(this));
            }
        }
    }

    void configure(String label, List<String> tags, boolean enableLabel, boolean ignoreVisibility, boolean forceSend) {
        this.defaultLabel = label;
        this.tags = tags;
        this.enableLabel = enableLabel;
        this.ignoreVisibility = ignoreVisibility;
        this.forceSend = forceSend;
    }

    // without a label of its own the session takes the configured one, when that is enabled
    void setLabel(String label) {
        this.label = label != null ? label : this.enableLabel ? this.defaultLabel : null;
    }

    String getLabel() {
        return this.label;
    }

    void setWebViews(List<WebView> webViews) {
        this.webViews = new ArrayList<>(webViews);
    }

    String getTrackingId(Object source) {
        return this.id;
    }

    /**
     * Tell the listener about the tracked view: shown, or hidden when its web view is not shown
     * and visibility counts. The same web view is told once unless forceSend is set.
     */
    void report(JSONObject options, WebView webView, Object view) {
        if (this.listener == null || (webView != null && webView == this.reported && !this.forceSend)) {
            return;
        }
        this.reported = webView;
        if (webView != null && !this.ignoreVisibility && !webView.isShown()) {
            this.listener.onViewHidden(options, webView, view);
        } else {
            this.listener.onViewShown(options, webView, view);
        }
    }
}
