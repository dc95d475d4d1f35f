/*
 * Forwards room-activity checks and finish requests to an IAppProxy installed through setAppProxy.
 * Until one is set, isRoomActivity returns false and finishRoomActivity does nothing.
 */
package com.tencent.now.framework.misc;

import android.app.Activity;

public class Misc
{
  /**
   * Null until setAppProxy runs; setting it again, or to null, changes the behaviour of every
   * later call.
   */
  IAppProxy mAppProxy;

  public boolean isRoomActivity(Activity activity)
  {
    if (this.mAppProxy != null)
      return this.mAppProxy.isRoomActivity(activity);
    return false;
  }

  public void finishRoomActivity(Activity activity, String title, String buttonText)
  {
    if (this.mAppProxy != null)
      this.mAppProxy.finishRoomActivity(activity, title, buttonText);
  }

  public void setAppProxy(IAppProxy appProxy)
  {
    this.mAppProxy = appProxy;
  }

  public static abstract interface IAppProxy
  {
    public abstract void finishRoomActivity(Activity activity, String title, String buttonText);

    public abstract boolean isRoomActivity(Activity activity);
  }
}
