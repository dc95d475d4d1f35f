/*
 * Carries the end of a login to EventCenter subscribers: whether it succeeded, its code and
 * message, and the bytes passed as bizData.
 */
package com.tencent.now.framework.login;

/** Posted through EventCenter when a login ends. */
public class LoginEvent {
    public boolean succeed;
    public int code;
    public String msg;
    public byte[] bizData;

    public LoginEvent(boolean succeed, int code, String msg, byte[] bizData) {
        this.succeed = succeed;
        this.code = code;
        this.msg = msg;
        this.bizData = bizData;
    }
}
