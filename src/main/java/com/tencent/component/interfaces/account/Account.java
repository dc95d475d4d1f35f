/*
 * Declares an account session's contract: login by several routes that report through OnLogin,
 * logout through OnLogout, and the current LoginState. It also gives access to the session's
 * Channel and AccountInfo, and lets the caller add and remove kick-off listeners.
 */
package com.tencent.component.interfaces.account;

import com.tencent.component.interfaces.channel.Channel;

/** An account session: login by platform, logout, state, its channel and kick-off listeners. */
public interface Account {

    /** The ordinal is stored (KEY_LOGIN_PLATFORM). */
    enum LoginType {
        /**
         * Since ordinals are stored, new types go at the end and none may be reordered or removed;
         * WX_BIND, for instance, is stored as 5.
         */
        QQ, WX, QZone, CUSTOM, GUEST, WX_BIND, QQ_CONNECT
    }

    enum LoginState {
        OK, BUSY, FAIL
    }

    interface OnLogin {
        void onSucceed(byte[] bizData);

        void onFail(int code, String msg);
    }

    interface OnLogout {
        void onSucceed();

        void onFail(int code, String msg);
    }

    interface OnKickoff {
        void onKickoff(int reason, String desc);
    }

    void clear();

    void loginQuick(LoginType loginType, OnLogin login);

    void loginAuto(OnLogin login, byte[] toServiceBizData, byte[] toServiceBizData_V2);

    void loginWithUserPswd(LoginType loginType, String username, String pswd, OnLogin login);

    void loginWithTicket(LoginType loginType, Object platformSpecificParams, OnLogin login);

    void logout(OnLogout onLogout, boolean deleteTicket);

    LoginState getState();

    Channel getChannel();

    AccountInfo getAccountInfo();

    void addKickoffListener(OnKickoff kickoff);

    void removeKickoffListener(OnKickoff kickoff);
}
