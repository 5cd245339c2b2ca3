/*
 * Callback contract for web-page lifecycle events, each taking the command's JSON arguments with
 * the web view and the activity passed as plain Objects.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

/**
 * Untyped web-page events: (web view, activity), some with a value.
 */
public interface WebViewListener {
    void onStart(JSONObject commandJson, Object webView, Object activity);

    void onStop(JSONObject commandJson, Object webView, Object activity);

    void onPause(JSONObject commandArgs, Object webView, Object activity);

    void onResume(JSONObject commandArgs, Object webView, Object activity);

    void onDestroy(JSONObject commandArgs, Object webView, Object activity);

    /**
     * In the three WithValue methods the extra value comes between the web view and the activity.
     */
    void onStopWithValue(JSONObject commandArgs, Object webView, Object value, Object activity);

    void onPauseWithValue(JSONObject commandArgs, Object webView, Object value, Object activity);

    void onDestroyWithValue(JSONObject commandArgs, Object webView, Object value, Object activity);
}
