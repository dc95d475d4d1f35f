/*
 * Callback with no arguments, stored as InnerChannelTask's timeout handler.
 */
package com.tencent.component.account.impl.channel;

public abstract interface OnCsTimeout
{
  public abstract void onTimeout();
}
