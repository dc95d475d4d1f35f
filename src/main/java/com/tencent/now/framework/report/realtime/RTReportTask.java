/*
 * Fluent builder that gathers a report's command, sub-command, module id, error code and extra
 * pairs. Every setter returns this same task, so calls can be chained. Each numeric extra is
 * stored as its String.valueOf text, so all extras live in one String map.
 */
package com.tencent.now.framework.report.realtime;

import java.util.HashMap;
import java.util.Map;

public class RTReportTask {
    private int mErrorCmd;
    private int mErrorSubCmd;
    private int mModuleId;
    private int mErrorCode;
    /**
     * Putting the same key again replaces its earlier value, and a HashMap keeps no insertion
     * order, so extras have no fixed sequence.
     */
    private Map<String, String> mExtras = new HashMap<>();

    public RTReportTask cmd(int errorCmd) {
        mErrorCmd = errorCmd;
        return this;
    }

    public RTReportTask subCmd(int errorSubCmd) {
        mErrorSubCmd = errorSubCmd;
        return this;
    }

    public RTReportTask moduleId(int moduleId) {
        mModuleId = moduleId;
        return this;
    }

    public RTReportTask errCode(int errorCode) {
        mErrorCode = errorCode;
        return this;
    }

    public RTReportTask addKeyValue(String key, int value) {
        mExtras.put(key, String.valueOf(value));
        return this;
    }

    /**
     * For example, 1.5 is stored as "1.5" and 2.0 as "2.0", following String.valueOf for doubles.
     */
    public RTReportTask addKeyValue(String key, double value) {
        mExtras.put(key, String.valueOf(value));
        return this;
    }

    public RTReportTask addKeyValue(String key, long value) {
        mExtras.put(key, String.valueOf(value));
        return this;
    }

    public RTReportTask addKeyValue(String key, String value) {
        mExtras.put(key, value);
        return this;
    }

    public void report() {
    }
}
