package com.tencent.falco.storage.impl;

/**
 * Table row for cached report data and its send failure count.
 */
public class ReportDataTable {
    /**
     * Field names are the column names; the table itself adds the autoincrement id column.
     */
    public long time_stamp; // Timestamp
    public int send_fail_sum; // Sending failure times
    public byte[] report_data;  //Data Cache

    public void setReport_data(byte[] report_data) {
        this.report_data = report_data;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }

    public void setSend_fail_sum(int send_fail_sum) {
        this.send_fail_sum = send_fail_sum;
    }
}
