/*
 * Callback for a request's outcome: either a reply with result code and message, or a timeout.
 */
package com.tencent.now.od.logic.kernel;

public interface LogicSink {

    public boolean OnRecvReply(byte[] reqBuffer, byte[] rspBuffer, int resultCode,
            int cmd, String errorMsg);

    public boolean OnTimeOut(byte[] reqBuffer, int cmd);
}
