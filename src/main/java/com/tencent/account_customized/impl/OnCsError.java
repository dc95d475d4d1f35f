/*
 * Callback that receives a failure code and its message text.
 */
package com.tencent.account_customized.impl;

public interface OnCsError {
    public void onError(int code, String msg);
}
