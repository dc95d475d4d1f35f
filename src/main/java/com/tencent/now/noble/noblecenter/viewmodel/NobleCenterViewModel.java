/*
 * Holds the noble-center data shared by pages: public fields filled in by other code, the current
 * uin, and a cached point info that updatePointInfo refreshes through NobleDataMgr.
 */
package com.tencent.now.noble.noblecenter.viewmodel;

import android.arch.lifecycle.ViewModel;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.noble.datacenter.NobleDataMgr;
import com.tencent.now.noble.datacenter.data.NobleInfo;
import com.tencent.now.noble.datacenter.data.PointInfo;
import com.tencent.now.noble.datacenter.data.PrivilegesInfo;
import com.tencent.now.noble.datacenter.data.SelfNoble;
import com.tencent.now.noble.datacenter.listener.IPointInfoListener;

import java.util.List;

public class NobleCenterViewModel extends ViewModel {
  private static final String TAG = "NobleCenterViewModel";

  public NobleInfo mCurNobleInfo;
  public SelfNoble mSelfNoble;
  public List<NobleInfo> mNobleInfos;

  /**
   * 当前用户荣誉特权列表
   */
  public List<PrivilegesInfo> mPrivilegesInfos;
  private PointInfo mPointInfo;
  private long mCurUin;

  /**
   * Asks NobleDataMgr to fetch point info. A non-null result is cached and then passed on with its
   * code. A null result is only logged, and the listener is not called back at all. A null
   * listener still lets the cache update.
   */
  public void updatePointInfo(final IPointInfoListener listener) {
    NobleDataMgr.getNobleInfoCenter().fetchPointInfo(new IPointInfoListener() {
      @Override
      public void onFetchCompleted(int code, PointInfo pointInfo) {
        LogUtil.i(TAG, "refreshData: refresh pointInfo!");
        if (pointInfo != null) {
          mPointInfo = pointInfo;
          if (listener != null) {
            listener.onFetchCompleted(code, pointInfo);
          }
        } else {
          LogUtil.w(TAG, "updatePointInfo: pointInfo is null!");
        }
      }
    });
  }

  /**
   * Returns the last non-null point info received, or null until a fetch completes with data.
   */
  public PointInfo getPointInfo () {
    return mPointInfo;
  }

  public void setCurUin(long curUin) {
    this.mCurUin = curUin;
  }

  public long getCurUin() {
    return mCurUin;
  }
}
