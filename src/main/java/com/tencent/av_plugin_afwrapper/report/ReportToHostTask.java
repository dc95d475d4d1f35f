/*
 * Collects the fields of one report through chained setters, each of which stores its argument and
 * returns the same instance so calls can be strung together before send(). Every string field
 * starts empty and the type starts at 6, so any field not set keeps those values.
 */
package com.tencent.av_plugin_afwrapper.report;

public class ReportToHostTask {
    private int reportType = 6;

    private String opName = "";
    private String d1 = "";
    private String d2 = "";
    private String d3 = "";
    private String d4 = "";
    private String status3 = "";
    private String timeconsume = "";

    public ReportToHostTask() {
    }

    /**
     * Returns this instance rather than a copy, so every setter in a chain writes to the same
     * object.
     */
    public ReportToHostTask reportType(int reportType) {
        this.reportType = reportType;
        return this;
    }

    public ReportToHostTask opName(String opName) {
        this.opName = opName;
        return this;
    }

    public ReportToHostTask d1(String d1) {
        this.d1 = d1;
        return this;
    }

    public ReportToHostTask d2(String d2) {
        this.d2 = d2;
        return this;
    }

    public ReportToHostTask d3(String d3) {
        this.d3 = d3;
        return this;
    }

    public ReportToHostTask d4(String d4) {
        this.d4 = d4;
        return this;
    }

    public ReportToHostTask status3(String status3) {
        this.status3 = status3;
        return this;
    }

    public ReportToHostTask timeconsume(String timeconsume) {
        this.timeconsume = timeconsume;
        return this;
    }

    // Does nothing; the collected values are not reported.
    public void send() {
    }
}
