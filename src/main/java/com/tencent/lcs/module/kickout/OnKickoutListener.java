package com.tencent.lcs.module.kickout;

/** The account was signed in elsewhere; message says so. */
public interface OnKickoutListener {
    void onHandle(String message);
}
