package com.tencent.mediasdk.common.avdatareporter;

/** Sends one report record to its channel. */
public interface IBaseAVReporter {
    boolean reportAVRecord(AVReportInfo avReportInfo);
}
