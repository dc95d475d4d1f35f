package com.tencent.now.framework.cgireporter;

import java.util.Map;

/** Sends one report made of key/value pairs. */
public interface CgiReporter {
    void reportPairs(Map<String, String> pairs);
}
