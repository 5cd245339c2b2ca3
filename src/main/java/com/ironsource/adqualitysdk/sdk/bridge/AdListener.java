/*
 * Base for ad-view event listeners. Each untyped track method casts its view and activity and
 * forwards them to one typed hook. Every typed hook is empty, so a subclass overrides only the
 * hooks it needs. The pairing is fixed in code, such as trackImpression to trackFocus and
 * trackLoad to trackKeyEvent.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.view.View;

import org.json.JSONObject;

/**
 * Ad-view events for (View, Activity): each untyped event goes to its typed hook, which does
 * nothing unless overridden.
 */
public abstract class AdListener {

    /**
     * AdTracker calls this for each accepted ad view. A view that is not a View, or an activity
     * that is not an Activity, throws ClassCastException, while null passes through.
     */
    public void trackImpression(JSONObject json, Object view, Object activity) {
        trackFocus(json, (View) view, (Activity) activity);
    }

    public void trackClick(JSONObject json, Object view, Object activity) {
        trackPress(json, (View) view, (Activity) activity);
    }

    public void trackLoad(JSONObject json, Object view, Object activity) {
        trackKeyEvent(json, (View) view, (Activity) activity);
    }

    public void trackSwipe(JSONObject json, Object view, Object activity) {
        trackRelease(json, (View) view, (Activity) activity);
    }

    public void trackTouch(JSONObject json, Object view, Object activity) {
        trackScroll(json, (View) view, (Activity) activity);
    }

    /**
     * The extra argument is handed on uncast to trackLongPress.
     */
    public void trackClickWithExtra(JSONObject json, Object view, Object extra, Object activity) {
        trackLongPress(json, (View) view, extra, (Activity) activity);
    }

    public void trackLoadWithExtra(JSONObject json, Object view, Object extra, Object activity) {
        trackDrag(json, (View) view, extra, (Activity) activity);
    }

    public void trackTouchWithExtra(JSONObject json, Object view, Object extra, Object activity) {
        trackHover(json, (View) view, extra, (Activity) activity);
    }

    /**
     * Typed hooks do nothing by default.
     */
    public void trackFocus(JSONObject json, View view, Activity activity) {}

    public void trackScroll(JSONObject json, View view, Activity activity) {}

    public void trackPress(JSONObject json, View view, Activity activity) {}

    public void trackRelease(JSONObject json, View view, Activity activity) {}

    public void trackKeyEvent(JSONObject json, View view, Activity activity) {}

    public void trackHover(JSONObject json, View view, Object extra, Activity activity) {}

    public void trackDrag(JSONObject json, View view, Object extra, Activity activity) {}

    public void trackLongPress(JSONObject json, View view, Object extra, Activity activity) {}
}
