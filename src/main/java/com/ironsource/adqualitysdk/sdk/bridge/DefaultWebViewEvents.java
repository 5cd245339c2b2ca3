/*
 * Subclasses override only the hooks they need. Callers use the eight run methods with Object
 * arguments, and each one casts and forwards to one hook. A view that is not a WebView, or an
 * activity that is not an Activity, throws ClassCastException. Null passes the cast unchanged.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Web-page events for (WebView, Activity): each untyped event goes to its typed hook, which does
 * nothing unless overridden.
 */
public abstract class DefaultWebViewEvents {

    /**
     * Goes to loadPage.
     */
    public void runOnActivity(JSONObject params, Object view, Object activity) {
        loadPage(params, (WebView) view, (Activity) activity);
    }

    /**
     * Goes to hidePage, not to a default handler.
     */
    public void runWithDefault(JSONObject params, Object view, Object activity) {
        hidePage(params, (WebView) view, (Activity) activity);
    }

    /**
     * Goes to dismissPage on the caller's thread; nothing here runs asynchronously.
     */
    public void runAsync(JSONObject params, Object view, Object activity) {
        dismissPage(params, (WebView) view, (Activity) activity);
    }

    /**
     * Goes to closePage.
     */
    public void runLoad(JSONObject params, Object view, Object activity) {
        closePage(params, (WebView) view, (Activity) activity);
    }

    /**
     * Goes to showPage.
     */
    public void runSend(JSONObject params, Object view, Object activity) {
        showPage(params, (WebView) view, (Activity) activity);
    }

    /**
     * The extra object is passed through uncast to closePageWithView.
     */
    public void runWithView(JSONObject params, Object view, Object extra, Object activity) {
        closePageWithView(params, (WebView) view, extra, (Activity) activity);
    }

    /**
     * The extra object is passed through uncast to showPageWithView.
     */
    public void runAsyncWithView(JSONObject params, Object view, Object extra, Object activity) {
        showPageWithView(params, (WebView) view, extra, (Activity) activity);
    }

    /**
     * The extra object is passed through uncast to loadPageWithView.
     */
    public void runSendWithView(JSONObject params, Object view, Object extra, Object activity) {
        loadPageWithView(params, (WebView) view, extra, (Activity) activity);
    }

    public void loadPage(JSONObject params, WebView view, Activity activity) {}

    public void showPage(JSONObject params, WebView view, Activity activity) {}

    public void hidePage(JSONObject params, WebView view, Activity activity) {}

    public void closePage(JSONObject params, WebView view, Activity activity) {}

    public void dismissPage(JSONObject params, WebView view, Activity activity) {}

    public void loadPageWithView(JSONObject params, WebView view, Object extra, Activity activity) {}

    public void showPageWithView(JSONObject params, WebView view, Object extra, Activity activity) {}

    public void closePageWithView(JSONObject params, WebView view, Object extra, Activity activity) {}
}
