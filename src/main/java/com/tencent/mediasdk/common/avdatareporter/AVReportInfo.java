/*
 * A report record that collects string items under a channel key and sends itself through the
 * reporter held by AVReporterAgent.
 */
package com.tencent.mediasdk.common.avdatareporter;

import java.util.HashMap;
import java.util.Map;

/** One report record: its channel and its items, sent through the agent's reporter. */
public class AVReportInfo {
    private final int mReportNameKey;
    private final HashMap<String, String> mItems = new HashMap<>();

    public AVReportInfo(int reportNameKey) {
        mReportNameKey = reportNameKey;
    }

    public int getReportNameKey() {
        return mReportNameKey;
    }

    public Map<String, String> getReportItemsMap() {
        return mItems;
    }

    public AVReportInfo addReportItem(String key, Object value) {
        // Values are stored as text, so null becomes "null". A repeated key overwrites the earlier
        // value, and returning this lets calls chain.
        mItems.put(key, String.valueOf(value));
        return this;
    }

    /**
     * Throws when no reporter is set up; otherwise returns the reporter's own result.
     */
    public boolean reportAVInfo() throws AVReporterException {
        IBaseAVReporter reporter = AVReporterAgent.getReporter();
        if (reporter == null) {
            throw new AVReporterException("no reporter");
        }
        return reporter.reportAVRecord(this);
    }
}
