/*
 * Adapts the untyped WebViewListener callbacks to typed hooks. Each on* override casts its webView
 * and activity arguments to WebView and Activity and calls one of the onWebView* methods. Those
 * hooks are empty here, so a subclass overrides only the ones it needs. In the WithValue variants
 * the value argument is passed through without a cast.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.webkit.WebView;

import org.json.JSONObject;

public class JsCallback implements WebViewListener {
    /**
     * Empty by default; the typed hooks let subclasses receive WebView and Activity without
     * casting for themselves.
     */
    public void onWebViewResume(JSONObject commandJson, WebView webView, Activity activity) {
    }

    public void onWebViewStart(JSONObject commandJson, WebView webView, Activity activity) {
    }
    public void onWebViewResumeWithValue(JSONObject commandArgs, WebView webView, Object value, Activity activity) {
    }

    public void onWebViewStopWithValue(JSONObject commandArgs, WebView webView, Object value, Activity activity) {
    }

    public void onWebViewStop(JSONObject commandJson, WebView webView, Activity activity) {
    }
    public void onWebViewPause(JSONObject commandArgs, WebView webView, Activity activity) {
    }

    public void onWebViewDestroy(JSONObject commandJson, WebView webView, Activity activity) {
    }

    public void onWebViewDestroyWithValue(JSONObject commandArgs, WebView webView, Object value, Activity activity) {
    }

    /**
     * A null webView or activity passes the cast and reaches the hook as null; an object of any
     * other type throws ClassCastException before any hook runs.
     */
    @Override
    public void onStart(JSONObject commandJson, Object webView, Object activity) {
        onWebViewResume(commandJson, (WebView)webView, (Activity)activity);
    }

    @Override
    public void onStop(JSONObject commandJson, Object webView, Object activity) {
        onWebViewPause(commandJson, (WebView)webView, (Activity)activity);
    }

    /**
     * The value object is handed on unchanged, so its type is up to whatever hook receives it.
     */
    @Override
    public void onStopWithValue(JSONObject commandArgs, Object webView, Object value, Object activity) {
        onWebViewDestroyWithValue(commandArgs, (WebView)webView, value, (Activity)activity);
    }

    @Override
    public void onPause(JSONObject commandArgs, Object webView, Object activity) {
        onWebViewStop(commandArgs, (WebView)webView, (Activity)activity);
    }

    @Override
    public void onPauseWithValue(JSONObject commandArgs, Object webView, Object value, Object activity) {
        onWebViewStopWithValue(commandArgs, (WebView)webView, value, (Activity)activity);
    }

    @Override
    public void onResume(JSONObject commandArgs, Object webView, Object activity) {
        onWebViewDestroy(commandArgs, (WebView)webView, (Activity)activity);
    }

    @Override
    public void onDestroy(JSONObject commandArgs, Object webView, Object activity) {
        onWebViewStart(commandArgs, (WebView)webView, (Activity)activity);
    }

    @Override
    public void onDestroyWithValue(JSONObject commandArgs, Object webView, Object value, Object activity) {
        onWebViewResumeWithValue(commandArgs, (WebView)webView, value, (Activity)activity);
    }
}
