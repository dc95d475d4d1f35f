package com.tencent.av_plugin_afwrapper.report;

/** The AV plugin's data report: the app's report task. */
public class ReportTask extends com.tencent.now.framework.report.ReportTask {
}
