package com.tencent.component.core.storage.impl;

/** A row of reports that could not be sent: the packed report bytes and when they were packed. */
public class ReportDataTable {
    public long time_stamp;
    public byte[] report_data;
}
