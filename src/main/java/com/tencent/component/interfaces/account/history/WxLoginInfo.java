/*
 * Serializable holder of a WeChat openid, access and refresh tokens, the access token's expire
 * time and two update times. Only openid has a getter; the other fields are written through
 * setters and restored by deserialization.
 */
package com.tencent.component.interfaces.account.history;

import java.io.Serializable;

/**
 * The WeChat tickets kept with a login-history entry (stored serialized with it).
 */
public class WxLoginInfo implements Serializable {
    /**
     * Kept at 1 so that login history written earlier stays readable; changing it breaks reading
     * every stored entry that holds one.
     */
    private static final long serialVersionUID = 1L;

    private String openid;
    private String accessToken;
    private String refreshToken;
    private int accessTokenExpireTime;
    private long accessTokenUpdateTime;
    private long refreshTokenUpdateTime;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setAccessTokenExpireTime(int accessTokenExpireTime) {
        this.accessTokenExpireTime = accessTokenExpireTime;
    }

    public void setAccessTokenUpdateTime(long accessTokenUpdateTime) {
        this.accessTokenUpdateTime = accessTokenUpdateTime;
    }

    public void setRefreshTokenUpdateTime(long refreshTokenUpdateTime) {
        this.refreshTokenUpdateTime = refreshTokenUpdateTime;
    }
}
