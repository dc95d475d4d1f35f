/*
 * Callback that receives a response payload as raw bytes.
 */
package com.tencent.account_customized.impl;

public interface OnCsRecv {
    void onRecv(byte[] rsp);
}
