package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

/**
 * A lifecycle listener that follows only activity starts and stops; the other callbacks stay
 * no-ops.
 */
interface ActivityCallback extends LifecycleListener {
    @Override
    void onActivityStarted(Activity activity);

    @Override
    void onActivityStopped(Activity activity);
}
