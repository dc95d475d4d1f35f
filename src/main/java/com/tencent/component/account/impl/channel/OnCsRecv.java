/*
 * Callback taking a byte array, stored as InnerChannelTask's receive handler.
 */
package com.tencent.component.account.impl.channel;

public abstract interface OnCsRecv
{
  public abstract void onRecv(byte[] data);
}
