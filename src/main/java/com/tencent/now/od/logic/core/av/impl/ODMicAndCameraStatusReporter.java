/*
 * Reports the local user's microphone or camera switch against the stage seat that user holds, so
 * the AV room gets a seat type and seat number with each status. Both interface callbacks go
 * through one private method. It reads the current room, its dating list and the stage seat list,
 * finds the seat owned by the self user id, and forwards the status to the ODAVRoom singleton.
 */
package com.tencent.now.od.logic.core.av.impl;

import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.now.od.logic.LogP0;
import com.tencent.now.od.logic.core.ODCore;
import com.tencent.now.od.logic.kernel.roommgr.IODDatingList;
import com.tencent.now.od.logic.kernel.roommgr.IODRoom;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.waiting.SeatInfo;

import java.util.ArrayList;

public class ODMicAndCameraStatusReporter implements ILiveRoomManager.MicAndCameraStatusReporter {

  /**
   * isMicOrCamera is true for the microphone and false for the camera; nothing is reported unless
   * the room state equals 2.
   */
  private void reportMicOrCameraStatus(boolean isMicOrCamera, boolean isMicOrCameraOpen) {
    IODRoom iodRoom = ODRoom.getIODRoom();
    if (iodRoom.getState() != 2) {
      return;
    }
    IODDatingList datingList = iodRoom.getDatingList();
    boolean isAnchor = datingList.isSelfOnStageWithTypeVideo();
    boolean isAudience = datingList.isSelfOnStageWithTypeAudio();
    ArrayList<SeatInfo> seatInfoList = datingList.getRoomStageInfo().getData();
    int roomMode = iodRoom.getRoomMode();
    if (isAnchor) {
      // 主播视角
      int seatNo = -1;
      for (SeatInfo p : seatInfoList) {
        if (p.mSeatType == 101 && p.mUid == ODCore.getSelfUserId()) {
          seatNo = p.mSeatNo;
          break;
        }
      }
      // Being flagged on stage without a matching seat of that type in the list stops the call
      // with IllegalStateException.
      if (seatNo == -1) {
        throw new IllegalStateException("编程错误");
      }
      // For a type 101 seat, camera changes are always forwarded, while microphone changes are
      // forwarded only in room mode 2.
      if (roomMode == 2 || !isMicOrCamera) {
        LogP0.i("上报视频位相关的音视频状态 ：isMicOrCamera:" + isMicOrCamera);
        ODAVRoom.getInstance().reportMicOrCameraStatus(isMicOrCamera, 101, seatNo, isMicOrCameraOpen);
      }
    }

    // A type 103 seat in room mode 1 forwards microphone changes only. A single call can report
    // through both branches if the user shows on both kinds of stage.
    if (roomMode == 1 && isAudience) {
      if (!isMicOrCamera) {
        return;
      }

      int seatNo = -1;
      for (SeatInfo p : seatInfoList) {
        if (p.mSeatType == 103 && p.mUid == ODCore.getSelfUserId()) {
          seatNo = p.mSeatNo;
          break;
        }
      }
      if (seatNo == -1) {
        throw new IllegalStateException("编程错误");
      }
      LogP0.i("上报音频位相关的音视频状态 ：isMicOrCamera:" + isMicOrCamera);
      ODAVRoom.getInstance().reportMicOrCameraStatus(isMicOrCamera, 103, seatNo, isMicOrCameraOpen);
    }
  }

  @Override
  public void reportMicStatus(boolean isMicOn) {
    reportMicOrCameraStatus(true, isMicOn);
  }

  @Override
  public void reportCameraStatus(boolean isCameraOn) {
    reportMicOrCameraStatus(false, isCameraOn);
  }
}
