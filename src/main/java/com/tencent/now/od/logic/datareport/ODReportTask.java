/*
 * Builder-style wrapper that creates a ReportTask for one fixed table id and forwards each setter
 * to it. Each setter returns this, so calls can be chained. Construction also stores the device
 * manufacturer in the "manufacturer" ext column.
 */
package com.tencent.now.od.logic.datareport;

import android.os.Build;

public class ODReportTask {

    private static final String TABLE_ID = "group_video_base";

    private ReportTask mReportTask;

    /**
     * Equivalent to calling the constructor; it is there for call chains such as
     * newTask().setModule(...).
     */
    public static ODReportTask newTask() {
        return new ODReportTask();
    }

    public ODReportTask() {
        mReportTask = ReportTask.newTask(TABLE_ID);
        // Set for every task, before any caller-supplied column.
        mReportTask.setExtColumnValue("manufacturer", Build.MANUFACTURER);
    }

    public ODReportTask setOperName(String operName) {
        mReportTask.setOperName(operName);
        return this;
    }

    public ODReportTask setModule(String module) {
        mReportTask.setModule(module);
        return this;
    }

    public ODReportTask setAction(String action) {
        mReportTask.setAction(action);
        return this;
    }

    public ODReportTask setRoomId(int roomId) {
        mReportTask.setRoomId(roomId);
        return this;
    }

    /**
     * The five string setters write to the fixed column names extcol1 to extcol5.
     */
    public ODReportTask setExtCol1(String col) {
        mReportTask.setExtColumnValue("extcol1", col);
        return this;
    }

    public ODReportTask setExtCol2(String col) {
        mReportTask.setExtColumnValue("extcol2", col);
        return this;
    }

    public ODReportTask setExtCol3(String col) {
        mReportTask.setExtColumnValue("extcol3", col);
        return this;
    }

    public ODReportTask setExtCol4(String col) {
        mReportTask.setExtColumnValue("extcol4", col);
        return this;
    }

    public ODReportTask setExtCol5(String col) {
        mReportTask.setExtColumnValue("extcol5", col);
        return this;
    }

    /**
     * The int and long overloads write to the same "int1" column name; likewise for "int2" below.
     */
    public ODReportTask setIntCol1(int col) {
        mReportTask.setExtColumnValue("int1", col);
        return this;
    }

    public ODReportTask setIntCol1(long col) {
        mReportTask.setExtColumnValue("int1", col);
        return this;
    }

    public ODReportTask setIntCol2(int col) {
        mReportTask.setExtColumnValue("int2", col);
        return this;
    }

    public ODReportTask setIntCol2(long col) {
        mReportTask.setExtColumnValue("int2", col);
        return this;
    }

    public void report() {

    }
}
