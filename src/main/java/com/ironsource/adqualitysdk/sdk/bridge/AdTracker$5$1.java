package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class AdTracker$5$1 extends Task {
    private AdTracker$5 parent;
    private List list;

    AdTracker$5$1(AdTracker$5 outer, List lists) {
        super();
        parent = outer;

        this.list = lists;
    }

    @Override
    public final void run() {
        AdTracker.reportFound(parent.owner, list);
    }
}
