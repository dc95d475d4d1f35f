/*
 * Chained builder that fills a ReportTask with a fixed tid plus the module, action and key values
 * set by the caller.
 */
package com.tencent.now.framework.report;

/**
 * 监控cgi数据上报
 */
public class MonitorReportTask {
    private ReportTask reportTask;

    public MonitorReportTask() {
        // ReportTask's constructor already stores the source and, when a stat proxy is available,
        // the plugin status; the tid set next joins them in the same bundle.
        reportTask = new ReportTask();
        // DC标准数据上报
        reportTask.setTid("personal_live_dev_base_quality");
    }

    public MonitorReportTask setModule(String module) {
        reportTask.setModule(module);
        return this;
    }

    public MonitorReportTask setAction(String action) {
        reportTask.setAction(action);
        return this;
    }

    /**
     * Delegates to ReportTask, which stores every value as a string in a Bundle, so a later call
     * with the same key replaces the earlier one. A null String value becomes "null", and
     * ampersands become underscores, e.g. "a&b" becomes "a_b".
     */
    public MonitorReportTask addKeyValue(String key, int value) {
        reportTask.addKeyValue(key, value);
        return this;
    }

    public MonitorReportTask addKeyValue(String key, double value) {
        reportTask.addKeyValue(key, value);
        return this;
    }

    public MonitorReportTask addKeyValue(String key, long value) {
        reportTask.addKeyValue(key, value);
        return this;
    }

    public MonitorReportTask addKeyValue(String key, String value) {
        reportTask.addKeyValue(key, value);
        return this;
    }

    /**
     * obj1 and obj2 are shortcuts for addKeyValue with those fixed keys.
     */
    public MonitorReportTask obj1(int obj) {
        reportTask.addKeyValue("obj1", obj);
        return this;
    }

    public MonitorReportTask obj1(double obj) {
        reportTask.addKeyValue("obj1", obj);
        return this;
    }

    public MonitorReportTask obj1(String obj) {
        reportTask.addKeyValue("obj1", obj);
        return this;
    }

    public MonitorReportTask obj2(int obj) {
        reportTask.addKeyValue("obj2", obj);
        return this;
    }

    public MonitorReportTask obj2(double obj) {
        reportTask.addKeyValue("obj2", obj);
        return this;
    }

    public MonitorReportTask obj2(String obj) {
        reportTask.addKeyValue("obj2", obj);
        return this;
    }

    public void send() {
    }

}
