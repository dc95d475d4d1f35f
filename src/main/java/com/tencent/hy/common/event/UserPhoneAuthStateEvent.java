package com.tencent.hy.common.event;

/** The user's phone verification state changed. */
public class UserPhoneAuthStateEvent {
    public int result;

    public UserPhoneAuthStateEvent(int result) {
        this.result = result;
    }
}
