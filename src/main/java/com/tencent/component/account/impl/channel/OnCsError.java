/*
 * Callback taking an int code and a message, stored as InnerChannelTask's error handler.
 */
package com.tencent.component.account.impl.channel;

public abstract interface OnCsError
{
  public abstract void onError(int code, String message);
}
