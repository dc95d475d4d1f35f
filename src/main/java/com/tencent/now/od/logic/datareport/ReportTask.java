/*
 * Builds one report row by chained calls: newTask names the table, and each setter puts a column
 * into a map and returns the same task; the getters hand the table id and the map to the sender.
 */
package com.tencent.now.od.logic.datareport;

import java.util.HashMap;
import java.util.Map;

/**
 * One row for a report table: the table id and its column values, filled by ODReportTask.
 */
public class ReportTask {
    private final String mTableId;
    private final Map<String, String> mColumns = new HashMap<>();

    private ReportTask(String tableId) {
        mTableId = tableId;
    }

    public static ReportTask newTask(String tableId) {
        return new ReportTask(tableId);
    }

    /**
     * A later value for the same column replaces the earlier one.
     */
    public ReportTask setExtColumnValue(String column, String value) {
        mColumns.put(column, value);
        return this;
    }

    /**
     * Numbers are stored as decimal text, so 42 becomes "42"; setRoomId passes through here.
     */
    public ReportTask setExtColumnValue(String column, long value) {
        return setExtColumnValue(column, String.valueOf(value));
    }

    public ReportTask setOperName(String operName) {
        return setExtColumnValue("opername", operName);
    }

    public ReportTask setModule(String module) {
        return setExtColumnValue("module", module);
    }

    public ReportTask setAction(String action) {
        return setExtColumnValue("action", action);
    }

    public ReportTask setRoomId(int roomId) {
        return setExtColumnValue("roomid", roomId);
    }

    public String getTableId() {
        return mTableId;
    }

    /**
     * Returns the live map, not a copy, so a caller's changes land in this task.
     */
    public Map<String, String> getColumns() {
        return mColumns;
    }
}
