package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.lang.ref.WeakReference;

/**
 * Looks at the link the current activity was opened with; an activity without one is left alone.
 */
final class DeeplinkHandler extends Task {
    private final WeakReference<Activity> activityRef;

    DeeplinkHandler(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void execute() {
        Activity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }
        Intent intent = activity.getIntent();
        Uri data = intent != null ? intent.getData() : null;
        if (data != null) {
            Logger.logDebug("DeeplinkHandler", data.toString());
        }
    }
}
