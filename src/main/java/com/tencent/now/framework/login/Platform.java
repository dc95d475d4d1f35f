package com.tencent.now.framework.login;

/**
 * Login platforms. The ordinal is the platform code sent to the login service (KEY_LOGIN_PLATFORM):
 * 0 QQ, 1 WX, 2 QZone, 4 custom, 5 guest, 8 QQ Connect, 9 WX bind; 3, 6 and 7 have no login.
 */
public enum Platform {
    QQ, WX, QZONE, WEIBO, CUSTOM, GUEST, NONE6, NONE7, QQ_CONNECT, WX_BIND
}
