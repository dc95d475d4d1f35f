package com.tencent.okweb.report;

import java.util.Map;

/** The app's data reporter. */
public interface IReport {
    void report(String module, String action, Map<String, String> data, boolean realTime);
}
