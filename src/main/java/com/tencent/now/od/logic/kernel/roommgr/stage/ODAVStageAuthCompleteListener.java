/*
 * Receives the result of the SDK's auth-reset completion and logs it, passing level 1 to
 * LogP0.auto on failure and 0 on success.
 */
package com.tencent.now.od.logic.kernel.roommgr.stage;

import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.now.od.logic.LogP0;

class ODAVStageAuthCompleteListener
    implements ILiveRoomManager.ReconnectHelper.OnResetAuthComplete {

  final ODAVStage stage;

  ODAVStageAuthCompleteListener(ODAVStage stage) {
    this.stage = stage;
  }

  @Override
  public void onComplete(boolean success) {
    LogP0.auto(!success ? 1 : 0, "进入音视频房间后,自己已经在台上,重置上行权限结果 success==" + success);

  }
}
