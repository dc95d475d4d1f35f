/*
 * Callback invoked, with no arguments, when a request gets no response in time.
 */
package com.tencent.account_customized.impl;

public interface OnCsTimeout {
    public void onTimeout();
}
