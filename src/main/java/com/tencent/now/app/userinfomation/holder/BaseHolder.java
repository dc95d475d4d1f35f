/*
 * Common base for the user page's RecyclerView holders. It stores the viewed uid, the host
 * activity and whether that uid is the logged-in account, and declares the bind, fetch and
 * view-type hooks.
 */
package com.tencent.now.app.userinfomation.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.now.app.AppRuntime;

public abstract  class BaseHolder<T> extends RecyclerView.ViewHolder {
  protected long mUin;
  protected boolean isSelf;

  protected Activity mActivity;

  public BaseHolder(long uin, View itemView, Activity activity) {
    super(itemView);
   this.mUin = uin;
   this.mActivity = activity;
    // Computed once at construction, so a later account change is not reflected.
    isSelf = (mUin == AppRuntime.getAccount().getUid());
  }

  public abstract void setData(T t);

  public abstract void getData();

  public abstract int getType();

  /**
   * Drops only the activity reference; the views stay attached.
   */
  public void clear(){
   mActivity = null;
  }
}
