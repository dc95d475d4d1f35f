/*
 * Static holder of the single reporter that AVReportInfo sends through. Records can be created
 * only after initReportAgent has stored one.
 */
package com.tencent.mediasdk.common.avdatareporter;

/** Holds the reporter the app sets up and makes report records for it. */
public class AVReporterAgent {
    private static IBaseAVReporter sReporter;

    public static void initReportAgent(IBaseAVReporter reporter) throws AVReporterException {
        // Rejecting null keeps any reporter set earlier in place.
        if (reporter == null) {
            throw new AVReporterException("no reporter");
        }
        sReporter = reporter;
    }

    static IBaseAVReporter getReporter() {
        return sReporter;
    }

    /**
     * Once a reporter is set this stays true, since only a non-null reporter is ever stored.
     */
    public static boolean isReportCheck() {
        return sReporter != null;
    }

    public static AVReportInfo createAVInfo(int reportNameKey) throws AVReporterException {
        if (sReporter == null) {
            throw new AVReporterException("report agent not initialised");
        }
        return new AVReportInfo(reportNameKey);
    }
}
