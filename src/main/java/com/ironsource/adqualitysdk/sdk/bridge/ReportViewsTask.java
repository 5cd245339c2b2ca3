/*
 * When run, hands the views list it was built with, and the scan task's owner, to
 * AdTracker.reportFound.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class ReportViewsTask extends Task {
    private AdViewScanTask parent;
    private List list;

    ReportViewsTask(AdViewScanTask outer, List lists) {
        super();
        parent = outer;

        this.list = lists;
    }

    @Override
    public final void run() {
        AdTracker.reportFound(parent.owner, list);
    }
}
