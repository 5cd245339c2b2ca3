package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

/**
 * Events about the web views of a tracked view.
 * @param <W> - the web view type
 * @param <V> - the tracked view type
 */
public interface WebViewEvents<W, V> {
    void onViewShown(JSONObject options, W webView, V view);

    void onViewHidden(JSONObject options, W webView, V view);

    void onViewRemoved(JSONObject options, W webView, V view);

    void onViewAttached(JSONObject options, W webView, V view);

    void onViewDetached(JSONObject options, W webView, V view);

    void onViewReplaced(JSONObject options, W webView, Object result, V view);

    void onViewUpdated(JSONObject options, W webView, Object result, V view);

    void onViewChanged(JSONObject options, W webView, Object result, V view);
}
