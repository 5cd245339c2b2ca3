package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebView;

import java.util.List;

/**
 * Gives the web views that belong to an ad view; supplied by the caller.
 */
public interface WebViewProvider {
    List<WebView> getWebViews(Object view);
}
