package com.tencent.now.framework.login;

/** Posted through EventCenter on logout (code 0) or kick-out (65535). */
public class LogoutEvent {
    public int code;
    public String msg;

    public LogoutEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
