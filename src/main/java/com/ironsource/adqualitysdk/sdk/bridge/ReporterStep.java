package com.ironsource.adqualitysdk.sdk.bridge;

// Sends the follow-up event once after a revenue report.
final class ReporterStep {

    final RevenueReporter reporter;

    ReporterStep(RevenueReporter reporter) {
        this.reporter = reporter;
    }

    final void post() {
        ThreadUtils.execute(new ReportFlagTask(this));
    }
}
