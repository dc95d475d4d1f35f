/*
 * Ties UserEnterRoomLabelLogic to the room plugin lifecycle. initPluginLogic creates the logic and
 * requests the label at once, and onSwitchRoom requests it again after the base switch handling.
 * onExitRoom and onCleanRoomUIByOrientation destroy the logic. The onCreate, onEnterRoom and
 * onFirstVideoFrame overrides only log and then defer to the base class. Every request is guarded
 * by a null check on getLogic.
 */
package com.tencent.now.app.room.bizplugin.userenterroomlabel;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.room.framework.BaseBizPlugin;

public class UserEnterRoomLabelPlugin extends BaseBizPlugin<UserEnterRoomLabelLogic> {
  private static final String TAG = "UserEnterRoomLabelPlugin";

  @Override
  public void initPluginLogic() {
    this.createBizLogic(UserEnterRoomLabelLogic.class);
    UserEnterRoomLabelLogic logic = getLogic();
    if (logic != null) {
      logic.requestLabel();
    }
  }

  @Override public void onCreate() {
    LogUtil.e(TAG, " onCreate");
    super.onCreate();
  }

  @Override public void onEnterRoom() {
    LogUtil.e(TAG,"onEnterRoom");
    super.onEnterRoom();
  }

  @Override public void onExitRoom() {
    destoryBizLogic();
  }

  @Override public void onFirstVideoFrame() {
    LogUtil.e(TAG," onFirstVideoFrame");
    super.onFirstVideoFrame();
  }

  @Override
  public void onCleanRoomUIByOrientation() {
    destoryBizLogic();
  }

  @Override
  public void onSwitchRoom(int newRoomType) {
    super.onSwitchRoom(newRoomType);
    UserEnterRoomLabelLogic logic = getLogic();
    if (logic != null) {
      logic.requestLabel();
    }
  }
}
