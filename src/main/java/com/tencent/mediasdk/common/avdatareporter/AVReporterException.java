package com.tencent.mediasdk.common.avdatareporter;

/** Thrown when a report can't be built or sent (no reporter set up). */
public class AVReporterException extends Exception {
    public AVReporterException(String msg) {
        super(msg);
    }
}
