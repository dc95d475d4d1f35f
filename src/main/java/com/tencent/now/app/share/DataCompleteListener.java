package com.tencent.now.app.share;

/**
 * Callback for when the share data is complete.
 */
public abstract interface DataCompleteListener
{
  public abstract void onDataCompleted();
}
