package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.os.Bundle;

/**
 * Receives the activity callbacks that ActivityTracker follows, and the app's moves to the
 * foreground and the background. Every callback is a no-op unless overridden.
 */
public interface LifecycleListener {
    default void onActivityCreated(Activity activity, Bundle bundle) {}

    default void onActivityStarted(Activity activity) {}

    default void onActivityResumed(Activity activity) {}

    default void onActivityPaused(Activity activity) {}

    default void onActivityStopped(Activity activity) {}

    default void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    default void onActivityDestroyed(Activity activity) {}

    default void onForeground(Activity activity) {}

    default void onBackground(Activity activity) {}
}
