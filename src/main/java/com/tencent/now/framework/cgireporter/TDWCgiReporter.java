package com.tencent.now.framework.cgireporter;

import com.tencent.now.framework.report.ReportTask;

import java.util.Map;

/**
 * Reports through the app's data report: "module" and "action" name the report, every other pair
 * goes along as a key and value.
 */
public class TDWCgiReporter implements CgiReporter {
    @Override
    public void reportPairs(Map<String, String> pairs) {
        ReportTask task = new ReportTask();
        for (Map.Entry<String, String> e : pairs.entrySet()) {
            if ("module".equals(e.getKey())) {
                task.setModule(e.getValue());
            } else if ("action".equals(e.getKey())) {
                task.setAction(e.getValue());
            } else {
                task.addKeyValue(e.getKey(), e.getValue());
            }
        }
        task.send();
    }
}
