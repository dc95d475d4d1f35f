/*
 * Lazily creates one process-wide instance that keeps the application context. init() sets up
 * ODCommon with that context and stores the current account's uid as a string in GlobalConfig.
 * getHostId() reads the host id from StageHelper.
 */
package com.tencent.now.od.now_room.room;

import android.annotation.SuppressLint;
import android.content.Context;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.common.ODCommon;
import com.tencent.now.od.logic.utils.GlobalConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 交友玩法绑定直播的公共API
 * 这里提供Uin和主播Id
 */
public class ODPublicApi {
  private Logger mLogger = LoggerFactory.getLogger(ODPublicApi.class.getSimpleName());
  private Context mAppContext;

  @SuppressLint("StaticFieldLeak")
  private static volatile ODPublicApi sInstance;

  private ODPublicApi(Context context) {
    // Only the application context is kept, so the static instance does not hold on to an
    // Activity.
    mAppContext = context.getApplicationContext();
  }

  /**
   * Double-checked locking on the volatile field. The context matters only on the first call;
   * later callers get the existing instance whatever context they pass.
   */
  public static ODPublicApi getInstance(Context context) {
    if (sInstance == null) {
      synchronized (ODPublicApi.class) {
        if (sInstance == null) {
          sInstance = new ODPublicApi(context);
        }
      }
    }
    return sInstance;
  }

  public void init() {
    if (mLogger.isDebugEnabled()) {
      mLogger.debug("ODPublicApi init");
    }
    ODCommon.init(mAppContext);
    GlobalConfig.setUin(String.valueOf(AppRuntime.getAccount().getUid()));
    GlobalConfig.setUin(String.valueOf(AppRuntime.getAccount().getUid()));
  }

  /**
   * 获取直播间的主播id
   * @return 交友玩法插件的主播Id
   */
  public long getHostId() {
    return StageHelper.getHostId();
  }
}
