package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

final class AdTracker$5 extends Task {
    final AdTracker owner;
    private Activity activity;
    private View view;

    AdTracker$5(AdTracker adTracker, Activity activity, View view) {
        super();
        owner = adTracker;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        AdTracker.access$18300(owner).clear();
        AdTracker.access$25000(activity, view, AdTracker.access$30800(owner), AdTracker.Config.access$38400(AdTracker.access$34400(owner)), AdTracker.Config.access$42500(AdTracker.access$34400(owner)), AdTracker.Config.access$40300(AdTracker.access$34400(owner)), AdTracker.access$18300(owner));

        if (ViewUtils.matchesFilter(view, AdTracker.access$30800(owner), null, AdTracker.Config.access$42500(AdTracker.access$34400(owner)), AdTracker.Config.access$40300(AdTracker.access$34400(owner))))
            AdTracker.access$18300(owner).add(view);

        final ArrayList views = new ArrayList(AdTracker.access$18300(owner));
        if (AdTracker.Config.access$37400(AdTracker.access$34400(owner)))
            ThreadUtils.runOnUiThread(new AdTracker$5$1(this, views));
        else
            AdTracker.access$32400(owner, views);
    }
}
