package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

/**
 * Decides whether a found ad view is handed on.
 */
public interface AdConfig {
    boolean test(View view);
}
