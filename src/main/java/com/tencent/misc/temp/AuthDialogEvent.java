/*
 * Plain holder that pairs an int auth code with a BasePermissionActivity. The constructor sets
 * both fields, and both stay public and mutable.
 */
package com.tencent.misc.temp;

import com.tencent.now.framework.baseactivity.BasePermissionActivity;

public class AuthDialogEvent
{
    public AuthDialogEvent(int authCode,BasePermissionActivity activity){
        this.authCode = authCode;
        this.activity = activity;
    }

    public int authCode;
    public BasePermissionActivity activity;
}
