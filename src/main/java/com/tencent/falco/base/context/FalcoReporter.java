/*
 * Defines a sink for report records and ReportData, a fluent builder that collects string
 * key-value pairs. Each setter stores into mData and returns the same object, so calls can be
 * chained, and numbers and booleans are stored through String.valueOf.
 */
package com.tencent.falco.base.context;

import java.util.HashMap;
import java.util.Map;

public interface FalcoReporter {

    void report(ReportData data);

    public class ReportData {
        /**
         * Keys are unique: a later put with the same key, such as addKeyValue("bid", ...) after
         * changeBid, replaces the earlier value.
         */
        public Map<String, String> mData;

        public ReportData() {
            mData = new HashMap<>();
        }

        /**
         * 当前允许在外部设置默认的业务id和表格tid
         *
         * @param bid 业务id
         * @return
         */
        public ReportData changeBid(String bid) {
            mData.put("bid", bid);

            return this;
        }

        public ReportData changeTid(String tid) {
            mData.put("tid", tid);
            return this;
        }

        public ReportData setModule(String module) {
            mData.put("module", module);
            return this;
        }

        public ReportData setAction(String action) {
            mData.put("action", action);
            return this;
        }

        public ReportData addKeyValue(String key, String value) {
            mData.put(key, value);
            return this;
        }

        public ReportData addKeyValue(String key, boolean value) {
            // A true value is stored as the string "true".
            mData.put(key, String.valueOf(value));
            return this;
        }

        public ReportData addKeyValue(String key, long value) {
            // For example, 42L is stored as "42".
            mData.put(key, String.valueOf(value));
            return this;
        }

        public ReportData addKeyValue(String key, double value) {
            mData.put(key, String.valueOf(value));
            return this;
        }

        public ReportData addKeyValue(String key, float value) {
            // For example, 1.5f is stored as "1.5".
            mData.put(key, String.valueOf(value));
            return this;
        }

    }
}
