/*
 * Plain holder for a failed request: a code, a message and a cause, with negative static codes for
 * the kinds of failure.
 */
package com.tencent.falco.base;

public class RequestError {
    public  int code;
    public  String msg;
    public  Throwable throwable;

    public static int errorCodeSendFail = -1;
    public static int errorCodeSendTimeout = -2;
    public static int errorCodeParseILiveHeaderFail = -3;
    public static int errorCodeParseRetInfoFail = -4;
    public static int errorCodeRetInfoIsNull = -5;
    public static int errorCodeNewRspIllegalAccess = -5;
    public static int errorCodeNewRspInstantiationFail = -6;
    public static int errorCodeParseBodyFail = -7;

    @Override
    public String toString() {
        // Prints e=null when no throwable was set.
        return "{ code=" + code + " msg=" + msg + " e=" + throwable + " }";
    }
}
