/*
 * Sends one link-mic exception report through AVReporterAgent. When the agent's check passes, it
 * builds a record with a fixed command, subcommand and description plus the caller's module, type,
 * info and code, and then sends it. Failures are logged, not thrown.
 */
package com.tencent.mediasdk.common.avdatareporter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UlsReportUtils {

    static final Logger mLogger = LoggerFactory.getLogger("MediaSdk|" + UlsReportUtils.class.getName());

    /**
     * 上报连麦异常。
     *
     * @param module
     * @param exceptionType
     * @param info
     * @param exceptionCode
     */
    public static void reportRTRException(int module, String exceptionType, String info, int exceptionCode) {
        // Nothing is built or sent unless AVReporterAgent.isReportCheck() returns true, so with
        // the check off the call does nothing.
        if (AVReporterAgent.isReportCheck()) {
            try {
                AVReporterAgent.createAVInfo(3)
                        .addReportItem("recordDataName", "linkMicException")
                        .addReportItem("RTRExcepModule", module)
                        .addReportItem("RTRExcepCMD", AVRTReportExcepParams.CMD_LINKMIC)
                        .addReportItem("RTRExcepSubCMD", AVRTReportExcepParams.SC_LINK_MIC_ENTER)
                        .addReportItem("desc", "link mic had exceptions.")
                        .addReportItem("exceptionType", exceptionType)
                        .addReportItem("info", info)
                        .addReportItem("ExceptionCode", exceptionCode)
                        .reportAVInfo();
            } catch (Exception e) {
                // Catching here keeps a failure in building or sending the report from reaching
                // the caller.
                mLogger.error("reportRTRException e={}", e);
            }
        }
    }
}
