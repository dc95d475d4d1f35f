package com.tencent.component.core.storage.impl;

/** A row of reports that could not be sent: the packed report bytes, when they were packed, and failed sends. */
public class ReportDataTable {
    public long time_stamp;
    public byte[] report_data;
    /** How many times sending it has failed. */
    public int send_fail_sum;
}
