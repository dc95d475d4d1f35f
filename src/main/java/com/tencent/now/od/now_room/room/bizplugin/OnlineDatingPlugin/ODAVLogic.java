/*
 * Keeps the dating room's audio/video stream open. init records the host id, asks ODAVLoadManager
 * for the room's AV source and opens it, then observes the room stage info so that a host change
 * reopens the stream. On a ReEnterRoomEvent it closes the stream, rebuilds the room's RequestKey
 * from the room context, re-enters the AV room and observes the stage info again. unInit closes
 * the stream and removes the observer.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import android.content.Context;
import android.os.Bundle;

import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.mediasdk.common.RequestKey;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.roommgr.logic.ReEnterRoomEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.IAVPlayerSource;
import com.tencent.now.od.ODAVLoadManager;
import com.tencent.now.od.RoomAVInfo;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.kernel.roommgr.IODRoom;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.seqinfo.CommonSeqData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ODAVLogic extends BaseRoomLogic {

  private static final Logger mLogger = LoggerFactory.getLogger(ODAVLogic.class);

  /**
   * Fetched once at construction; registering and removing the observer use this instance.
   */
  private IODRoom mRoom = ODRoom.getIODRoom();
  /**
   * Last host uid seen; the observer compares the current host against it to detect a change.
   */
  private long mAnchorUid;

  @Override
  public void init(final Context activityContext, final RoomContext inRoomContext) {
    super.init(activityContext, inRoomContext);
    mAnchorUid = StageHelper.getHostId();
    openRtmp();
    // The observer is attached only when a dating list exists; otherwise host changes never reopen
    // the stream.
    if (mRoom != null && mRoom.getDatingList() != null) {
      if (mLogger.isInfoEnabled()) {
        mLogger.info("addDataObserver mAnchorUid:{}", mAnchorUid);
      }
      mRoom.getDatingList().getRoomStageInfo().addObserver(mObserver);
    }

    mEventor.addOnEvent(new OnEvent<ReEnterRoomEvent>() {
      @Override
      public void onRecv(ReEnterRoomEvent event) {
        if (mLogger.isInfoEnabled()) {
          mLogger.info("recv ReEnterRoomEvent");
        }

        // Order on re-enter: reinitialise the live room manager, close the stream and drop the
        // observer, set a fresh RequestKey, enter the AV room, then add the observer back, because
        // unInitRTmp removed it.
        ILiveRoomManager.getInstance().init(activityContext.getApplicationContext());
        ODAVLogic.this.unInitRTmp();

        ((ODRoom) ODRoom.getIODRoom()).setRequestKey(new RequestKey(AppRuntime.getAccount().getUid(),
            ODAVLogic.this.mRoomContext.mRoomContextNew.mAnchorInfo.uin,
            ODAVLogic.this.mRoomContext.mRoomContextNew.mAVInfo.mRtmp_url,
            ODAVLogic.this.mRoomContext.mRoomContextNew.mAVInfo.mRtmp_url_high,
            ODAVLogic.this.mRoomContext.mRoomContextNew.mAVInfo.mRtmp_url_low,
            ODAVLogic.this.mRoomContext.mRoomContextNew.mAVInfo.mRtmp_url_lowest,
            ODAVLogic.this.mRoom.getRoomId(),
            ODAVLogic.this.mRoomContext.mRoomContextNew.mSubRoomId,
            ODAVLogic.this.mRoomContext.mRoomContextNew.mAVInfo.mRoomSig, null,
            false, ODAVLogic.this.mRoomContext.mRoomContextNew.mIsSwitchRoom, null,
            ODAVLogic.this.mRoomContext.mRoomContextNew.mAVInfo.mContentType, new Bundle()));

        ((ODRoom) ODRoom.getIODRoom()).enterAVRoomByLogin();
        if (mRoom != null && mRoom.getDatingList() != null) {
          mRoom.getDatingList().getRoomStageInfo().addObserver(mObserver);
        }
      }
    });
  }

  @Override
  public void unInit() {
    super.unInit();
    unInitRTmp();
  }

  /**
   * Shared by unInit and the re-enter path.
   */
  private void unInitRTmp() {
    ODAVLoadManager.mInstance.unInit();

    if (mRoom != null && mRoom.getDatingList() != null) {
      mRoom.getDatingList().getRoomStageInfo().removeObserver(mObserver);
    }
  }

  private CommonSeqData.DataObserver mObserver = new CommonSeqData.DataObserver() {
    @Override
    public void notifyDataChange() {
      long uid = StageHelper.getHostId();
      if (mLogger.isInfoEnabled()) {
        mLogger.info("notifyDataChange, anchorUid {}, mAnchorUid {}", uid, mAnchorUid);
      }
      // Reopens only for a positive uid that differs from the last one. Example: host 100 to 200
      // reopens. Host 100 to 0 does not reopen, but it stores 0, so when 100 returns, 100 != 0
      // reopens.
      if (uid > 0 && uid != mAnchorUid) {
        openRtmp();
      }
      mAnchorUid = uid;
    }
  };

  /**
   * Asynchronous: the callback opens the stream only when a RoomAVInfo arrives; ret and msg are
   * only logged.
   */
  private void openRtmp() {
    if (mLogger.isInfoEnabled()) {
      mLogger.info("getRoomId {}", ODRoom.getIODRoom().getRoomId());
    }
    ODAVLoadManager.mInstance.getNowRoomAVUrl(ODRoom.getIODRoom().getRoomId(), new IAVPlayerSource() {
      @Override
      public void onAvSource(int ret, String msg, RoomAVInfo context) {
        if (mLogger.isInfoEnabled()) {
          mLogger.info("ret:{} msg:{} context:{}", ret, msg, context);
        }
        if (context != null) {
          ODAVLoadManager.mInstance.open(context);
        }
      }
    }, null);
  }
}
