/*
 * Stand-in for the Midas payment SDK. No payment can be made here: every launch answers unpaid
 * (a failure with nothing saved). Only a test's own call to setNextResponseForTest may make the
 * next launch answer otherwise; the launches are recorded for the caller.
 */
package com.tencent.midas.api;

import android.app.Activity;
import android.content.Context;

import com.tencent.midas.api.request.APMidasGameRequest;

import java.util.ArrayList;
import java.util.List;

public class APMidasPayAPI {
    public static final int RESULT_UNPAID = -1;
    public static Context fromContext;
    private static String sEnv;
    private static APMidasResponse sNext;
    private static final List<APMidasGameRequest> sLaunches = new ArrayList<>();

    public static void setEnv(String env) {
        sEnv = env;
    }

    public static String getEnv() {
        return sEnv;
    }

    public static void setLogEnable(boolean enable) {
    }

    public static void init(Context context, APMidasGameRequest request) {
        fromContext = context;
    }

    public static void launchPay(Activity activity, APMidasGameRequest request, IAPMidasPayCallBack callBack) {
        sLaunches.add(request);
        APMidasResponse rsp = sNext;
        sNext = null;
        if (rsp == null) {
            rsp = new APMidasResponse();
            rsp.resultCode = RESULT_UNPAID;
            rsp.resultMsg = "unpaid";
        }
        if (callBack != null) {
            callBack.MidasPayCallBack(rsp);
        }
    }

    public static void closeAll() {
    }

    /** For tests only: the answer of the next launch. */
    public static void setNextResponseForTest(APMidasResponse response) {
        sNext = response;
    }

    /** The requests launched so far. */
    public static List<APMidasGameRequest> launches() {
        return sLaunches;
    }
}
