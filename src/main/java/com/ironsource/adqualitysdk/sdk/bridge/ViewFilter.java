package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

final class ViewFilter {

    /**
     * The web views to track: the found ones, then the provided ones, in order, each once and
     * without nulls.
     */
    static List<WebView> filter(List<WebView> found, List<WebView> provided) {
        List<WebView> result = new ArrayList<>();
        add(result, found);
        add(result, provided);
        return result;
    }

    private static void add(List<WebView> result, List<WebView> views) {
        for (WebView view : views) {
            if (view != null && !result.contains(view)) {
                result.add(view);
            }
        }
    }
}
