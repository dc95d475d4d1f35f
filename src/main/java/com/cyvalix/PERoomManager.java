/*
 * Runs a single multi-party audio/video room session through the AV SDK and reports its progress
 * to the app. Callers store room data with setRoomInfo, then call enterAVRoom. Entry waits until
 * login has finished and an AVContext has started, then calls AVContext.enterRoom with
 * mRoomEventListener and arms a timeout. The SDK's result callbacks set up mic, speaker, capture
 * and frame callbacks, or lead to a retry, a disconnect or an error. Shared flags (mIsLoginOK,
 * mIsNeedEnterRoom, mIsExitingRoom, mIsNeedExitRoomAndEnterRoom, mRoomRunning) hold back an entry
 * requested during login or exit until that step completes. Frame callbacks track each sender's
 * video format, copy remote frames into a draw list for GL rendering, and measure outgoing audio
 * volume.
 */
package com.cyvalix;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.valbetec.mediaevent.IMediaEventListener;
import com.valbetec.mediaevent.MediaAVInfoEvent;
import com.valbetec.mediaevent.MediaEndpointsUpdateInfoEvent;
import com.valbetec.mediaevent.MediaEnterRoomEvent;
import com.valbetec.mediaevent.MediaEnterRoomPriorityEvent;
import com.valbetec.mediaevent.MediaEventManager;
import com.valbetec.mediaevent.MediaExitRoomEvent;
import com.valbetec.mediaevent.MediaFirstFrameEvent;
import com.valbetec.mediaevent.MediaRoomDisconnectEvent;
import com.valbetec.mediaevent.MediaSwitchRoomEvent;
import com.valbetec.mediaevent.MediaVideoFrameInfoChangeEvent;
import com.valbetec.mediaevent.internal.AVContextEvent;
import com.cyvalix.collector.RequestVideoListManager;
import com.cyvalix.common.EnterParamWrapper;
import com.tencent.av.internal.TimeConsumeInfo;
import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVCallback;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVUILoopProxy;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.av.utils.QLog;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.common.RequestKey;
import com.tencent.mediasdk.common.SystemDictionary;
import com.tencent.mediasdk.common.avdatareporter.AVReporterAgent;
import com.tencent.mediasdk.common.avdatareporter.AVReporterException;
import com.tencent.mediasdk.common.avdatareporter.UlsReportUtils;
import com.tencent.mediasdk.interfaces.AVInternalEnterParam;
import com.tencent.mediasdk.interfaces.CommonParam;
import com.tencent.mediasdk.interfaces.IAVCoreEventCallback;
import com.tencent.mediasdk.interfaces.ICameraCapture;
import com.tencent.mediasdk.interfaces.IStreamPacket;
import com.tencent.mediasdk.opensdk.AVContextModel;
import com.tencent.mediasdk.opensdk.AVRoomManager;
import com.tencent.mediasdk.opensdk.AVRoomManagerConfig;
import com.tencent.mediasdk.opensdk.Util;
import com.tencent.mediasdk.opensdk.VFrame;
import com.tencent.mediasdk.opensdk.VideoRender;
import com.tencent.mediasdk.opensdkrtmp.MediaQualityReportLogic;
import com.tencent.mediasdk.tools.DrawList;
import com.tencent.mediasdk.tools.VideoFrameMonitor;
import com.tencent.now.app.AppRuntime;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

import org.slf4j.LoggerFactory;

/**
 * The only instance comes from getInstance, and the constructor does nothing. One of the init
 * overloads must run before entering, because mContext is read for network checks and config.
 */
public class PERoomManager {
  static final String TAG = "onu|opensdk|PERoom.Manager";

  private static final org.slf4j.Logger mLogger = LoggerFactory.getLogger("MediaSdk|" + PERoomManager.class.getName());
  /**
   * Declared volatile so the double-checked locking in getInstance publishes a fully built
   * instance to other threads.
   */
  private static volatile PERoomManager INSTANCE = null;


  private boolean mIsAuthDone = false;

  /**
   * Incremented by startContext on each call; its value appears only in the EnterRoomLongTime log
   * written from onRoomEvent.
   */
  private long mStartContextCount = 0;

  private MediaQualityReportLogic mMediaReportLogic = new MediaQualityReportLogic();
  /**
   * Filled from the SDK's time-consumption event in onRoomEvent. Each event overwrites the same
   * keys, so the bundle holds only the latest entry's figures.
   */
  private Bundle mMediaStatictis = new Bundle();

  /**
   * Set when enterRoom cannot go ahead yet: login has not finished, or the account uid differs
   * from mSelfUin. The login listener registered in init(Context) calls enterRoom when it sees
   * this flag. exitRoom clears it.
   */
  private boolean mIsNeedEnterRoom = false;

  /**
   * Set when an entry was requested while an exit was still running, or by the entry timeout.
   * onExitRoomComplete clears it and calls enterRoom, so the new entry starts only after the old
   * room is gone.
   */
  private boolean mIsNeedExitRoomAndEnterRoom = false;
  /**
   * True from a successful AVContext.exitRoom call (return 0) until onExitRoomComplete or
   * onRoomDisconnect. While true, enterRoom defers instead of entering.
   */
  private boolean mIsExitingRoom = false;


  /**
   * True once an AVContext exists or the context-start event has reported success. enterRoom asks
   * for a context restart while it is false.
   */
  private boolean mIsLoginOK = false;
  /**
   * Upper bound for reEnterRoom. The count is incremented before the check, so at most four
   * re-entries are attempted before the error callback fires.
   */
  private final int RETRY_MAX_COUNT = 5;
  private int mRetryEnterRoomCount = 0;

  /**
   * True between InvokeEventCallbackStart and a stop or exit. It gates both draw callbacks, and it
   * decides whether an entry failure is retried as a disconnect or reported as an error.
   */
  private boolean mRoomRunning = false;
  /**
   * Private copy of the caller's key. The audio callback reads its live type, and exitRoom clears
   * it.
   */
  private RequestKey mPlayRoomKey;
  private long mRoomID = 0;
  private long mSubRoomID = 0;
  private long mSelfUin = 0;
  private long mAnchorUin = 0;
  /**
   * Defaults to true. It chooses the anchor setup (mic, external capture, local preview, auth -1)
   * or the audience setup (speaker only, remote preview, auth 42).
   */
  private boolean mIsAnchor = true;
  /**
   * Cloned in setRoomInfo and passed as the auth signature by getEnterRoomParam; mCurrRoomSig
   * points to this same array until exitRoom sets it to null.
   */
  private byte[] mRoomSig = null;
  private byte[] mCurrRoomSig = null;
  /**
   * Sent only when free flow is on and the network type is not 2. A null argument to setRoomInfo
   * keeps the previous value.
   */
  private byte[] mFreeFlowSig = null;
  private boolean mIsFreeFlow = false;
  private boolean mIsConnectSucc = false;
  /**
   * Result code of the last failed entry, or 0 after a start. reportCDNConnInfo sends it as
   * cdn_response_code.
   */
  private long mEnterRoomResult = 0;
  /**
   * Wall-clock start of the current connection attempt, set by enterAVRoom and the in-place
   * switchRoom. The durations in reportCDNConnInfo are measured from here.
   */
  private long startConnTime = 0;
  private long connectTime = 0;
  /**
   * Reset to 0 at each attempt. reportCDNConnInfo reports a first-frame time only when this value
   * is later than startConnTime, and 0 otherwise.
   */
  private long firstFrameArrTime = 0;
  private boolean hasFirstFrame = false;
  /**
   * Role string from setRoomInfo. The RequestKey overload passes "", which gives an audience
   * member the role "audience" and an anchor an empty role.
   */
  private String mDefaultRoles = "";


  /**
   * Role chosen by the last getEnterRoomParam call. It is attached to exception reports and
   * cleared by exitRoom.
   */
  private String mCurrRole = "";

  private IAVCoreEventCallback mEventCallback;

  /**
   * Last seen frame metadata per sender, keyed by the identifier turned into a string. Only sizes,
   * format, rotation and timestamps are copied in, never pixel data. Clearing it makes the next
   * frame from each sender count as a first frame again.
   */
  private HashMap<String, AVVideoCtrl.VideoFrameWithByteBuffer> mVideoInfoMap = new HashMap<String, AVVideoCtrl.VideoFrameWithByteBuffer>();
  private Context mContext = null;
  /**
   * Read only in log lines in the shown code.
   */
  private int mIsEnv = 0;

  private int mSdkAppID = 0;
  private int mSdkAccountType = 0;

  /**
   * Receiver for frames taken from mDrawList. exitRoom sets it to null, so a new session must set
   * it again.
   */
  private IStreamPacket mVideoReceiveListener = null;

  //data send
  private AVVideoCtrl.LocalVideoPreviewCallbackWithByteBuffer mLocalVideoPreviewCallbackWithByteBuffer = new AVVideoCtrl.LocalVideoPreviewCallbackWithByteBuffer() {
    // Local preview frames only update the per-sender metadata and the send counter; they are not
    // copied or drawn here. Any exception is printed and the frame is skipped.
    @Override
    public void onFrameReceive(AVVideoCtrl.VideoFrameWithByteBuffer aVideoFrameWithByteBuffer) {
      try {
        // Runs before the counter so that a sender's first local frame posts its first-frame event
        // even if counting fails.
        checkVideoFrameInfoChange(aVideoFrameWithByteBuffer);
        mRoomFrameMonitor.addSendFrame();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  /**
   * Consumer side of mDrawList. Frames reach the listener only while the room is running; with no
   * listener set, each frame is logged and dropped.
   */
  private DrawList.IDrawCallBack<VFrame> mDrawCallBack = new DrawList.IDrawCallBack<VFrame>() {
    @Override
    public void onDrawFrame(VFrame aFrame) {
      if (mRoomRunning) {

        if (mVideoReceiveListener != null) {
          mVideoReceiveListener.onDataArrived(aFrame);
        } else {
          mLogger.error("mDrawList onDrawFrame mVideoReceiveListener=" + mVideoReceiveListener);
        }
      }

    }
  };

  /**
   * Consumer side of mSubDrawList. It draws remote frames with GL only while the room is running,
   * so frames queued after a stop are discarded.
   */
  private DrawList.IDrawCallBack<VFrame> mSubDrawCallBack = new DrawList.IDrawCallBack<VFrame>() {
    @Override
    public void onDrawFrame(VFrame aFrame) {
      if (mRoomRunning) {
        VideoRender.GLDrawAVFrame(aFrame);
      }
    }
  };


  /**
   * Copies each remote frame out of the SDK's ByteBuffer into a pooled VFrame and queues it on
   * mSubDrawList. The copy is needed because the SDK buffer is reused once this callback returns.
   */
  private AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer mRemoteVideoPreviewCallbackWithByteBuffer = new AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer() {
    @Override
    public void onFrameReceive(AVVideoCtrl.VideoFrameWithByteBuffer aVideoFrameWithByteBuffer) {
      try {
        checkVideoFrameInfoChange(aVideoFrameWithByteBuffer);
        // A null frame means the pool has no free entry, so this frame is dropped rather than
        // blocking the SDK thread.
        VFrame vFrame = mSubDrawList.getEmptyFrame();
        if (vFrame == null) {
          mLogger.info("mSubDrawList vFrame == null ");
          return;
        }
        // The array is reused while the length stays the same. A stream that sends 460800-byte
        // frames allocates once; a size change reallocates only on the next frame.
        if (vFrame.data == null || vFrame.data.length != aVideoFrameWithByteBuffer.dataLen) {
          vFrame.data = new byte[aVideoFrameWithByteBuffer.dataLen];
        }
        byte[] data = vFrame.data;
        // Copies bytes from the buffer's current position. If fewer than dataLen bytes remain, get
        // throws, the catch below logs it, and the frame is dropped after the pool entry was
        // taken.
        aVideoFrameWithByteBuffer.data.get(data);
        // Resets position and limit so the SDK's buffer reads from its start again.
        aVideoFrameWithByteBuffer.data.clear();
        vFrame.data = data;
        vFrame.format = aVideoFrameWithByteBuffer.videoFormat;
        vFrame.width = aVideoFrameWithByteBuffer.width;
        vFrame.height = aVideoFrameWithByteBuffer.height;
        vFrame.rotate = aVideoFrameWithByteBuffer.rotate;
        vFrame.identifier = aVideoFrameWithByteBuffer.identifier;
        vFrame.flip = false;
        // Hands the filled frame and the SDK timestamp to the draw list, which later passes it to
        // mSubDrawCallBack.
        mSubDrawList.drawFrame(vFrame, aVideoFrameWithByteBuffer.timeStamp);
        mRoomFrameMonitor.addReceiveFrame();
      } catch (Exception e) {
        mLogger.info("Exception RemoteVideoPreviewCallbackWithByteBuffer e=" + e);
        e.printStackTrace();
      }

    }
  };

  /**
   * Latest outgoing peak volume, scaled so a full-scale sample gives 100. It is set by
   * CalSendDynamicVolume and read by getSendDynamicVolume.
   */
  private long mCurrSendDynamicVolume = 0;

  private int mCount = 0;
  /**
   * Throttles the per-frame debug log so the audio callback does not write on every frame.
   */
  private Logger.IntervalFpsLogTimer mOnAudioCallBackLogTimer = new Logger.IntervalFpsLogTimer(1000);
  /**
   * Registered for audio source types 2 and 5 once a room is entered or switched. Type 2 frames
   * feed the volume meter. For live types 2 and 3, every frame also counts as a received frame in
   * the monitor. A null frame returns 1; all other frames return 0.
   */
  private AVAudioCtrl.RegistAudioDataCompleteCallbackWithByteBuffer mAudioCallback = new AVAudioCtrl.RegistAudioDataCompleteCallbackWithByteBuffer() {
    @Override
    public int onComplete(AVAudioCtrl.AudioFrameWithByteBuffer audioFrameWithByteBuffer, int srcType) {
      if (mOnAudioCallBackLogTimer.isTimeToWriteLog()) {
        mLogger.debug("AVAudioCtrl.AudioDataSourceType.onComplete.srcType={}", srcType);
      }
      if (audioFrameWithByteBuffer == null) {
        return 1;
      }
      if (srcType == 2) {
        CalSendDynamicVolume(audioFrameWithByteBuffer);
      }
      if (mPlayRoomKey != null) {
        if (mPlayRoomKey.getLiveType() == 2 ||
            mPlayRoomKey.getLiveType() == 3) {
          mRoomFrameMonitor.addReceiveFrame();
        }
      }
      return 0;
    }

  };
  /**
   * Listener given to AVContext.enterRoom. Every room-level SDK result arrives here and is turned
   * into device setup, posted media events and IAVCoreEventCallback calls.
   */
  private AVRoomMulti.EventListener mRoomEventListener = new AVRoomMulti.EventListener() {
    @Override
    public void onEnterRoomComplete(int result, String errinfo) {
      // Tags the SDK context with an app version built from the part before the first underscore.
      // For example, "3.5.0_1234" becomes "3.5.0", and an empty name becomes "unknown".
      if (AVContextModel.getInstance().getAVContext() != null) {
        String name = DeviceUtils.getVersionName();
        String versionName = "unknown";
        if (!TextUtils.isEmpty(name)) {
          String[] parts = name.split("_");
          if (parts != null && parts.length > 0) {
            versionName = parts[0];
          }
        }
        AVContextModel.getInstance().getAVContext().setAppVersion("AND_NowPlugin_Dating_" + versionName);
        mLogger.error("onEnterRoomComplete setAppVersion = AND_NowPlugin_Dating_" + versionName);
      }

      // Emptying the sender metadata makes each sender's first frame in this room post a fresh
      // first-frame event.
      clearVideoInfoMap();
      // Codes 1001 and 1002 are not posted as entry results, because they lead straight into
      // switchRoom or reEnterRoom, which will produce another result.
      if (result != 1002 && result != 1001) {
        MediaEventManager.getInstance().post(new MediaEnterRoomPriorityEvent(result, errinfo));
        MediaEventManager.getInstance().post(new MediaEnterRoomEvent(result, errinfo));
      }
      // The SDK has answered, so the pending entry timeout from innerEnterRoom must not fire and
      // force an exit.
      ThreadCenter.removeDefaultUITask(mEnterRoomTimeOut);
      mLogger.error("mRoomEventListener.onEnterRoomComplete result = " + result + errinfo + " opensdk version=" + AVContext.getVersion() + ", bSwitchRoom=" + bSwitchRoom);
      uls_log("avtrace|enterroom", "mRoomEventListener.onEnterRoomComplete result = " + result + errinfo + " opensdk version=" + AVContext.getVersion() + ", bSwitchRoom=" + bSwitchRoom);
      QLog.e(TAG, 0, "mRoomEventListener.onEnterRoomComplete result = " + result + errinfo);
      // Drops any queued frames from the previous room so they are not drawn in the new one.
      mDrawList.reset();
      mSubDrawList.reset();

      UlsReportUtils.reportRTRException(2231209, "ODDating onEnterRoomComplete", "onEnterRoomComplete result:", result);
      // Success path: this branch must finish device and callback setup before
      // InvokeEventCallbackStart reports the start.
      if (result == 0) {
        mLogger.error("RoomManager onEnterRoomComplete ====########===== LiveType=" + ((mPlayRoomKey != null) ? mPlayRoomKey.getLiveType() : -1));
        // Each successful entry gives reEnterRoom a fresh budget of retries.
        mRetryEnterRoomCount = 0;
        int nettype = Util.getNetWorkType(mContext);
        QLog.d(TAG, 0, " connectionReceiver getNetWorkType = " + nettype);
        if (AVContextModel.getInstance().getAVContext() != null) {
          if (AVContextModel.getInstance().getAVContext().getRoom() != null) {
            AVContextModel.getInstance().getAVContext().getRoom().setNetType(nettype);
          }
        }
        // Anchor setup. The SDK mic and speaker follow whether the local microphone device is
        // running. External capture is enabled, and both local and remote preview callbacks are
        // installed, so the anchor both sends and sees the other side.
        if (mIsAnchor) {
          boolean enableMic = AVMediaFoundation.instance(1).getDeviceMgr()
                  .getMicrophone().isRunning();
          if (AVContextModel.getInstance().getAVContext() != null) {
            if (AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
              AVContextModel.getInstance().getAVContext().getAudioCtrl().enableMic(enableMic, new AVAudioCtrl.EnableMicCompleteCallback());
            }
          }
          if (AVContextModel.getInstance().getAVContext() != null) {
            if (AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
              AVContextModel.getInstance().getAVContext().getAudioCtrl().enableSpeaker(enableMic, new AVAudioCtrl.EnableSpeakerCompleteCallback() {
                @Override
                protected void onComplete(boolean b, int i) {
                  super.onComplete(b, i);
                  mLogger.info("1010 enableSpeaker b=" + b + " i=" + i);
                }
              });
            }
          }

          if (AVContextModel.getInstance().getAVContext() != null) {
            if (AVContextModel.getInstance().getAVContext().getVideoCtrl() != null) {
              AVContextModel.getInstance().getAVContext().getVideoCtrl().enableExternalCapture(true, true, new AVVideoCtrl.EnableExternalCaptureCompleteCallback());
              AVContextModel.getInstance().getAVContext().getVideoCtrl().setLocalVideoPreviewCallbackWithByteBuffer(mLocalVideoPreviewCallbackWithByteBuffer);
              AVContextModel.getInstance().getAVContext().getVideoCtrl().setRemoteVideoPreviewCallbackWithByteBuffer(mRemoteVideoPreviewCallbackWithByteBuffer);
            }
          }

          if (AVContextModel.getInstance().getAVContext() != null) {
            if (AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {

              // Registers the same callback for source types 2 and 5. The return codes are only
              // logged, so a failed registration does not stop the entry.
              int registerAudioSender = AVContextModel.getInstance().getAVContext().getAudioCtrl().registAudioDataCallbackWithByteBuffer(2, mAudioCallback);
              int registerAudioNetStream = AVContextModel.getInstance().getAVContext().getAudioCtrl().registAudioDataCallbackWithByteBuffer(5, mAudioCallback);
              LogUtil.i(TAG, " registerAudioNetStream = " + registerAudioNetStream + " registerAudioSender=" + registerAudioSender);
            }
          }

        } else {
          // Audience setup. The speaker follows the local speaker device, external capture is
          // disabled, and only the remote preview callback is installed.
          boolean enableAudio = AVMediaFoundation.instance(1).getDeviceMgr().getSpeaker().isRunning();
          if (AVContextModel.getInstance().getAVContext() != null) {
            if (AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {

              boolean enableSpeaker = AVContextModel.getInstance().getAVContext().getAudioCtrl().enableSpeaker(enableAudio, new AVAudioCtrl.EnableSpeakerCompleteCallback() {
                @Override
                protected void onComplete(boolean b, int i) {
                  super.onComplete(b, i);
                  mLogger.info("1111 enableSpeaker b=" + b + " i=" + i);
                }
              });

              mLogger.info("1111 enableSpeaker nIsCallOK=" + enableSpeaker + " enableAudio=" + enableAudio);
            }
          }

          if (AVContextModel.getInstance().getAVContext() != null) {
            if (AVContextModel.getInstance().getAVContext().getVideoCtrl() != null) {
              AVContextModel.getInstance().getAVContext().getVideoCtrl()
                      .enableExternalCapture(false, false, new AVVideoCtrl.EnableExternalCaptureCompleteCallback());
              AVContextModel.getInstance().getAVContext().getVideoCtrl()
                      .setRemoteVideoPreviewCallbackWithByteBuffer(mRemoteVideoPreviewCallbackWithByteBuffer);
            }
          }
          if (AVContextModel.getInstance().getAVContext() != null) {
            if (AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {

              int registerAudioSender = AVContextModel.getInstance().getAVContext().getAudioCtrl().registAudioDataCallbackWithByteBuffer(2, mAudioCallback);
              int registerAudioNetStream = AVContextModel.getInstance().getAVContext().getAudioCtrl().registAudioDataCallbackWithByteBuffer(5, mAudioCallback);
              LogUtil.i(TAG, " registerAudioNetStream = " + registerAudioNetStream + " registerAudioSender=" + registerAudioSender);
            }
          }
        }

        // When the caller supplied a full EnterParamWrapper, its control role becomes the
        // flow-control default role.
        if (mEnterParam != null) {
          FlowControl.setDefaultRole(mEnterParam.controlRole);
        }

        InvokeEventCallbackStart();
      } else if (result == 1003) {
        // Code 1003 only refreshes the room's network type. No start, error or disconnect callback
        // follows, so the session state does not change.
        int nettype = Util.getNetWorkType(mContext);
        QLog.d(TAG, 0, " connectionReceiver getNetWorkType = " + nettype);
        if (AVContextModel.getInstance().getAVContext() != null) {
          if (AVContextModel.getInstance().getAVContext().getRoom() != null) {
            AVContextModel.getInstance().getAVContext().getRoom().setNetType(nettype);
          }
        }
      } else if (result == 1001) {
        // Code 1001, logged as a repeated operation, triggers switchRoom (exit, then re-enter).
        // bSwitchRoom is then cleared at once, so the later successful entry is not treated as a
        // switch when onAVStart is decided.
        mLogger.error("mRoomEventListener.onEnterRoomComplete AV_ERR_REPETITIVE_OPERATION errinfo=" + errinfo);
        switchRoom();
        bSwitchRoom = false;

      } else {
        // Code 1002 goes to reEnterRoom, which acts only if the room was already running. For a
        // first entry, this code leads to nothing beyond the log.
        if (result == 1002) {
          reEnterRoom(result);
        } else if (result == 33 || result == 34) {
          mLogger.error(" onEnterRoomComplete EVENT_SIG_EXCEPTION result=" + result);
          InvokeEventCallbackDisconnect(4);
        } else if (result == 6200 || result == 1005) {
          mLogger.error(" onEnterRoomComplete Network is not avaliable result=" + result);
          InvokeEventCallbackDisconnect(3);
        } else {
          mLogger.error(" onEnterRoomComplete mRoomRunning=" + mRoomRunning + " result=" + result);
          // Any other code: a running room is treated as a disconnect with reason 1 and retried;
          // an entry that never succeeded fails at once through InvokeEventCallbackError.
          if (mRoomRunning) {  //已经进房成功，则重新进房，显示断开中
            InvokeEventCallbackDisconnect(1);
          } else {
            InvokeEventCallbackError(result, errinfo);
          }

        }
      }
    }

    @Override
    public void onExitRoomComplete() {
      mLogger.info("mRoomEventListener.onExitRoomComplete");
      mIsExitingRoom = false;
      MediaEventManager.getInstance().post(new MediaExitRoomEvent());
      InvokeEventCallbackStop();
      if (mIsNeedExitRoomAndEnterRoom) {
        mLogger.error("mRoomEventListener.onExitRoomComplete-->enterRoom");
        mIsNeedExitRoomAndEnterRoom = false;
        enterRoom();
      }
    }

    @Override
    public void onRoomDisconnect(int reason, String errinfo) {
      mLogger.info("mRoomEventListener.onRoomDisconnect reason = " + reason + errinfo);
      mIsExitingRoom = false;
      MediaEventManager.getInstance().post(new MediaRoomDisconnectEvent(reason, errinfo));
    }

    @Override
    public void onSwitchRoomComplete(int result, String errinfo) {
      mLogger.info("onSwitchRoomComplete result = " + result + " errinfo=" + errinfo);
      MediaEventManager.getInstance().post(new MediaSwitchRoomEvent(result, errinfo));
      if (result == 0) {
        int nettype = Util.getNetWorkType(mContext);
        QLog.d(TAG, 0, " connectionReceiver getNetWorkType = " + nettype);
        if (AVContextModel.getInstance().getAVContext() != null) {
          if (AVContextModel.getInstance().getAVContext().getRoom() != null) {
            AVContextModel.getInstance().getAVContext().getRoom().setNetType(nettype);
          }
        }
        boolean enableSpeaker = AVMediaFoundation.instance(1).getDeviceMgr().getSpeaker().isRunning();
        if (AVContextModel.getInstance().getAVContext() != null) {
          if (AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {

            AVContextModel.getInstance().getAVContext().getAudioCtrl().enableSpeaker(enableSpeaker,
                new AVAudioCtrl.EnableSpeakerCompleteCallback() {
                  @Override
                  protected void onComplete(boolean b, int i) {
                    super.onComplete(b, i);
                    mLogger.info("1212 enableSpeaker b=" + b + " i=" + i);
                  }
                });
          }
        }

        if (AVContextModel.getInstance().getAVContext() != null) {
          if (AVContextModel.getInstance().getAVContext().getVideoCtrl() != null) {
            AVContextModel.getInstance().getAVContext().getVideoCtrl().enableExternalCapture(false, false, new AVVideoCtrl.EnableExternalCaptureCompleteCallback());
            AVContextModel.getInstance().getAVContext().getVideoCtrl().setRemoteVideoPreviewCallbackWithByteBuffer(mRemoteVideoPreviewCallbackWithByteBuffer);
          }
        }

        if (AVContextModel.getInstance().getAVContext() != null) {
          if (AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {

            int registerAudioSender = AVContextModel.getInstance().getAVContext().getAudioCtrl().registAudioDataCallbackWithByteBuffer(2, mAudioCallback);
            int registerAudioNetStream = AVContextModel.getInstance().getAVContext().getAudioCtrl().registAudioDataCallbackWithByteBuffer(5, mAudioCallback);
            LogUtil.i(TAG, " registerAudioNetStream = " + registerAudioNetStream + " registerAudioSender=" + registerAudioSender);
          }
        }
        InvokeEventCallbackStart();
      }
    }

    @Override
    public void onEndpointsUpdateInfo(int eventId, String[] userlist) {
      mLogger.info(" .onEndpointsUpdateInfo len = " + userlist.length + " updateList[] = " + Arrays.toString(userlist) + " eventId=" + eventId);
      MediaEventManager.getInstance().post(new MediaEndpointsUpdateInfoEvent(eventId, userlist));
      if (eventId == 3) {
        SystemDictionary.instance().set("recv_media_type", 1);
      }
      if (eventId == 5) {
        SystemDictionary.instance().set("recv_media_type", 2);
      }
      RequestVideoListManager.getInstance().calcAndRequestVideoList();
    }

    @Override
    public void onPrivilegeDiffNotify(int iPrivilege) {
      mLogger.info("onPrivilegeDiffNotify. privilege = " + iPrivilege);
    }

    @Override
    public void onSemiAutoRecvCameraVideo(String[] userlist) {
      mLogger.info("onSemiAutoRecvCameraVideo. identifier count = " + userlist.length + " updateList[] = " + Arrays.toString(userlist));
      for (String aSt : userlist) {
        if (mEventCallback != null) {
          mLogger.error("onSemiAutoRecvCameraVideo. onAVStreamEvent STREAM_EVENT_VIDEO_ADD aUin=" + aSt);
          mEventCallback.onAVStreamEvent(3, aSt);
        }
      }
    }

    @Override
    public void onSemiAutoRecvScreenVideo(String[] userlist) {
      mLogger.info("onSemiAutoRecvScreenVideo. identifier count = " + userlist.length);
    }

    @Override
    public void onSemiAutoRecvMediaFileVideo(String[] userlist) {
      mLogger.info("onSemiAutoRecvMediaFileVideo. identifier count = " + userlist.length);
    }

    @Override
    public void onRecvCustomData(AVRoomMulti.AVCustomData data, String s) {

    }

    @Override
    public void onCameraSettingNotify(final int width, final int height, final int fps) {
      mLogger.debug("onCameraSettingNotify. width={}, height={}, fps={}", width, height, fps);
      ICameraCapture capture = AVMediaFoundation.instance(1).getDeviceMgr().getCapture();
      if (capture != null) {
        CommonParam.CaptureParameter parameter = new CommonParam.CaptureParameter();
        parameter.mWidth = width;
        parameter.mHeight = height;
        parameter.mFps = fps;
        capture.setCaptureParameter(parameter);
      }
    }

    @Override
    public void onRoomEvent(int event, int subEvent, Object customObj) {
      if (event == 100) {
        try {
          TimeConsumeInfo timeConsumeInfo = (TimeConsumeInfo) customObj;
          long enterRoomDuration = timeConsumeInfo.enterroom_total;
          long receiveFrameDuration = timeConsumeInfo.recv_rcvf_total;
          long arcVidDurtion = timeConsumeInfo.arc_vid_total;

          long authAndConnectTime = timeConsumeInfo.enterroom_request_auth_key_and_int_svr_conn_info_end - timeConsumeInfo.enterroom_request_auth_key_and_int_svr_conn_info_start;
          long connectRoomTime = timeConsumeInfo.enterroom_connect_end - timeConsumeInfo.enterroom_connect_start;
          long netSendTime = timeConsumeInfo.enterroom_net_channel_send_app_cmd_end - timeConsumeInfo.enterroom_net_channel_send_app_cmd_start;

          long firstFrameDuration = timeConsumeInfo.recvdata_decode_first_frame_end - timeConsumeInfo.recvdata_recv_first_udt_pkg;
          long endDecodeFrame = timeConsumeInfo.recvdata_end - timeConsumeInfo.recvdata_decode_first_frame_end;

          // Long.valueOf throws if either stored value is missing or not numeric. The catch below
          // then skips every statistic after this point for this event.
          long lostRate = Long.valueOf(SystemDictionary.instance().load("lost_rate"));
          long cpuPayload = Long.valueOf(SystemDictionary.instance().load("sys_cpu"));
          long clientVersion = AppConfig.getVersionCode();

          if (enterRoomDuration + receiveFrameDuration + arcVidDurtion >= 700) {
            uls_log("EnterRoomLongTime", "enterroomTime:" + enterRoomDuration + " ecv_rcvf:" + receiveFrameDuration + " arc_vid_Time:" + arcVidDurtion + " lostRate:" + lostRate + " cpuPayload:" + cpuPayload + " clientVersion:" + clientVersion);
            QLog.d(TAG, 0, "enterroomTime:" + enterRoomDuration + " ecv_rcvf:" + receiveFrameDuration + " arc_vid_Time:" + arcVidDurtion);
          }

          if (enterRoomDuration >= 500) {
            uls_log("EnterIMSrvLongTime", "enterroomTime:" + enterRoomDuration + " ecv_rcvf:" + receiveFrameDuration + " arc_vid_Time:" + arcVidDurtion + " lostRate:" + lostRate + " cpuPayload:" + cpuPayload + " clientVersion:" + clientVersion);
          }

          if (arcVidDurtion >= 300) {
            uls_log("TinyIdLongTime", "enterroomTime:" + enterRoomDuration + " ecv_rcvf:" + receiveFrameDuration + " arc_vid_Time:" + arcVidDurtion + " lostRate:" + lostRate + " cpuPayload:" + cpuPayload + " clientVersion:" + clientVersion);
          }

          LogUtil.i("EnterRoomLongTime", "enterroomTime:" + enterRoomDuration + " ecv_rcvf:" + receiveFrameDuration + " arc_vid_Time:" + arcVidDurtion + " auth_key_and_int_svr_conn:" + authAndConnectTime + " imserver pull ip :" + netSendTime + " connect_room:" + connectRoomTime + " pkg_to_decode_firstframe:" + firstFrameDuration + " decode_2_rend_frame :" + endDecodeFrame + " startcontext times:" + mStartContextCount + " clientVersion:" + clientVersion);
          mMediaStatictis.putLong("biz_id", 401);
          mMediaStatictis.putLong("room_id", mRoomID);
          mMediaStatictis.putLong("anchor_uin", mAnchorUin);
          mMediaStatictis.putString("interface_server_ip", "");

          // Each key overwrites the same two entries. With several senders, the size kept belongs
          // to whichever key the HashMap iterates last.
          Set<String> keySet = mVideoInfoMap.keySet();
          if (keySet != null && !keySet.isEmpty()) {
            for (String aKey : keySet) {
              mMediaStatictis.putLong("video_width", mVideoInfoMap.get(aKey).width);
              mMediaStatictis.putLong("video_height", mVideoInfoMap.get(aKey).height);
            }
          }
          mMediaStatictis.putLong("ui_duration", 0);
          mMediaStatictis.putLong("playduration", 0);

          mMediaStatictis.putLong("av_duration_1", authAndConnectTime);
          mMediaStatictis.putLong("av_duration_2", connectRoomTime);
          mMediaStatictis.putLong("av_duration_3", firstFrameDuration);
          mMediaStatictis.putLong("av_duration_4", arcVidDurtion);
          mMediaStatictis.putLong("av_duration_5", endDecodeFrame);
          // Same total that the 700 threshold tests above.
          mMediaStatictis.putLong("av_duration_6", enterRoomDuration + receiveFrameDuration + arcVidDurtion);
          mMediaStatictis.putLong("av_duration_7", enterRoomDuration);
          mMediaStatictis.putLong("av_duration_8", receiveFrameDuration);
          mMediaStatictis.putLong("av_duration_9", netSendTime);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      mLogger.info("mRoomEventListener.onRoomEvent type = " + event + ", subtype = " + subEvent);
    }

    @Override
    public void onDisableAudioIssue() {
      mLogger.info("mRoomEventListener.onDisableAudioIssue ");
    }

    @Override
    public void onHwStateChangeNotify(boolean isEncoder, boolean isMainVideo, boolean statusFlag, String uin) {
      mLogger.info("OnHwStateChangeNotify. isEncoder : " + isEncoder + "isMainVideo : " + isMainVideo + "switchToSoft : " + statusFlag + "uin : " + uin);
    }

  };


  /**
   * Set by switchRoom() so the start that follows the re-entry does not call onAVStart a second
   * time. InvokeEventCallbackStart clears it.
   */
  private boolean bSwitchRoom = false;

  /**
   * Entry timeout armed by innerEnterRoom for 5 or 35 seconds. It marks a re-entry as pending and
   * exits, so onExitRoomComplete starts a new entry. This path does not count toward
   * mRetryEnterRoomCount.
   */
  private Runnable mEnterRoomTimeOut = new Runnable() {
    @Override
    public void run() {
      mLogger.error("mEnterRoomTimeOut mIsEnv=" + mIsEnv + ",mSdkAppID=" + mSdkAppID +
          ",mSdkAccountType=" + mSdkAccountType + ",mSelfUin=" + mSelfUin +
          ",mIsReceiveLinkMic=" + mIsAnchor + ",mAnchorUin=" + mAnchorUin +
          ",mRoomID=" + mRoomID);
      mIsNeedExitRoomAndEnterRoom = true;
      int nErr = AVContextModel.getInstance().getAVContext().exitRoom();
      mLogger.error("mEnterRoomTimeOut exitRoom nErr = " + nErr + " mIsNeedExitRoomAndEnterRoom=" + mIsNeedExitRoomAndEnterRoom);

    }
  };


  /**
   * Started by InvokeEventCallbackStart in mode 2 for the anchor or 1 for the audience, and
   * stopped on stop, error and disconnect. It counts the frames added by the callbacks above and
   * reports through VideoFrameListener.
   */
  private VideoFrameMonitor mRoomFrameMonitor = new VideoFrameMonitor();

  /**
   * These initializers must stay below the callback fields. Java runs field initializers in
   * textual order, so moving them up would pass null draw callbacks.
   */
  private DrawList<VFrame> mDrawList = new DrawList<VFrame>(VFrame.class, 2, mDrawCallBack);
  private DrawList<VFrame> mSubDrawList = new DrawList<VFrame>(VFrame.class, 2, mSubDrawCallBack);


  /**
   * Takes precedence over getEnterRoomParam in innerEnterRoom. exitRoom does not reset it, so once
   * set it applies to every later entry.
   */
  EnterParamWrapper mEnterParam;

  private PERoomManager() {
    //noop
  }


  /**
   * Keeps the application context, loads the SDK config, and marks login done if a context already
   * exists. The listener waits for the first successful context start (event 1, result 0). It then
   * takes the account uid as mSelfUin, removes itself, and enters a room that was requested too
   * early.
   */
  public void init(Context context) {
    mContext = context.getApplicationContext();
    mLogger.info("init mContext={}", mContext);
    AVRoomManagerConfig.readAssertOpensdkConfig(mContext);
    if (AVContextModel.getInstance().hasAVContext()) {
      mIsLoginOK = true;
    }
    MediaEventManager.getInstance().register(new IMediaEventListener<AVContextEvent>() {
      @Override
      public void onMediaEvent(AVContextEvent event) {
        if (event.event == 1 && event.result == 0) {

          mSelfUin = AppRuntime.getAccount().getUid();
          SystemDictionary.instance().set("uin", mSelfUin);
          MediaEventManager.getInstance().remove(this);
          mLogger.info("onMediaEvent event={}, code={}", event.event, event.result);
          mIsLoginOK = true;
          if (mIsNeedEnterRoom) {
            enterRoom();
          }
        }
      }
    });
  }

  /**
   * Stores the context as passed, not its application context. When values are given, appID,
   * accountType and uid must all be present; login counts as done and event 11 is posted. With
   * null values, it falls back to the listener-based init.
   */
  public void init(Context context, ContentValues aValues) {
    mContext = context;
    mLogger.info("init mContext=" + mContext + " aValues=" + aValues);
    AVRoomManagerConfig.readAssertOpensdkConfig(mContext);
    if (aValues != null) {
      mSdkAppID = (int) (aValues.getAsInteger("appID"));
      mSdkAccountType = (int) (aValues.getAsInteger("accountType"));
      mSelfUin = Long.valueOf(aValues.getAsString("uid"));
      mIsLoginOK = true;
      MediaEventManager.getInstance().post(new MediaAVInfoEvent(11
          , "im login isSuccess "));

      mLogger.info("init Context im mSelfUin=" + mSelfUin + " mIsEnv=" + mIsEnv +
          " mSdkAccountType=" + mSdkAccountType +
          " mSdkAppID=" + mSdkAppID);

    } else {
      init(mContext);
    }

    mLogger.info("mSdkAppID={}, mSdkAccountType={}", mSdkAppID, mSdkAccountType);

  }

  /**
   * Double-checked locking: the lock is taken only while the instance is still null.
   */
  public static PERoomManager getInstance() {
    if (INSTANCE == null) {
      synchronized (PERoomManager.class) {
        if (INSTANCE == null) {
          INSTANCE = new PERoomManager();
        }
      }
    }
    return INSTANCE;
  }

  /**
   * 进房前设置进房参数：roomId，uid，是否是主播
   */
  public void setRoomInfo(RequestKey roomKey, IAVCoreEventCallback aCallBack) {
    // The caller counts as anchor when its own uin equals the key's uin. Roles are passed as "",
    // which gives an audience member "audience" and an anchor no role.
    mPlayRoomKey = RequestKey.Copy(roomKey);
    boolean isAnchor = (mPlayRoomKey.getSelfUin() == mPlayRoomKey.getUin());
    setRoomInfo(mPlayRoomKey.getSelfUin(), mPlayRoomKey.getUin(), mPlayRoomKey.getRoomId(),
        mPlayRoomKey.getSubRoomId(), mPlayRoomKey.getRoomSig(), mPlayRoomKey.getFreeFlowSig(),
        mPlayRoomKey.isFreeFlow(), isAnchor, "", aCallBack);
  }

  /**
   * aRoomSig must not be null, because it is cloned without a check. The ids are also published to
   * SystemDictionary, which reportCDNConnInfo reads back when it builds its report.
   */
  public void setRoomInfo(long aSelfUin, long aAnchorUin, long aRoomID, long aSubRoomID, byte[] aRoomSig, byte[] aFreeFlowSig, boolean aIsFreeFlow, boolean aIsAnchor, String aRoles, IAVCoreEventCallback aCallBack) {
    mSelfUin = aSelfUin;
    mAnchorUin = aAnchorUin;
    mRoomID = aRoomID;
    mSubRoomID = aSubRoomID;
    mRoomSig = aRoomSig.clone();
    mIsAnchor = aIsAnchor;
    mEventCallback = aCallBack;
    clearVideoInfoMap();

    if (aFreeFlowSig != null) {
      mFreeFlowSig = aFreeFlowSig.clone();
    }
    mDefaultRoles = aRoles;
    mLogger.error("setRoomInfo:mDefaultRoles=" + mDefaultRoles);
    mIsFreeFlow = aIsFreeFlow;
    mCurrRoomSig = mRoomSig;

    SystemDictionary.instance().set("player_main_room_id", mRoomID);
    SystemDictionary.instance().set("player_sub_room_id", mSubRoomID);
    SystemDictionary.instance().set("player_anchor_uin", mAnchorUin);
    SystemDictionary.instance().set("uin", mSelfUin);

    mLogger.error("setRoomInfo:mIsEnv=" + mIsEnv + ",mSdkAppID=" + mSdkAppID +
        ",mSdkAccountType=" + mSdkAccountType + ",mSelfUin=" + mSelfUin +
        ",mIsReceiveLinkMic=" + mIsAnchor + ",mAnchorUin=" + mAnchorUin +
        ",mRoomID=" + mRoomID);

  }


  /**
   * 如果想自己传递所有进房参数，可以调用这个接口
   */
  public void setRoomInfo(EnterParamWrapper aEnterParam) {
    // A null wrapper is ignored. From the wrapper, only the room id is copied into this object;
    // the uin published is whatever was set before.
    if (aEnterParam != null) {
      mEnterParam = aEnterParam;
      clearVideoInfoMap();
      mRoomID = aEnterParam.roomId;
      SystemDictionary.instance().set("player_main_room_id", mRoomID);
      SystemDictionary.instance().set("uin", mSelfUin);
    }
  }

  //清除视频缓存
  public void clearVideoInfoMap() {

    // Clears the data reference of each stored entry before emptying the map. The map otherwise
    // holds only metadata.
    Set<String> keySet = mVideoInfoMap.keySet();
    if (keySet != null && !keySet.isEmpty()) {
      for (String aKey : keySet) {
        AVVideoCtrl.VideoFrameWithByteBuffer tempVfFrame = mVideoInfoMap.get(aKey);
        if (tempVfFrame != null) {
          tempVfFrame.data = null;
        }
      }
    }
    mVideoInfoMap.clear();
  }

  public long getRoomID() {
    return mRoomID;
  }

  public long getSubRoomID() {
    return mSubRoomID;
  }

  public long getSelfUin() {
    return mSelfUin;
  }

  public int getAppID() {
    return mSdkAppID;
  }

  public boolean getIsAnchor() {
    return mIsAnchor;
  }

  public long getAnchorUin() {
    return mAnchorUin;
  }


  //event callback
  private void InvokeEventCallbackStart() {
    // Marks the connection as successful for reportCDNConnInfo and restarts frame monitoring on
    // each call, including after a room switch.
    connectTime = System.currentTimeMillis();
    mIsConnectSucc = true;
    mEnterRoomResult = 0;

    mRoomFrameMonitor.start(mIsAnchor ? 2 : 1, new VideoFrameListener());

    MediaEventManager.getInstance().post(new MediaAVInfoEvent(8
        , "AVStart"));
    // onAVStart fires only when the room goes from not running to running outside a switchRoom()
    // cycle. A start while already running only posts event 8.
    if (!mRoomRunning) {
      mRoomRunning = true;
      if (!bSwitchRoom) {
        if (mEventCallback != null) {
          mEventCallback.onAVStart();

        }
      }
    }
    bSwitchRoom = false;
  }

  //event callback
  private void InvokeEventCallbackStop() {
    // Also reached from onExitRoomComplete, so mRoomRunning drops even when exitRoom was not
    // called by this class.
    mRoomFrameMonitor.stop();
    mRoomRunning = false;
    MediaEventManager.getInstance().post(new MediaAVInfoEvent(9, "AVstop"));
  }


  private void InvokeEventCallbackError(int result, String errInfo) {
    // Records the failure for reportCDNConnInfo and sends that report first. The terminated
    // callback receives the video sender for an anchor and the video receiver for an audience
    // member.
    mIsConnectSucc = false;
    mEnterRoomResult = result;
    reportCDNConnInfo();

    mRoomFrameMonitor.stop();
    MediaEventManager.getInstance().post(new MediaAVInfoEvent(7, "" + result + ": " + errInfo));
    if (mEventCallback != null) {

      if (mIsAnchor) {
        mEventCallback.onAVTerminated(AVMediaFoundation.instance(1).getSender().getVideoSender(), result);
      } else {
        mEventCallback.onAVTerminated(AVMediaFoundation.instance(1).getRecieve().getVideoReceiver(), result);
      }
    }

    //上报连麦异常信息
    reportRTRException(2231209, "ODDating InvokeEventCallbackError", errInfo, result);
  }

  /**
   * Reason 4 is named EVENT_SIG_EXCEPTION, 3 EVENT_NETWORK_NOT_OK_EXCEPTION and 6
   * EVENT_ROOMDISCONNECT; any other reason, such as 1, is named EVENT_STREAM_EXCEPTION. The app
   * receives event 1/1002017 before reEnterRoom decides between a retry and an error.
   */
  private void InvokeEventCallbackDisconnect(int reason) {
    mRoomFrameMonitor.stop();
    String reasonName = "EVENT_STREAM_EXCEPTION";
    if (reason == 4) {
      reasonName = "EVENT_SIG_EXCEPTION";
    } else if (reason == 3) {
      reasonName = "EVENT_NETWORK_NOT_OK_EXCEPTION";
    } else if (reason == 6) {
      reasonName = "EVENT_ROOMDISCONNECT";
    }
    MediaEventManager.getInstance().post(new MediaAVInfoEvent(reason, reasonName));
    if (mEventCallback != null) {
      mEventCallback.onAVEvent(1, 1002017);
    }
    reEnterRoom(reason);
  }


  public void setVideoReceiveListener(IStreamPacket aListener) {
    mVideoReceiveListener = aListener;
    mLogger.error("setVideoReceiveListener mVideoReceiveListener = " + mVideoReceiveListener);

  }

  /**
   * 如果麦是关的，则直接返回0，这个接口提供给音浪显示用
   */
  public long getSendDynamicVolume() {
    // Returns the last computed peak only while the SDK reports mic state 1. Any other state, or a
    // null pointer along the way, resets the stored value to 0 and returns it.
    try {
      AVContext avContext = AVContextModel.getInstance().getAVContext();
      if (avContext != null) {
        AVAudioCtrl avAudioCtrl = avContext.getAudioCtrl();
        if (avAudioCtrl != null) {
          int micState = avAudioCtrl.getMicState();
          if (micState == 1) {
            return mCurrSendDynamicVolume;
          }
        }
      }
    } catch (NullPointerException ex) {
      LogUtil.w(TAG, "getSendDynamicVolume get NullPointerException:" + ex);
    }
    mCurrSendDynamicVolume = 0;
    LogUtil.i(TAG, "mic is off getSendDynamicVolume=" + mCurrSendDynamicVolume);
    return mCurrSendDynamicVolume;
  }


  /**
   * Reads a big-endian signed 16-bit sample. The bytes 0x12, 0x34 give 4660; 0xFF, 0x38 give -200,
   * because the sign of the high byte carries through the shift.
   */
  public static short getShort(byte[] buffer, int index) {
    return (short) (((buffer[index + 0] << 8) | buffer[index + 1] & 0xff));
  }

  /**
   * Finds the largest absolute sample in the frame and scales it to roughly 0–100.
   */
  public void CalSendDynamicVolume(AVAudioCtrl.AudioFrameWithByteBuffer audioFrame) {
    mCount = 0;
    if (mCount > 1000000 || mCount < 0) {
      mCount = 0;
    }
    if (mCount++ % 20 == 0) {
      final ByteBuffer byteBuffer = audioFrame.data;

      byte[] data = null;
      // A heap buffer is read through its backing array without copying. Otherwise the buffer is
      // rewound and dataLen bytes are copied out.
      if (byteBuffer.hasArray()) {
        data = byteBuffer.array();
      } else {
        byteBuffer.position(0);
        data = new byte[audioFrame.dataLen];
        byteBuffer.get(data);
      }
      // A frame with no data leaves the previous volume unchanged.
      if (audioFrame.dataLen > 0) {
        short max_volume = 0;
        // Samples are two bytes each. A 1920-byte frame gives 960 samples, read at byte offsets 0,
        // 2, 4 and so on.
        int sampleCount = audioFrame.dataLen >> 1;
        for (int i = 0; i < sampleCount; i++) {
          int j = i + i;
          try {
            int temp = (int) getShort(data, j);
            if (temp <= 0) {
              temp = -temp;
            }
            short volume = (short) temp;
            if (volume > max_volume) {
              max_volume = volume;
            }
          } catch (Exception e) {
            e.printStackTrace();
            break;
          }
        }
        // Integer scaling: a peak of 32767 gives 100, 16350 gives 50, and anything under 327 gives
        // 0.
        mCurrSendDynamicVolume = max_volume / 327;
      }
    }
  }


  /**
   * @param bEncoder 是否高度编码true硬编false软编
   * @param bDecoder 是否硬解码true硬解false软解
   */
  public void forceSetHWCodec(boolean bEncoder, boolean bDecoder) {
    int enc = (bEncoder) ? 1 : 0;
    int dec = (bDecoder) ? 1 : 0;
    String nConfig = "HW_AVC_ENC=" + enc + ";HW_AVC_DEC=" + dec + ";";
    mLogger.error("forceSetHWCodec nConfig = " + nConfig);
  }


  /**
   * Public entry point. It resets the connection metrics that reportCDNConnInfo later reports,
   * then enters.
   */
  public void enterAVRoom() {
    mLogger.info("enterAVRoom");
    mIsConnectSucc = false;
    mEnterRoomResult = 0;
    startConnTime = System.currentTimeMillis();
    connectTime = 0;
    hasFirstFrame = false;
    firstFrameArrTime = 0;
    enterRoom();
  }

  protected void enterRoom() {
    mLogger.error("enterRoom " + " mIsNeedEnterRoom=" + mIsNeedEnterRoom + " mIsExitingRoom=" + mIsExitingRoom + " mIsLoginOK=" + mIsLoginOK);
    // An entry requested during an exit is queued and runs from onExitRoomComplete.
    if (mIsExitingRoom) {
      mIsNeedExitRoomAndEnterRoom = true;
      mLogger.error("enterRoom  mIsNeedExitRoomAndEnterRoom=" + mIsNeedExitRoomAndEnterRoom);
      return;
    }
    RequestVideoListManager.getInstance().clearView();
    UlsReportUtils.reportRTRException(2231209, "ODDating enterRoom", "enterRoom mIsLoginOK_" + mIsLoginOK, 0);
    if (mIsLoginOK) {
      // Enters only when the logged-in account matches the uin given in setRoomInfo. On a mismatch
      // the entry stays pending until the login listener in init(Context) resets mSelfUin and
      // retries.
      if (AppRuntime.getRuntime().getAccount().getUid() == mSelfUin) {
        innerEnterRoom();
      } else {
        mIsNeedEnterRoom = true;
      }
    } else {
      mIsNeedEnterRoom = true;
      // Before the context has started, a logged-in app asks the room manager to start it again.
      // The pending flag then lets the login listener finish the entry.
      if (AppRuntime.getLoginMgr().isLogined()) {
        AVRoomManager.getInstance().retryStartAVContext();
      }
    }
  }

  /**
   * An audience member in a live room switches in place: views are cancelled, the SDK switches to
   * nRoomID with auth 42 and the new signature, and the result arrives at onSwitchRoomComplete.
   * Anchors, or callers without a room, fall back to enterRoom with the room data already stored,
   * so these arguments are unused.
   */
  public void switchRoom(int nRoomID, byte[] aRoomSig) {
    ThreadCenter.removeDefaultUITask(mEnterRoomTimeOut);
    mLogger.error("switchRoom mIsReceiveLinkMic=" + mIsAnchor);
    if (!mIsAnchor) {
      if (AVContextModel.getInstance() != null && AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getRoom() != null) {
        AVContextModel.getInstance().getAVContext().getRoom().cancelAudioList();
        AVContextModel.getInstance().getAVContext().getRoom().cancelAllView(new AVCallback() {
          @Override
          public void onComplete(int aRet, String aInfo) {
            mLogger.error("cancelAllView aRet=" + aRet + " errinfo=" + aInfo);
          }
        });
        AVRoomMulti.ChangeRoomInfo.Builder builder = new AVRoomMulti.ChangeRoomInfo.Builder(nRoomID).auth(42L, aRoomSig);
        mLogger.error("switchRoom==================");
        AVContextModel.getInstance().getAVContext().switchRoom(builder.build());
        mIsConnectSucc = false;
        mEnterRoomResult = 0;
        startConnTime = System.currentTimeMillis();
        connectTime = 0;
        hasFirstFrame = false;
        firstFrameArrTime = 0;
        return;
      }
    }
    AVContext aContext = AVContextModel.getInstance().getAVContext();
    if (aContext != null) {
      mLogger.error("switchRoom enterRoom " + "mIsReceiveLinkMic=" + mIsAnchor + " getRoom=" + aContext.getRoom());
    }
    enterRoom();
  }


  /**
   * Exits and re-enters the stored room. If exitRoom returns 0, enterRoom sees mIsExitingRoom and
   * waits for onExitRoomComplete. If it fails, the entry starts at once.
   */
  public void switchRoom() {
    ThreadCenter.removeDefaultUITask(mEnterRoomTimeOut);
    mLogger.info("switchRoom ==========");
    bSwitchRoom = true;
    if (AVContextModel.getInstance().getAVContext() != null) {
      if (AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
        AVContextModel.getInstance().getAVContext().getAudioCtrl().stopTRAEService();
      }

      mIsExitingRoom = true;
      int nErr = AVContextModel.getInstance().getAVContext().exitRoom();
      mLogger.error("exitRoom nErr = " + nErr);
      if (nErr != 0) {
        mIsExitingRoom = false;
      }
    }
    enterRoom();
  }

  /**
   * Reason 4 fails at once. Otherwise a retry is scheduled only if the room was running or the
   * code is 1101 (context without engine control). The task runs on the main looper and checks
   * both conditions again. For example, with the count at 4, it becomes 5, reaches the limit, and
   * reports an error unless the code is 3.
   */
  private void reEnterRoom(final int aRet) {
    mLogger.error("aRet=" + aRet + " mRoomRunning=" + mRoomRunning + " mRetryEnterRoomCount=" + mRetryEnterRoomCount);
    if (aRet == 4) {
      mLogger.error("aRet=EVENT_SIG_EXCEPTION InvokeEventCallbackError");
      InvokeEventCallbackError(aRet, "EVENT_SIG_EXCEPTION");
      return;
    }
    if (mRoomRunning || aRet == 1101) {
      AVUILoopProxy.postTaskToMainLooper(new Runnable() {
        @Override
        public void run() {
          mRetryEnterRoomCount++;

          if ((!mRoomRunning && aRet != 1101) || mRetryEnterRoomCount >= RETRY_MAX_COUNT) {
            mLogger.error("aRet=" + aRet + " mRoomRunning=" + mRoomRunning + " mRetryEnterRoomCount=" + mRetryEnterRoomCount);
            if (aRet != 3) {
              InvokeEventCallbackError(aRet, "EVENT_NETWORK_NOT_OK_EXCEPTION");
            }
          } else {
            if (mEventCallback != null) {
              // Tells the app that a reconnect attempt is starting before re-entering with the
              // same parameters.
              mEventCallback.onAVEvent(1, 1002025);
            }
            innerEnterRoom();
          }
        }
      });
    }
  }

  /**
   * Sends only when the reporter agent allows it. Any failure while building or sending is logged
   * and never reaches the caller.
   */
  private void reportRTRException(int emRTRExcepModule, String excepType, String info, int excepCode) {
    if (AVReporterAgent.isReportCheck()) {
      try {
        String roomInfo = "mSdkAppID=" + mSdkAppID +
            ",mSdkAccountType=" + mSdkAccountType + ",mSelfUin=" + mSelfUin +
            ",mIsReceiveLinkMic=" + mIsAnchor + ",mAnchorUin=" + mAnchorUin +
            ",mRoomID=" + mRoomID;
        AVReporterAgent.createAVInfo(3)
            .addReportItem("recordDataName", "linkMicException")
            .addReportItem("RTRExcepModule", emRTRExcepModule)
            .addReportItem("RTRExcepCMD", 0x7FFC)
            .addReportItem("RTRExcepSubCMD", 81)
            .addReportItem("desc", "link mic had exceptions.")
            .addReportItem("isAnchor", mIsAnchor)
            .addReportItem("excepType", excepType)
            .addReportItem("info", info)
            .addReportItem("ExcepCode", excepCode)
            .addReportItem("roomInfo", roomInfo)
            .addReportItem("curRole", mCurrRole)
            .reportAVInfo();
      } catch (Exception e) {
        Logger.e(TAG, e.getMessage());
      }
    }
  }


  /**
   * Builds the entry parameters once, from the caller's wrapper if set, otherwise from the stored
   * fields, then runs the start callback once a context is available.
   */
  private void innerEnterRoom() {
    ThreadCenter.removeDefaultUITask(mEnterRoomTimeOut);
    mLogger.error("innerEnterRoom" + ", ");
    AVRoomMulti.EnterParam aEnterParam = null;
    if (mEnterParam != null) {
      aEnterParam = mEnterParam.toOpenSdkEnterParam();
    } else {
      aEnterParam = getEnterRoomParam();
    }
    final AVRoomMulti.EnterParam enterParam = aEnterParam;

    AVCallback contextStartCallback = new AVCallback() {
      @Override
      public void onComplete(int result, String s) {
        LogUtil.i("Thread_Test", "contextStartCallback Thread Name" + Thread.currentThread().getId() + " IsMainThread=" + (Thread.currentThread() == Looper.getMainLooper().getThread()));
        // A failed context start destroys the context and reports an error. No retry happens from
        // here.
        if (result != 0) {
          reportRTRException(2231209, "innerEnterRoom Failed", s, result);
          AVContextModel.getInstance().stopContext();
          AVContextModel.getInstance().destroyContext();
          mLogger.error("StartContextCallback Failed result = " + result + ":" + s);
          QLog.e(TAG, 0, "StartContextCallOPback Failed result = " + result + ":" + s);
          InvokeEventCallbackError(result, s);
          return;
        }
        // A started context without engine control is destroyed and retried with code 1101. Those
        // retries go through reEnterRoom and count toward the same limit of five.
        if (AVContextModel.getInstance().getAVContext().getCustomSpearEngineCtrl() == null) {
          AVContextModel.getInstance().stopContext();
          AVContextModel.getInstance().destroyContext();
          mLogger.error("StartContextCallback Success result = " + result + " But spearEngineCtrl == null");
          QLog.e(TAG, 0, "StartContextCallback Success result = " + result + " But spearEngineCtrl == null");
          reportRTRException(2231209, "spearEngineCtrl is null", s, result);
          reEnterRoom(1101);
          return;
        }
        mLogger.error("StartContextCallback Success result = " + result + " And InvokeEnterRoom opensdk version=" + AVContext.getVersion());
        mLogger.error("add roles----------- mIsReceiveLinkMic=" + mIsAnchor);
        // Flow control and the audio service are set up before enterRoom, so they are ready when
        // onEnterRoomComplete configures the devices.
        MediaGroupHelper.getInstance().initFlowControl();

        mLogger.error("StartContextCallback Success addParamByRole ====== ");

        if (AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
          AVContextModel.getInstance().getAVContext().getAudioCtrl().startTRAEService();
        }

        mLogger.error("StartContextCallback Success startTRAEService ====== ");

        // Removing before posting leaves at most one timeout pending, even when entries overlap.
        ThreadCenter.removeDefaultUITask(mEnterRoomTimeOut);

        if (Util.isNetworkAvailable(mContext)) { //进房超时：网络通则5s，否则35s
          ThreadCenter.postDefaultUITask(mEnterRoomTimeOut, 5 * 1000);
        } else {
          ThreadCenter.postDefaultUITask(mEnterRoomTimeOut, 35 * 1000);
        }

        AVContextModel.getInstance().getAVContext().enterRoom(mRoomEventListener, enterParam);

        mLogger.error("StartContextCallback Success registerReceiver  ");


      }
    };
    mLogger.error("hasAVContext=" + AVContextModel.getInstance().hasAVContext());
    // With an existing context, the callback runs synchronously on the calling thread. Without
    // one, a listener waits for the first successful start event. Each call registers its own
    // listener, and each removes itself after firing.
    if (AVContextModel.getInstance().hasAVContext()) {
      //already logined
      mLogger.error("AVContextModel  Already hasAVContext");
      contextStartCallback.onComplete(0, "exist");
    } else {
      MediaEventManager.getInstance().register(new IMediaEventListener<AVContextEvent>() {
        @Override
        public void onMediaEvent(AVContextEvent event) {
          if (event.event == 1 && event.result == 0) {
            mLogger.info("onMediaEvent event={}, code={}", event.event, event.result);
            mIsLoginOK = true;
            contextStartCallback.onComplete(0, "AVContext just start!");
            MediaEventManager.getInstance().remove(this);
          }
        }
      });
    }
  }


  /**
   * Resets session state, sends the connection report for the session, and exits the SDK room. It
   * then calls onAVStop and drops the app callback, so callbacks triggered later by the exit do
   * not reach the app.
   */
  public void exitRoom() {
    ThreadCenter.removeDefaultUITask(mEnterRoomTimeOut);
    mLogger.error("exitRoom");
    mCurrRole = "";
    mRetryEnterRoomCount = 0;
    mRoomRunning = false;

    mVideoReceiveListener = null;
    mLogger.error("exitRoom mVideoReceiveListener = " + mVideoReceiveListener);
    mIsNeedEnterRoom = false;
    mCurrRoomSig = null;
    mLogger.info("reportCDNConnInfo ");
    reportCDNConnInfo();
    if (AVContextModel.getInstance().getAVContext() != null) {
      if (AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
        AVContextModel.getInstance().getAVContext().getAudioCtrl().stopTRAEService();
        mLogger.info("stopTRAEService ");
      }

      // mIsExitingRoom stays true only when the SDK accepted the exit, so an enterRoom call that
      // follows waits for onExitRoomComplete.
      mIsExitingRoom = true;
      int nErr = AVContextModel.getInstance().getAVContext().exitRoom();
      mLogger.error("exitRoom nErr = " + nErr);
      if (nErr != 0) {
        mIsExitingRoom = false;
      }
    }

    mRoomRunning = false;
    if (mEventCallback != null) {
      mEventCallback.onAVStop();
    }

    mEventCallback = null;
    if (mPlayRoomKey != null) {
      mPlayRoomKey.clear();
      mPlayRoomKey = null;
    }
    mDefaultRoles = "";
    mCurrRole = "";
  }


  /**
   * Both the app id and the account type must be nonzero. Otherwise the callback gets 6999 at once
   * and no context is started. The start parameters are written into the shared object held by
   * AVContextModel.
   */
  private void startContext(AVCallback cb) {

    Logger.i(TAG, "startContext");
    mStartContextCount++;

    if (mSdkAppID != 0 && mSdkAccountType != 0) {

      AVContext.StartParam startParam = AVContextModel.getInstance().getStartParam();
      startParam.accountType = String.valueOf(mSdkAccountType);
      startParam.appIdAt3rd = String.valueOf(mSdkAppID);
      startParam.sdkAppId = mSdkAppID;
      startParam.identifier = String.valueOf(mSelfUin);
      startParam.engineCtrlType = 2;
      AVContextModel.getInstance().startContext(mContext, cb);

      Logger.i(TAG, "startContext accountType:" + mSdkAccountType + " appIdAt3rd:" + mSdkAppID + " sdkAppId:" + mSdkAppID + " identifier:" + mSelfUin);
    } else {
      cb.onComplete(6999, "appid==0||accountType==0");
    }

  }

  private void stopContext() {
    AVContextModel.getInstance().stopContext();
    AVContextModel.getInstance().destroyContext();
  }


  /**
   * Audience members use auth 42, the default role "audience" when none was given, and video
   * receive mode 1. Anchors use auth -1 and the given role. The room id is cast to int for the SDK
   * builder.
   */
  private AVRoomMulti.EnterParam getEnterRoomParam() {
    String roles = "";
    long auth = -1L;
    int VideoRecvMode = 0;

    if (!mIsAnchor) {
      auth = 42L;
      if (mDefaultRoles.isEmpty()) {
        roles = "audience";
      } else {
        roles = mDefaultRoles;
      }
      VideoRecvMode = 1;
    } else {
      auth = -1L;
      roles = mDefaultRoles;
    }
    mCurrRole = roles;

    LogUtil.i("FreeFlow", "getEnterRoomParam mCurrRole=" + mCurrRole);
    if (mIsFreeFlow) {
      AVRoomMulti.EnterParam param;
      // On network type 2, no free-flow signature is sent even when free flow is enabled.
      if (2 == Util.getNetWorkType(mContext)) {
        LogUtil.i("FreeFlow", "enter open sdk room, and no free flow play");
        param = new AVInternalEnterParam.AVInternaEnterRoomParamBuilder((int) mRoomID)
            .freeFlowSignature(null).auth(auth, mRoomSig).avControlRole(roles).autoCreateRoom(true).videoRecvMode(VideoRecvMode).isEnableSpeaker(true).build();
      } else {    // 走free flow方案
        LogUtil.i("FreeFlow", "enter open sdk room, and free flow play");
        param = new AVInternalEnterParam.AVInternaEnterRoomParamBuilder((int) mRoomID)
            .freeFlowSignature(mFreeFlowSig).auth(auth, mRoomSig).avControlRole(roles).autoCreateRoom(true).videoRecvMode(VideoRecvMode).isEnableSpeaker(true).build();
      }
      return param;
    } else {
      mLogger.info("enter open sdk room, normal play");
      return new AVInternalEnterParam.AVInternaEnterRoomParamBuilder((int) mRoomID)
          .
              freeFlowSignature(null).
              auth(auth, mRoomSig).avControlRole(roles).autoCreateRoom(true).videoRecvMode(VideoRecvMode).isEnableSpeaker(true).build();
    }
  }


  private void uls_log(String category, String msg) {
  }

  /**
   * The connection time is connectTime minus startConnTime when the connection came later. For
   * example, 1850 − 1000 gives 850; a session that never connected has connectTime 0 and reports
   * 0. isSuccess is 0 on success and 1 on failure.
   */
  public void reportCDNConnInfo() {
    try {
      long connTime = connectTime;
      if (connectTime > startConnTime) {
        connTime = connectTime - startConnTime;
      } else {
        connTime = 0;
      }

      int isSuccess = (mIsConnectSucc) ? 0 : 1;
      // Reads the values published by setRoomInfo instead of this object's fields, so the report
      // shows the last published ids.
      String myUin = SystemDictionary.instance().load("uin");
      String roomId = SystemDictionary.instance().load("player_main_room_id");
      String reportString = String.format("reportCDNConnInfo isSuccess=%d, connectTime=%d, roomId=%s, myUin=%s, mEnterRoomResult=%d", isSuccess, connTime, roomId, myUin, mEnterRoomResult);
      reportRTRException(2231209, reportString, "", 0);
      mLogger.info(reportString);
      AVReporterAgent.
          createAVInfo(2)
          .addReportItem("recordDataName", "CDNConnInfo")
          .addReportItem("uin", myUin)
          .addReportItem("player_main_room_id", roomId)
          .addReportItem("player_anchor_uin", SystemDictionary.instance().load("player_anchor_uin"))
          .addReportItem("cdn_mediatype", 0x2711)
          .addReportItem("cdn_connect_success", isSuccess)
          .addReportItem("cdn_connect_time", connTime)
          .addReportItem("cdn_first_frame_time", (firstFrameArrTime > startConnTime) ? (firstFrameArrTime - startConnTime) : 0L)
          .addReportItem("cdn_response_code", mEnterRoomResult)
          .reportAVInfo();
    } catch (AVReporterException e) {
      Logger.e(TAG, e.getMessage());
    }
  }


  @Override
  protected void finalize() {
    // Any failure from exitRoom or the superclass finalizer is printed and swallowed.
    try {
      exitRoom();
      super.finalize();
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }


  /**
   * Copies the metadata of a frame into ContentValues for the first-frame and change events; pixel
   * data is not included.
   */
  protected ContentValues videoFrameInfoToContentValues(AVVideoCtrl.VideoFrameWithByteBuffer aWithByteBuffer) {
    ContentValues aValues = new ContentValues();
    aValues.put("dataLen", aWithByteBuffer.dataLen);
    aValues.put("width", aWithByteBuffer.width);
    aValues.put("height", aWithByteBuffer.height);
    aValues.put("identifier", aWithByteBuffer.identifier);
    aValues.put("rotate", aWithByteBuffer.rotate);
    aValues.put("timeStamp", aWithByteBuffer.timeStamp);
    aValues.put("srcType", aWithByteBuffer.srcType);
    aValues.put("stride", aWithByteBuffer.stride);
    aValues.put("videoFormat", aWithByteBuffer.videoFormat);
    return aValues;
  }

  /**
   * The first frame from an identifier stores a copy of its metadata and posts a first-frame
   * event. Later frames post at most one change event, checked in this order: rotation, size,
   * format, source type. If both rotation and size change, only video_rotate_change is posted. The
   * stored copy is then updated.
   */
  protected void checkVideoFrameInfoChange(AVVideoCtrl.VideoFrameWithByteBuffer aWithByteBuffer) {
    AVVideoCtrl.VideoFrameWithByteBuffer aVideoFrameWithByteBuffer = mVideoInfoMap.get("" + aWithByteBuffer.identifier);
    if (aVideoFrameWithByteBuffer == null) {
      AVVideoCtrl.VideoFrameWithByteBuffer tempWithByteBuffer = new AVVideoCtrl.VideoFrameWithByteBuffer();
      tempWithByteBuffer.dataLen = aWithByteBuffer.dataLen;
      tempWithByteBuffer.videoFormat = aWithByteBuffer.videoFormat;
      tempWithByteBuffer.height = aWithByteBuffer.height;
      tempWithByteBuffer.rotate = aWithByteBuffer.rotate;
      tempWithByteBuffer.srcType = aWithByteBuffer.srcType;
      tempWithByteBuffer.stride = aWithByteBuffer.stride;
      tempWithByteBuffer.width = aWithByteBuffer.width;
      tempWithByteBuffer.identifier = aWithByteBuffer.identifier;
      tempWithByteBuffer.timeStamp = aWithByteBuffer.timeStamp;
      mVideoInfoMap.put("" + tempWithByteBuffer.identifier, tempWithByteBuffer);
      ContentValues aValues = videoFrameInfoToContentValues(tempWithByteBuffer);
      MediaEventManager.getInstance().post(new MediaFirstFrameEvent("" + tempWithByteBuffer.identifier, aValues));
    } else {
      String event = "";
      if (aVideoFrameWithByteBuffer.rotate != aWithByteBuffer.rotate) {
        event = "video_rotate_change";
      } else if (aVideoFrameWithByteBuffer.width != aWithByteBuffer.width || aVideoFrameWithByteBuffer.height != aWithByteBuffer.height) {
        event = "video_size_change";
      } else if (aVideoFrameWithByteBuffer.videoFormat != aWithByteBuffer.videoFormat) {
        event = "video_format_change";
      } else if (aVideoFrameWithByteBuffer.srcType != aWithByteBuffer.srcType) {
        event = "video_srctype_change";
      }
      if (!TextUtils.isEmpty(event)) {
        ContentValues oldData = videoFrameInfoToContentValues(aVideoFrameWithByteBuffer);
        ContentValues newData = videoFrameInfoToContentValues(aWithByteBuffer);
        MediaEventManager.getInstance().post(new MediaVideoFrameInfoChangeEvent("" + aVideoFrameWithByteBuffer.identifier, event, oldData, newData));
      }
      aVideoFrameWithByteBuffer.dataLen = aWithByteBuffer.dataLen;
      aVideoFrameWithByteBuffer.videoFormat = aWithByteBuffer.videoFormat;
      aVideoFrameWithByteBuffer.height = aWithByteBuffer.height;
      aVideoFrameWithByteBuffer.rotate = aWithByteBuffer.rotate;
      aVideoFrameWithByteBuffer.srcType = aWithByteBuffer.srcType;
      aVideoFrameWithByteBuffer.stride = aWithByteBuffer.stride;
      aVideoFrameWithByteBuffer.width = aWithByteBuffer.width;
      aVideoFrameWithByteBuffer.identifier = aWithByteBuffer.identifier;
      aVideoFrameWithByteBuffer.timeStamp = aWithByteBuffer.timeStamp;
    }
  }

  /**
   * Passes frame-monitor events to the app as AV event type 2 with the monitor's event id; the
   * error id is not used.
   */
  class VideoFrameListener implements VideoFrameMonitor.IVideoFrameListener {

    @Override
    public void onEvent(int nEventID, int ErrorID) {
      if (mEventCallback != null) {
        mLogger.info("VideoFrameListener onEvent eventId=" + nEventID);
        mEventCallback.onAVEvent(2, nEventID);
      }
    }

  }

}
