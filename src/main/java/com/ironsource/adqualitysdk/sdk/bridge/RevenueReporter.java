/*
 * report only queues work: a RevenueReportTask for the revenue, then, through the step, a
 * ReportFlagTask. The static accessors give package code the sender, the JSON body for a revenue
 * and the sent flag, which is read and written only through isSent and setSent.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

// Sends the app's custom mediation revenue, then the follow-up event once.
final class RevenueReporter {

    private final Sender sender;
    private final ReporterStep step;
    private boolean sent;

    RevenueReporter(Sender sender) {
        this.sender = sender;
        this.step = new ReporterStep(this);
    }

    final void report(ISAdQualityCustomMediationRevenue revenue) {
        // Both go to ThreadUtils.execute in this order; nothing here waits for the first to finish
        // before the second is queued.
        ThreadUtils.execute(new RevenueReportTask(this, revenue));
        this.step.post();
    }

    static Sender sender(RevenueReporter reporter) {
        return reporter.sender;
    }

    /**
     * The body has two keys: adType passes through String.valueOf, so it becomes its text form,
     * and revenue is stored exactly as the getter returns it.
     */
    static JSONObject toJson(RevenueReporter reporter, ISAdQualityCustomMediationRevenue revenue) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("adType", String.valueOf(revenue.getAdType()));
        fields.put("revenue", revenue.getRevenue());
        return new JSONObject(fields);
    }

    static void setSent(RevenueReporter reporter, boolean sent) {
        reporter.sent = sent;
    }

    static boolean isSent(RevenueReporter reporter) {
        return reporter.sent;
    }
}
