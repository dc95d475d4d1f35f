/*
 * Callback interface with one no-argument onRecv notification.
 */
package com.tencent.lcs.module.account;

public abstract interface OnAccountListener
{
  public abstract void onRecv();
}
