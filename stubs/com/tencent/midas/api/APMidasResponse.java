/* Stand-in for the Midas payment SDK: the outcome of a payment (0 paid, 2 cancelled, else failed). */
package com.tencent.midas.api;

public class APMidasResponse {
    public int resultCode;
    public String resultMsg = "";
    public int realSaveNum;
    public int payChannel;
    public int payState;
    public int provideState;

    public String getResultMsg() {
        return resultMsg;
    }
}
