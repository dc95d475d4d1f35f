/*
 * Abstract base for share objects. It holds the share content state and the platform SDK handles,
 * and checks whether the WeChat and QQ apps are installed before a share, showing a toast when one
 * is missing. The source codes and the activity reference are static, so every instance reads and
 * writes the same values.
 */
package com.tencent.now.app.share;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.room.R;
import com.tencent.tauth.Tencent;

import java.lang.ref.WeakReference;

public abstract class BaseShareObject
{
  public interface DataCompleteListener
  {
    void onDataCompleted();
  }

  private static final String TAG = "ShareObject";
  private static final String QQ_APPID = "YOUR_QQ_APP_ID";
  protected boolean bNewQzone;
  protected String mHeaderTitle;
  protected String mPageUrl;
  /**
   * Static, so a source set through one share object is seen by all of them.
   */
  protected static int mSource;
  protected static int mSubSource;
  protected static int mPageSource;
  protected IWXAPI wxapi;
  protected Tencent mTencent;
  /**
   * Weak, so a share object does not keep a finished activity alive; get() may return null once it
   * is collected.
   */
  protected static WeakReference<Activity> mActivityRef;

  protected String buildTransaction(String type)
  {
    // Appends the current millisecond time to the type, so "img" becomes "img" followed by the
    // millis; a null type yields the millis alone.
    return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
  }

  public boolean isWxInstalled()
  {
    // A null wxapi counts as installed, so only a known absent app blocks the share.
    if (this.wxapi != null && !this.wxapi.isWXAppInstalled())
    {
      UIUtil.showToast(R.string.live_share_no_wx, false);
      return false;
    }

    return true;
  }

  public boolean isQQInstalled()
  {
    // With no activity reference, or one already cleared, the check cannot run and the method
    // returns true.
    if (mActivityRef != null)
    {
      Activity activity = mActivityRef.get();
      if (activity != null && !ShareUtils.isQQInstalled(activity))
      {
        UIUtil.showToast(R.string.live_share_no_qq, false);
        return false;
      }
    }

    return true;
  }

  public boolean isWeiboInstalled()
  {
    return false;
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
  }

  public void init(Activity activity)
  {
  }
}
