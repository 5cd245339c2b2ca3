package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Reads a web view's current clients; the getters exist from API 26 on, below it gives null.
 */
final class WebViewClients {

    private WebViewClients() {
    }

    static WebViewClient getClient(WebView webView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return webView.getWebViewClient();
        }
        return null;
    }

    static WebChromeClient getChromeClient(WebView webView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return webView.getWebChromeClient();
        }
        return null;
    }
}
