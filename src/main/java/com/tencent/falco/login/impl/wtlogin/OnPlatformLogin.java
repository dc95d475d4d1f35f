/*
 * QQLogin reports success with a TicketInfo, or failure codes and a message.
 */
package com.tencent.falco.login.impl.wtlogin;

public interface OnPlatformLogin {
    void onPlatformSucceed(TicketInfo wtLoginInfo);
    void onPlatformFail(int platformErrCode, int err, String errMsg);}
