package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebView;

/**
 * A JavaScript interface a script adds to and removes from a web view under a name.
 * The web view may only be touched on its UI thread.
 */
final class WebViewInterface {

    private final WebView webView;
    private final String name;

    private WebViewInterface(WebView webView, String name) {
        this.webView = webView;
        this.name = name;
    }

    static WebViewInterface create(WebView webView, String name) {
        return new WebViewInterface(webView, name);
    }

    void invoke() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebViewInterface.this.webView.addJavascriptInterface(WebViewInterface.this, WebViewInterface.this.name);
            }
        });
    }

    void release() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebViewInterface.this.webView.removeJavascriptInterface(WebViewInterface.this.name);
            }
        });
    }
}
