/*
 * A fluent builder: with takes the reporter, the setters fill in module, action and key/value
 * pairs, and send passes them all to the reporter in one call.
 */
package com.tencent.okweb.report;

import java.util.HashMap;
import java.util.Map;

/** Builds one report; sending goes nowhere when the app set no reporter. */
public class Report {
    private final IReport mReport;
    private String mModule;
    private String mAction;
    private final Map<String, String> mData = new HashMap<>();

    private Report(IReport report) {
        mReport = report;
    }

    public static Report with(IReport report) {
        return new Report(report);
    }

    public Report setModule(String module) {
        mModule = module;
        return this;
    }

    public Report setAction(String action) {
        mAction = action;
        return this;
    }

    public Report addKeyValue(String key, Object value) {
        // Values are stored as text, so null becomes the string "null"; a repeated key keeps its
        // last value.
        mData.put(key, String.valueOf(value));
        return this;
    }

    public void send(boolean realTime) {
        if (mReport != null) {
            mReport.report(mModule, mAction, mData, realTime);
        }
    }
}
