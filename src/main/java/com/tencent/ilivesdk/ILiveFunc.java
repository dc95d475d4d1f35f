/*
 * Static helpers that fire ILiveCallBack events only when a callback is given, and turn a string
 * array into one string.
 */
package com.tencent.ilivesdk;

public class ILiveFunc {
    private static final String TAG = "ILVB-Func";

    public static void notifySuccess(ILiveCallBack callBack) {
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public static void notifyError(ILiveCallBack callBack, String module, int Code, String ErrInfo) {
        if (callBack != null) {
            callBack.onError(module, Code, ErrInfo);
        }
    }

    /**
     * Each element gets a trailing comma, so {"a","b"} yields "a,b,", and a null or empty array
     * yields an empty string.
     */
    public static String getArrStr(String[] data) {
        String tmpStr = "";
        if (data != null) {
            for (String str : data) {
                tmpStr += str + ",";
            }
        }
        return tmpStr;
    }
}
