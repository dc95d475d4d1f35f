/*
 * Keeps one process-wide audio/video room session on top of ILiveRoomManager. enter builds
 * audience-role room options around the given RequestKey and joins room mRoomId, so setRoomID must
 * come first. A successful join sets state 2, marks DeviceRequestAVController as in the room,
 * tells the dating list, starts mic-volume polling and registers the media push listener. exit
 * undoes those steps and asks the manager to quit. A media push rewrites the stored RequestKey's
 * URLs and may switch rooms with the saved options and callback, and reportMicOrCameraStatus sends
 * device state through the dating list.
 */
package com.tencent.now.od.logic.core.av.impl;

import android.os.Build;
import android.os.Bundle;

import com.tencent.av.sdk.AVQualityStats;
import com.tencent.falco.base.ICrashReportService;
import com.tencent.falco.framework.Falco;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.jungle.videohub.proto.nano.Extinfo;
import com.tencent.jungle.videohub.proto.nano.MediaStartURLPush;
import com.tencent.jungle.videohub.proto.nano.MicStatusReportReq;
import com.tencent.jungle.videohub.proto.nano.Resolution;
import com.tencent.mediasdk.common.RequestKey;
import com.tencent.mediasdk.interfaces.IAVCoreEventCallback;
import com.tencent.mediasdk.interfaces.IAVMediaInfo;
import com.tencent.now.od.cs.ODCSChannel;
import com.tencent.now.od.cs.SyncProcessUIPushListener;
import com.tencent.now.od.logic.LogP0;
import com.tencent.now.od.logic.common.IODStateImpl;
import com.tencent.now.od.logic.core.NetworkManager;
import com.tencent.now.od.logic.core.ODCore;
import com.tencent.now.od.logic.core.av.DeviceRequestAVController;
import com.tencent.now.od.logic.core.av.IODAVRoom;
import com.tencent.now.od.logic.game.datingprocess.MicActiveStateListenerRegister;
import com.tencent.now.od.logic.kernel.roommgr.IODRoom;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.utils.ODAVUploadConfig;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

public class ODAVRoom extends IODStateImpl implements IODAVRoom {
  private final static org.slf4j.Logger mLegacyLogger = LoggerFactory
      .getLogger(ODAVRoom.class);
  private final static Logger mLogger = LoggerFactory.getLogger(ODAVRoom.class);

  /**
   * Eagerly built singleton; because the constructor is private, getInstance is the only way to
   * reach it.
   */
  private final static ODAVRoom sODAVRoom = new ODAVRoom();

  /**
   * Room id used by joinRoom, switchRoom and status reports; it stays 0 until setRoomID is called.
   */
  private int mRoomId;
  /**
   * Options and callback from the last enter call; onMediaStartURLPush reads mOption directly, so
   * pushes are expected only after enter has set it.
   */
  private ILiveRoomOption mOption;
  private ILiveCallBack mCallback;

  /**
   * Polls per-uid speaking volume; started on a successful join, then stopped with its listeners
   * cleared on exit.
   */
  private final ODMicActiveStateManager mODMicActiveStateManager;

  private ODAVRoom() {
    setState(0);
    mRoomId = 0;

    mODMicActiveStateManager = new ODMicActiveStateManager();
  }

  public static ODAVRoom getInstance() {
    return sODAVRoom;
  }

  @Override
  public long getId() {
    // The int room id is widened to long.
    return mRoomId;
  }

  @Override
  public void setRoomID(int roomID) {
    if (mRoomId == roomID) {
      return;
    }

    mRoomId = roomID;
  }

  /**
   * 进入音视频房间
   *
   * @return true，有进入请求发出; false，没有发出请求
   */
  @Override
  public boolean enter(RequestKey mRtmpParam) {
    // State becomes 1 before the manager null check, so a false return still leaves the state at
    // 1.
    setState(1);
    // 构造房间参数
    ILiveRoomManager liveRoomManager = ILiveRoomManager.getInstance();
    if (liveRoomManager == null) {
      return false;
    }

    // A new option object is built on every call, with the audience role and the RequestKey
    // serving as both auth buffer and RTMP parameter.
    mOption = new ILiveRoomOption();
    mOption.autoCamera(false);  //不自行开关摄像头
    mOption.autoFocus(true);
    mOption.autoMic(false);    //不自行开关麦克风
    mOption.controlRole(AVController.AVRole.audience.name());
    mOption.authBuffer(mRtmpParam.getRoomSig());
    mOption.mRtmpParam = mRtmpParam;
    // Every AV core event is ignored, and onAVStreamEvent always reports false.
    mOption.mRtmpAVCallback = new IAVCoreEventCallback() {
      @Override
      public void onAVEvent(int i, int i1) {

      }

      @Override
      public void onAVStart() {

      }

      @Override
      public void onAVStop() {

      }

      @Override
      public void onAVTerminated(Object o, int i) {

      }

      @Override
      public void onAVActionEvent(int i, int i1, Bundle bundle) {

      }

      @Override
      public boolean onAVStreamEvent(int i, String s) {
        return false;
      }

      @Override
      public void onAVMediaInfoChange(IAVMediaInfo.IVideoInfo iVideoInfo) {

      }

      @Override
      public void onAVTimeEvent(int i, int i1, String s) {

      }
    };
    // Local copy so the callback logs the id used for this join even if setRoomID changes mRoomId
    // afterwards.
    final int avRoomID = mRoomId;

    if (mLogger.isInfoEnabled()) {
      mLogger.info("\u5f00\u59cb\u97f3\u89c6\u9891\u8fdb\u623f(\u8c03\u7528ILiveRoomManager\u8fdb\u623f) avRoomID==" + avRoomID);
    }

    // 进入音视频房间的回调
    mCallback = new ILiveCallBack() {
      @Override
      public void onSuccess() {
        if (mLogger.isInfoEnabled()) {
          mLogger.info("\u8fdb\u5165\u97f3\u89c6\u9891\u623f\u95f4\u6210\u529f(ODAVRoom\u6536\u5230ILiveRoomManager\u901a\u77e5) avRoomID==" + avRoomID);
        }
        // State 2 is set before the dating list and mic polling are started; the push listener on
        // channel 1 registered below is removed again in exit.
        setState(2);
        DeviceRequestAVController.getInstance().setInAVRoom(true);

        IODRoom iodRoom = ODRoom.getIODRoom();
        if (iodRoom != null && iodRoom.getDatingList() != null) {
          iodRoom.getDatingList().onEnteredAVRoom();
        }

        //开始音量增益监听
        mODMicActiveStateManager.start();

        // 监听pb
        ODCSChannel.addMediaUIPushListener(1, mMediaPushListener);
      }

      @Override
      public void onError(String module, int errCode, String errMsg) {
        if (mLogger.isErrorEnabled()) {
          mLogger.error("\u8fdb\u5165\u97f3\u89c6\u9891\u623f\u95f4\u5931\u8d25(ODAVRoom\u6536\u5230ILiveRoomManager\u901a\u77e5) avRoomID==" + avRoomID + " errCode==" + errCode + " errMsg==" + errMsg);
        }
        // A failed join puts the state back to 0, which lets exit return early and enter run
        // again.
        setState(0, 1);
      }

      @Override
      public void onRoomDisconnect() {
        if (mLogger.isErrorEnabled()) {
          mLogger.error("\u97f3\u89c6\u9891\u623f\u95f4\u65ad\u5f00");
        }
        // A disconnect moves the state to 4, which exit does not treat as a special case.
        setState(4, 0);
      }
    };

    // 音视频进房
    liveRoomManager.joinRoom(mRoomId, mOption, mCallback);

    // If the state has dropped to 0 by the time joinRoom returns, it is set to 1 again; true is
    // returned whenever joinRoom was called.
    if (checkState(0)) {
      setState(1);
    }
    return true;
  }

  @Override
  public boolean exit() {
    // Returns at once when the state is 0 or 3, the value exit itself sets before quitting.
    if (checkState(0) || checkState(3)) {
      return true;
    }
    // While the state is 1, the room is exited directly, a caught exception goes to the crash
    // report service, and false is returned without any other cleanup.
    if (checkState(1)) {
      ILiveRoomManager.getInstance().exitRoom();
      Falco.getService(ICrashReportService.class).postCatchedException(
          new IllegalStateException("AV\u623f\u95f4\u72b6\u6001\u4e3aOD_AV_ROOM_ENTERING\u7684\u60c5\u51b5\u4e0b\u8bd5\u56fe\u9000\u51fa\u623f\u95f4."));

      return false;
    }

    final ILiveRoomManager liveRoomManager = ILiveRoomManager.getInstance();
    if (liveRoomManager == null) {
      return false;
    }

    // State 3 is set before teardown so that a second exit call returns early.
    setState(3);

    if (mLegacyLogger.isDebugEnabled()) {
      mLegacyLogger.debug("start exit av room, roomId = " + mRoomId);
    }
    if (mLogger.isInfoEnabled()) {
      mLogger.info("\u5f00\u59cb\u9000\u97f3\u89c6\u9891\u623f\u95f4");
    }

    // Polling stops and every per-uid listener is dropped, so listeners have to register again
    // after the next enter.
    mODMicActiveStateManager.stop();
    mODMicActiveStateManager.clearListeners();

    ODCSChannel.removeMediaUIPushListener(1, mMediaPushListener);

    liveRoomManager.quitRoom(new ILiveCallBack() {
      @Override
      public void onSuccess() {
        if (mLogger.isInfoEnabled()) {
          mLogger.info("\u9000\u97f3\u89c6\u9891\u623f\u95f4\u6210\u529f.");
        }

        if (mLegacyLogger.isDebugEnabled()) {
          mLegacyLogger.debug("onExitRoomComplete");
        }
        // Only a successful quit clears the in-room flag; on failure the state goes back to 2 so
        // exit can be retried.
        setState(0);
        DeviceRequestAVController.getInstance().setInAVRoom(false);
      }

      @Override
      public void onError(String module, int errCode, String errMsg) {
        if (mLogger.isErrorEnabled()) {
          mLogger.error("\u9000\u97f3\u89c6\u9891\u623f\u95f4\u5931\u8d25! errCode=={} errMsg=={}", errCode, errMsg);
        }
        setState(2, 2);
      }

      @Override
      public void onRoomDisconnect() {
      }
    });

    return true;
  }

  /**
   * 获得上麦事件监听器注册器
   */
  public MicActiveStateListenerRegister getMicActiveStateListenerRegister() {
    // When AV upload is not supported, registration goes to the current room's register, cast to
    // ODRoom, instead of this manager.
    if (!ODAVUploadConfig.isSupportAVUp()) {
      return ((ODRoom) ODRoom.getIODRoom()).getMicActiveStateListenerRegister();
    }

    return mODMicActiveStateManager;
  }

  /**
   * 上报开麦关麦的状态
   * @param mic       是否麦克风
   * @param open      是否打开外设
   */
  void reportMicOrCameraStatus(boolean mic, int seatType, int place, boolean open) {
    // type is 1 for mic and 2 for camera, and open is 1 or 0; beyond the empty Extinfo, extra info
    // is filled only when the SDK returns quality stats.
    final MicStatusReportReq req = new MicStatusReportReq();
    req.roomId = mRoomId;
    req.uid = ODCore.getSelfUserId();
    req.type = mic ? 1 : 2;
    req.open = open ? 1 : 0;
    req.extInfo = new Extinfo();

    AVQualityStats stats = ILiveRoomManager.getInstance().getAvQualityStats();
    IODRoom odRoom = ODRoom.getIODRoom();
    if (stats != null) {
      req.extInfo.netType = NetworkManager.getInstance().getNetworkTypeName();
      req.extInfo.phoneType = Build.MODEL;
      req.extInfo.clientVersion = "1.0";

      // Resolution is taken from the first video encode entry, if any exist.
      if (stats.videoEncodeInfo.size() > 0) {
        req.extInfo.resolution = new Resolution();
        req.extInfo.resolution.width = stats.videoEncodeInfo.get(0).encWidth;
        req.extInfo.resolution.height = stats.videoEncodeInfo.get(0).encHeight;
      }

      req.extInfo.place = place;
      req.extInfo.mode = odRoom != null ? odRoom.getRoomMode() : 0;

      // Only the flag for the reported device is set, voice for mic and video for camera.
      if (mic) {
        req.extInfo.enableVoice = open ? 1 : 0;
      } else {
        req.extInfo.enableVideo = open ? 1 : 0;
      }

      req.extInfo.seatType = seatType;
    }

    if (mic) {
      LogP0.i("\u4e0a\u62a5\u9ea6\u514b\u98ce\u72b6\u6001:" + open);
    } else {
      LogP0.i("\u4e0a\u62a5\u6444\u50cf\u5934\u72b6\u6001:" + open);
    }


    if (mLegacyLogger.isDebugEnabled()) {
      mLegacyLogger.debug("MicStatusReportReq : " + req.toString());
    }

    // Without a room or dating list, the request is built and logged but not sent.
    if (odRoom != null && odRoom.getDatingList() != null) {
      odRoom.getDatingList().reportMicStatus(req);
    }
  }

  /**
   * Parses the raw push bytes as MediaStartURLPush; bytes that fail to parse are logged and
   * dropped.
   */
  private final SyncProcessUIPushListener mMediaPushListener = new SyncProcessUIPushListener() {

    @Override
    protected void onReceivePushMessage(byte[] data) {
      try {
        MediaStartURLPush mediaURLPush = MediaStartURLPush.parseFrom(data);

        onMediaStartURLPush(mediaURLPush);
      } catch (InvalidProtocolBufferNanoException e) {
        if (mLogger.isErrorEnabled()) {
          mLogger.error("PB\u89e3\u6790\u5931\u8d25", e);
        }
      }
    }
  };

  @Override
  public void onMediaStartURLPush(MediaStartURLPush mediaURLPush) {
    if (mLogger.isDebugEnabled()) {
      mLogger.debug("\u6536\u5230MediaStartURLPush\uff0crtmpUrl=={}", Arrays.toString(mediaURLPush.rtmpUrl));
    }

    // The stored RequestKey receives the new RTMP URLs in place; switchRoom then reuses the same
    // options and the enter callback, so its result runs through the same state handlers.
    if (mOption.mRtmpParam != null && mOption.mRtmpParam instanceof RequestKey) {
      RequestKey requestKey = (RequestKey) mOption.mRtmpParam;
      requestKey.updateUrl(mediaURLPush.rtmpUrl);
    }

    if (!ILiveRoomManager.isUseOpenSdk()) {
      ILiveRoomManager.getInstance().switchRoom(mRoomId, mOption, mCallback);
    }
  }
}
