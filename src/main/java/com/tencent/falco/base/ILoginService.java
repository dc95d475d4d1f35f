/*
 * Login contract: it covers QQ or WX logins (automatic, quick or by tickets), ticket queries and
 * logout, with results reported through callbacks.
 */
package com.tencent.falco.base;

import android.os.Bundle;

public interface ILoginService extends IService {
    public enum LoginType{QQ,WX}

    /**
     * Mutable ticket bundle passed to loginWithTickets, with ids, tokens and an extra Bundle.
     */
    public class LoginTickets{
        public long tinyID;
        public String appid;
        public String auth_openid;
        public String auth_token;
        public long uid;
        public String A2;
        public Bundle extra;
        @Override
        public String toString(){
            return  appid+"\n"+auth_openid+"\n"+auth_token;
        }

    }
    /**
     * Success payload with the ticket service, the elapsed login time in milliseconds and an
     * opaque byte buffer.
     */
    public class LoginInfo{
        public ITicketService ticketService;
        public long timeCostInMilliseconds;
        public byte[] bizBuffer; // 登录业务透传信息
    }
    /**
     * Codes are not in sequence: success is 0, cancel and parse errors are negative and the others
     * are positive, so compare exact values rather than ranges.
     */
    public interface LoginCode {
        public final int SUCCEED = 0;
        public final int ERROR_CANCEL = -1;
        public final int ERROR_TIMEOUT = 2;
        public final int ERROR_LOCAL_TICKET_INVALID = 3;
        public final int ERROR_WX_NOT_INSTALLED = 4;
        public final int ERROR_LOGIN_PARSE_EXCEPTION = -3;
    }
    public interface OnResult {
        public void onSucceed(LoginInfo ticket);
        public void onFail(int code, String errorDesc);
    }
    public interface OnLogout {
        public void onSucceed();
        public void onFail(int code, String errorDesc);
    }
    /**
     * Receives the current ticket service.
     */
    public interface OnQueryTickes {
        public void onResult(ITicketService ticketService);
    }

    public boolean checkInstall(LoginType loginType);
    public void addLoginListener(OnResult callback);
    public void loginAuto(OnResult callback);
    public void loginWithTickets(LoginType loginType, LoginTickets oauthInfo, OnResult callback);
    public void loginQuick(LoginType loginType, OnResult callback);
    public void queryTickets(final OnQueryTickes cb);
    public LoginType getLoginType();
    public void logout(OnLogout onLogout);
}
