/*
 * Plain serializable bean for one login-history entry, with a getter and setter per field. The
 * WeChat tickets ride along in a nested WxLoginInfo, which must itself stay Serializable for the
 * entry to be written.
 */
package com.tencent.component.interfaces.account.history;

import java.io.Serializable;

/**
 * One entry of the local login history: who logged in, how (0 QQ, 1 WeChat) and when.
 * Stored serialized, newest first.
 */
public class LoginAccountInfo implements Serializable {
    /**
     * Fixed at 1 so that entries stored earlier still deserialize after compatible field changes;
     * changing it makes every stored entry unreadable.
     */
    private static final long serialVersionUID = 1L;

    private long uid;
    private String account;
    private int loginType;
    private long loginTime;
    private String userName;
    private String headLogo;
    private long externalShowId;
    /**
     * Serialized as part of the entry, so a change to the WxLoginInfo class also affects reading
     * stored history.
     */
    private WxLoginInfo wxLoginInfo;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadLogo() {
        return headLogo;
    }

    public void setHeadLogo(String headLogo) {
        this.headLogo = headLogo;
    }

    public long getExternalShowId() {
        return externalShowId;
    }

    public void setExternalShowId(long externalShowId) {
        this.externalShowId = externalShowId;
    }

    public WxLoginInfo getWxLoginInfo() {
        return wxLoginInfo;
    }

    public void setWxLoginInfo(WxLoginInfo wxLoginInfo) {
        this.wxLoginInfo = wxLoginInfo;
    }

    @Override
    public String toString() {
        // Leaves out headLogo, externalShowId and wxLoginInfo, so the WeChat tickets never appear
        // in this string.
        return "LoginAccountInfo{uid=" + uid + ", account=" + account + ", loginType=" + loginType
                + ", loginTime=" + loginTime + ", userName=" + userName + "}";
    }
}
