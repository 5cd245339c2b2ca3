/*
 * Scans a view tree for the owner's ad views and reports them. run refills the owner's shared
 * views list from collectViews and a check of the root view. It then hands a copy to reportFound,
 * either on the UI thread or right away, as the config says.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

final class AdViewScanTask extends Task {
    final AdTracker owner;
    private Activity activity;
    private View view;

    AdViewScanTask(AdTracker adTracker, Activity activity, View view) {
        super();
        owner = adTracker;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        // Cleared first so views from an earlier scan are not reported again.
        AdTracker.views(owner).clear();
        AdTracker.collectViews(activity, view, AdTracker.adClass(owner), AdTracker.Config.recursive(AdTracker.config(owner)), AdTracker.Config.ids(AdTracker.config(owner)), AdTracker.Config.excludedClasses(AdTracker.config(owner)), AdTracker.views(owner));

        // The root view itself is tested separately against the same ad class, ids and excluded
        // classes.
        if (ViewUtils.matchesFilter(view, AdTracker.adClass(owner), null, AdTracker.Config.ids(AdTracker.config(owner)), AdTracker.Config.excludedClasses(AdTracker.config(owner))))
            AdTracker.views(owner).add(view);

        // A copy is passed on, so a later scan clearing the owner's list cannot change what is
        // reported.
        final ArrayList views = new ArrayList(AdTracker.views(owner));
        if (AdTracker.Config.onUiThread(AdTracker.config(owner)))
            ThreadUtils.runOnUiThread(new ReportViewsTask(this, views));
        else
            AdTracker.reportFound(owner, views);
    }
}
