/*
 * Callback contract for receiving a raw push payload as bytes.
 */
package com.tencent.component.account.impl.push;

public interface OnPush {
    public void onPushDataRecv(byte[] pushData);
}
