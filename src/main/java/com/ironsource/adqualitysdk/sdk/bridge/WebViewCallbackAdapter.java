/*
 * Turns the untyped WebViewEvents callbacks into typed ones: each on… method casts its webView
 * argument to WebView and its view argument to View, passes the options and any result through
 * unchanged, and calls the matching handle… method. Every handle… method is empty, so a subclass
 * overrides only the events it needs. If a webView or view argument is not of the cast type, the
 * forwarding method throws ClassCastException before any handler runs.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;

public class WebViewCallbackAdapter implements WebViewEvents {

    // callbacks that you should override
    public void handleViewShown(JSONObject options, WebView webView, View view) {}

    public void handleViewDetached(JSONObject options, WebView webView, View view) {}

    /**
     * Changed, updated and replaced events carry an extra result object, which is forwarded as a
     * plain Object without a cast.
     */
    public void handleViewChanged(JSONObject options, WebView webView, Object result, View view) {}

    public void handleViewUpdated(JSONObject options, WebView webView, Object result, View view) {}

    public void handleViewHidden(JSONObject options, WebView webView, View view) {}

    public void handleViewAttached(JSONObject options, WebView webView, View view) {}

    public void handleViewReplaced(JSONObject options, WebView webView, Object result, View view) {}

    public void handleViewRemoved(JSONObject options, WebView webView, View view) {}

    // forward the untyped events to the typed callbacks
    @Override
    public void onViewShown(JSONObject options, Object webView, Object view) {
        // The cast is done once here, so handlers receive WebView and View directly. A null
        // argument passes through the cast and reaches the handler as null.
        handleViewShown(options, (WebView) webView, (View) view);
    }

    @Override
    public void onViewHidden(JSONObject options, Object webView, Object view) {
        handleViewHidden(options, (WebView) webView, (View) view);
    }

    @Override
    public void onViewReplaced(JSONObject options, Object webView, Object result, Object view) {
        handleViewReplaced(options, (WebView) webView, result, (View) view);
    }

    @Override
    public void onViewRemoved(JSONObject options, Object webView, Object view) {
        handleViewRemoved(options, (WebView) webView, (View) view);
    }

    @Override
    public void onViewUpdated(JSONObject options, Object webView, Object result, Object view) {
        handleViewUpdated(options, (WebView) webView, result, (View) view);
    }

    @Override
    public void onViewAttached(JSONObject options, Object webView, Object view) {
        handleViewAttached(options, (WebView) webView, (View) view);
    }

    @Override
    public void onViewDetached(JSONObject options, Object webView, Object view) {
        handleViewDetached(options, (WebView) webView, (View) view);
    }

    @Override
    public void onViewChanged(JSONObject options, Object webView, Object result, Object view) {
        handleViewChanged(options, (WebView) webView, result, (View) view);
    }
}
