/*
 * Callback pair told to show or hide the red point of a given type.
 */
package com.tencent.now.app.redpoint;

public abstract interface OnRedPointShow
{
  public abstract void onHide(int type);
  
  public abstract void onShow(int type);
}
