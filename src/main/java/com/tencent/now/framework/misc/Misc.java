package com.tencent.now.framework.misc;

import android.app.Activity;

/**
 * The proxy is optional: until setAppProxy supplies one, isRoomActivity answers false and
 * finishRoomActivity does nothing. Passing null restores that state.
 */
public class Misc
{
  IAppProxy mAppProxy;

  public boolean isRoomActivity(Activity paramActivity)
  {
    if (this.mAppProxy != null)
      return this.mAppProxy.isRoomActivity(paramActivity);
    return false;
  }

  public void finishRoomActivity(Activity paramActivity, String paramString1, String paramString2)
  {
    if (this.mAppProxy != null)
      this.mAppProxy.finishRoomActivity(paramActivity, paramString1, paramString2);
  }

  public void setAppProxy(IAppProxy paramIAppProxy)
  {
    this.mAppProxy = paramIAppProxy;
  }

  public static abstract interface IAppProxy
  {
    public abstract void finishRoomActivity(Activity paramActivity, String paramString1, String paramString2);

    public abstract boolean isRoomActivity(Activity paramActivity);
  }
}
