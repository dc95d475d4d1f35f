/*
 * Runs a link-mic (co-host) session on top of BasePlayer in three modes: an audience member
 * uploading their own stream (startUploadMic), an anchor receiving a linked stream
 * (startDownlodMic), and an anchor linking to another room (startLinkMicToRoom). Each mode
 * replaces the shared mLinkMicManager and forwards SDK events on the UI thread to playerCallback
 * and mUploadMicListener. Video-state pushes from the channel are parsed, filtered to this
 * sub-room and the linked audience uin, and mapped to status fields and callbacks. For uploads,
 * the first captured frame sends a start-live request, and its success starts a self-rescheduling
 * heartbeat. pauseVideo and resumeVideo gate that heartbeat and any pending upload start.
 */
package com.tencent.component.av;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.component.av.protocol.pblivestart.ilive_start_live_opensdk;
import com.tencent.component.av.protocol.videostate.ProtocolVideoState;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.av.AVPlayer;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.hy.module.room.VideoBroadcastEventNew;
import com.tencent.linkmic.MediaHeartBeat.LinkMicMediaHeartBeat;
import com.tencent.mediasdk.common.AVConfig;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.interfaces.CommonParam;
import com.tencent.mediasdk.interfaces.ILinkMicManager;
import com.tencent.mediasdk.interfaces.ISenderManager;
import com.tencent.mediasdk.interfaces.RequestLinkMicParam;
import com.tencent.mediasdk.opensdk.linkMic.BaseLinkMic;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.push.PushManager;
import com.tencent.qt.framework.util.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

public class LinkMicPlayer extends BasePlayer implements ThreadCenter.HandlerKeyable
{
  private static final String TAG = "LinkMicPlayer|AVTrace";

  /** 0x5001 开播 */
  private static final int SUBCMD_0X5001_START = 5;
  /** 0x5001 关播 */
  private static final int SUBCMD_0X5001_STOP = 6;

  private static final int MEDIA_VIDEO_VOICE = 0;
  private static final int MEDIA_VOICE = 1;

  /** 视频播放类型 -1:初始值, 1:语音, 0:视频语音*/
  private int mMediaType = -1;
  /** 语音上麦时使用的头像地址*/
  private String mHeaderUrl = null;


  /** 上麦器相关*/
  private ILinkMicManager mLinkMicManager;
  /**
   * Holds a single listener, replaced by addUploadMicListener; it gets every link-mic event on the
   * UI thread, after playerCallback.
   */
  private AVPlayer.IUploadMicEventListener mUploadMicListener;
  /**
   * Upload signature kept from startUploadMic until the first start/close request, which sends it
   * as hex and then clears it, so later requests carry no usersig.
   */
  private byte[] mSig;
  private long mLastHeartTime = 0;
  /**
   * Milliseconds between heartbeats. It starts at 1000 and is replaced by the server's hb_interval
   * in seconds times 1000, e.g. 5 becomes 5000.
   */
  private long mNextHeartInterval = 1000;

  /**
   * Set once startUploadMic passes its SDK-type and signature checks. It gates startHeartbeat and
   * the close-live request in stopUploadMic.
   */
  private boolean mIsUpload = false;

  /**
   * Updated only by the video push dispatcher: STOP on operType -2, PLAY on 0, PAUSE on 2.
   */
  protected BasePlayer.VideoStatus mVideoStatus = BasePlayer.VideoStatus.STOP;
  protected BasePlayer.VideoQuality mVideoQuality = BasePlayer.VideoQuality.OK;

  /**
   * True from pauseVideo until resumeVideo, stopUploadMic or close. While it is set,
   * startUploadMicImp defers the link start to resumeVideo.
   */
  private boolean mIsActivityPause = false;
  /** 暂停期间要求上麦，恢复时再开始上麦*/
  private boolean mIsResumeStartUpload = false;
  /**
   * Chooses how an upload starts: true starts the link at once, false starts it 4000 ms later
   * through mStartUploadRunnable.
   */
  private boolean mIsPreview = true;

  /**
   * Sends one heartbeat, then reposts itself keyed on this. It rereads mNextHeartInterval on each
   * cycle, so a new server interval applies from the next beat. The loop ends only through
   * cancelHeartbeat or ThreadCenter.clear(this).
   */
  private Runnable mHeartBeatRunnable = new Runnable()
  {
    public void run()
    {
      sendHeartbeat();
      ThreadCenter.postDelayedUITask(LinkMicPlayer.this, LinkMicPlayer.this.mHeartBeatRunnable, (int)LinkMicPlayer.this.mNextHeartInterval);
    }
  };

  /**
   * Delayed upload start, keyed on this so that close clearing the keyed tasks also drops a
   * pending start.
   */
  private Runnable mStartUploadRunnable = new Runnable()
  {
    public void run()
    {
      mLinkMicManager.getCurrLinkMic().start();
    }
  };

  /**
   * The value becomes av_type in the start/close request, and 1 selects the avatar-bitmap path, so
   * set it before startUploadMic.
   */
  public void setMediaType(int aMediaType)
  {
    this.mMediaType = aMediaType;
  }

  /**
   * Read only when mMediaType is 1, as the image loaded in place of camera video.
   */
  public void setUserHeadUrl(String aHeaderUrl)
  {
    this.mHeaderUrl = aHeaderUrl;
  }

  /**
   * Asks the current link to reconnect its stream; does nothing before any link has been created.
   */
  public void reconnectStream() {
	  if (mLinkMicManager == null) {
		  return;
	  }
	  BaseLinkMic link = mLinkMicManager.getCurrLinkMic();
	  if (link == null) {
		  return;
	  }
	  link.reconnectStream();
  }

  /**
   * After the base init, registers a receiver for push cmd 75 on the parent channel and builds the
   * dispatcher that turns parsed video-state events into status changes and callbacks.
   */
  public void init(int playerType, RoomContextNew roomContext, Channel channel, AVPlayer.IPlayerStatusNotify callback)
  {
    super.init(playerType, roomContext, channel, callback);

    pushReceiver = new Channel.PushReceiver(75, new Channel.OnPush()
    {
      public void onPush(int cmd, byte[] data, Bundle extra)
      {
        LogUtil.i(TAG, "BasePlayer,onPush,data:" + data);
        // Empty pushes are dropped before parsing.
        if (data == null)
          return;

        onBroadcastVideoState(data);
      }
    });

    LogUtil.i(TAG, "BasePlayer,init,mRoomContextNew,mChannel,mPushReceiver:" + parentRoomContext + "," + parentChannel + ","
            + pushReceiver);
    parentChannel.addPushReceiver(this.pushReceiver);

    // Runs on the UI thread, posted from onBroadcastVideoState, and reacts only while a callback
    // is set and the event's uin matches the linked audience member.
    videoPushDispatcher  = new BasePlayer.IVideoPush()
    {
      public void dispatcher(VideoBroadcastEventNew event)
      {
        if (LinkMicPlayer.this.playerCallback == null)
          return;
        if(event.uin != parentRoomContext.mLinMicAudienceUin)
          return;

        LogUtil.i(TAG, "mBroadcastListener,onNotify,event.operType:" + event.operType);
        // Stop: the parser turns operType 0 and broadcasts without playing infos into -2, so both
        // end here. The anchor status is set to 3.
        if (event.operType == -2)
        {
          LinkMicPlayer.this.mVideoStatus = BasePlayer.VideoStatus.STOP;
          LinkMicPlayer.this.parentRoomContext.mAnchorInfo.mVideoStatus = 3;
          if (LinkMicPlayer.this.playerCallback != null) {
            LogUtil.i(TAG, "PhonePlayer,mBroadcastListener,onNotify,onPlayOver:");
            LinkMicPlayer.this.playerCallback.onPlayOver();
          }
        }
        else if (event.operType == 0)
        {
          // Marks playing and resets the anchor status to 0, then reports a type-4 onPlayFailed.
          LinkMicPlayer.this.mVideoStatus = BasePlayer.VideoStatus.PLAY;
          LinkMicPlayer.this.parentRoomContext.mAnchorInfo.mVideoStatus = 0;
          if (LinkMicPlayer.this.playerCallback != null)
            LinkMicPlayer.this.playerCallback.onPlayFailed(0, "", "", "", false, 4);
        }
        else if (event.operType == 2)
        {
          // Pause: sends two callbacks in order, a type-4 notice followed by a type-1 message
          // about the user leaving.
          LinkMicPlayer.this.mVideoStatus = BasePlayer.VideoStatus.PAUSE;
          LinkMicPlayer.this.parentRoomContext.mAnchorInfo.mVideoStatus = 4;
          if (LinkMicPlayer.this.playerCallback != null) {
            LinkMicPlayer.this.playerCallback.onPlayFailed(0, "", "", "", false, 4);
            LinkMicPlayer.this.playerCallback.onPlayFailed(0, "", "用户暂时离开", "video pause", false, 1);
          }
        }
        else if (event.operType == 3) {
          // Recover: resets the anchor status to 0 but leaves mVideoStatus unchanged. It also
          // posts a chat notice.
          LinkMicPlayer.this.parentRoomContext.mAnchorInfo.mVideoStatus = 0;
          boolean isBackground = LinkMicPlayer.this.bIsBackground;
          if (LinkMicPlayer.this.playerCallback != null) {
            LinkMicPlayer.this.playerCallback.onPlayFailed(0, "", "", "video recover", false, 4);
            LinkMicPlayer.this.playerCallback.onChatEvent("用户回来了，精彩马上继续！");
          }
        }
        else if (event.operType == 6)
        {
          // Supervision close; the parser produces operType 6 when CloseType is 10, and passes the
          // close type and note along.
          if (LinkMicPlayer.this.playerCallback != null)
            LinkMicPlayer.this.playerCallback.onPlaySupervise(event.OperReasonType, event.OperReasonNote);
        }
        else if (event.operType == 7) {
          // Network stall: marks quality CATON and passes the broadcast liveType with the flag
          // true.
          mVideoQuality = BasePlayer.VideoQuality.CATON;
          if (LinkMicPlayer.this.playerCallback != null)
            LinkMicPlayer.this.playerCallback.onPlayFailed(event.liveType, "", "用户网络不稳定", "anchor network weark", true, 0);
        } else if (event.operType == 8) {
          // Network recovered: quality goes back to OK.
          mVideoQuality = BasePlayer.VideoQuality.OK;
          LinkMicPlayer.this.playerCallback.onPlayFailed(0, "", "当前网络已恢复", "network recover", false, 4);
        }
      }

    };
  }

  /**
   * Reads a length-prefixed protobuf from the push, decodes a RoomVideoStateBroadcast and
   * normalises its operType. It then posts the event to the UI thread for the dispatcher.
   */
  private void onBroadcastVideoState(byte[] data)
  {
    LogUtil.i(TAG, "onBroadcastVideoState:");
    ByteArrayInputStream bis = new ByteArrayInputStream(data);

    try {
      byte[] pb = IOUtils.readWLenData(bis, true);
      // A missing or empty payload ends processing with a warning.
      if ((pb == null) || (pb.length == 0)) {
        LogUtil.w(TAG, "pb length is invalid!");
        return;
      }
      ProtocolVideoState.RoomVideoStateBroadcast rvsb = new ProtocolVideoState.RoomVideoStateBroadcast();
      rvsb.mergeFrom(pb);
      // Keeps the low 32 bits as an unsigned value, e.g. a raw -1 becomes 4294967295, so the
      // comparison with the long sub-room id works for large ids.
      long rid = rvsb.RoomID.get() & 0xFFFFFFFFL;
      LogUtil.i(TAG, "onBroadcastVideoState,rid:" + rid + " mSubRoomId:" + this.parentRoomContext.mSubRoomId);
      // Broadcasts for other sub-rooms are ignored.
      if (rid != this.parentRoomContext.mSubRoomId) {
        return;
      }
      final VideoBroadcastEventNew event = new VideoBroadcastEventNew();
      event.uin = (rvsb.Uin.get() & 0xFFFFFFFFL);

      LogUtil.i(TAG, "onBroadcastVideoState,rvsb.OperType.get():" + rvsb.OperType.get() + "-rvsb.LiveType.get():" + rvsb.LiveType.get() + " eventUin:" + event.uin + " mLinMicAudienceUin:" + this.parentRoomContext.mLinMicAudienceUin);
      // Only state changes of the linked audience member are handled.
      if(event.uin != this.parentRoomContext.mLinMicAudienceUin)
      {
        return;
      }

      event.operType = rvsb.OperType.get();
      event.liveType = rvsb.LiveType.get();
      // Falls back to close type 0 when CloseType is absent.
      event.OperReasonType = (rvsb.CloseType.has() ? rvsb.CloseType.get() : 0);
      event.OperReasonNote = rvsb.CloseDescription.get().toStringUtf8();
      // operType 0 is rewritten as -2, so the dispatcher treats it as a stop.
      if (event.operType == 0) {
        event.operType = -2;
      }

      // Checked in priority order. Close type 10 forces 6; otherwise missing playing infos force
      // -2; otherwise an unexpected video channel is only logged. Example: operType 0 with
      // CloseType 10 becomes -2, then 6.
      if (event.OperReasonType == 10) {
        event.operType = 6;
        LogUtil.w(TAG, "violate supervise");
      } else if (!rvsb.PlayingInfos.has()) {
        event.operType = -2;
        LogUtil.w(TAG, "has none live playing info");
      } else if ((!rvsb.VideoChanel.has()) || (rvsb.VideoChanel.get() != 0)) {
        LogUtil.w(TAG, "video channel %d not supported!", new Object[] { Integer.valueOf(rvsb.VideoChanel.get()) });
      }

      // The dispatcher is checked again inside the task because close can null it between posting
      // and running.
      if (this.videoPushDispatcher != null)
        ThreadCenter.postUITask(this, new Runnable()
        {
          public void run() {
            if (LinkMicPlayer.this.videoPushDispatcher != null)
              LinkMicPlayer.this.videoPushDispatcher.dispatcher(event);
          }
        });
    }
    catch (IOException e)
    {
      // Read or parse failures caught here are logged, and the push is dropped.
      LogUtil.printStackTrace(e);
    }
  }

  /**
   * Camera and beauty calls pass through to the current link and are no-ops until one exists.
   */
  public void switchCamera()
  {
    LogUtil.i(TAG, "PhonePlayer,switchCamera:");
    if((mLinkMicManager != null) && (mLinkMicManager.getCurrLinkMic() != null))
      mLinkMicManager.getCurrLinkMic().switchCamera();
  }

  public void setBeauty(final int value) {
    LogUtil.i(TAG, "PhonePlayer,setBeauty(int value):" + value);
    if((mLinkMicManager != null) && (mLinkMicManager.getCurrLinkMic() != null))
      mLinkMicManager.getCurrLinkMic().setBeauty(value);
  }

  public void setWhiten(final int value) {
    LogUtil.i(TAG, "PhonePlayer,setWhiten(int value):" + value);
    if((mLinkMicManager != null) && (mLinkMicManager.getCurrLinkMic() != null))
      mLinkMicManager.getCurrLinkMic().setWhiten(value);
  }

  public void mirrorCamera(boolean isMirror)
  {
  }

  /**
   * Opens the anchor-side receiving link on the given channel key, then sets where the remote
   * video is drawn.
   */
  public void startDownlodMic(Rect aRect, String aKey)
  {
    LogUtil.i("LinkMic", "startDownlodMic:" + aKey);
    
    openLinkMic(aKey);
    if((mLinkMicManager != null) && (mLinkMicManager.getCurrLinkMic() != null))
      mLinkMicManager.getCurrLinkMic().setLinkMicDrawRect(aRect);
  }

  /**
   * Works only for SDK type 1 with a non-null signature. The preview flag, signature and upload
   * flag are stored before the link manager is fetched.
   */
  public void startUploadMic(boolean isPreview, byte[] aUploadSig, Rect aRect)
  {
    LogUtil.e(TAG, " startUploadMic  mPlayerType=" + mAVSDKType);

    if ((this.mAVSDKType != 1) || (aUploadSig == null)) {
      return;
    }
    mIsPreview = isPreview;
    mSig = aUploadSig;
    this.mIsUpload = true;

    mLinkMicManager = AVMediaFoundation.instance(mAVSDKType).getLinkManager();
    if (mLinkMicManager == null) {
      return;
    }

    // Voice mode (1) uploads an avatar image. A failed or cancelled load substitutes a 1x1 RGB_565
    // bitmap so the upload still starts; a completed load with a null bitmap starts nothing.
    if(mMediaType == 1){
      ImageLoader.getInstance().loadImage(mHeaderUrl, new ImageLoadingListener()
      {
        public void onLoadingFailed(String aImageUri, View aView, FailReason aFailReason) {
          startUploadMicImp(Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565), aUploadSig, aRect);
        }

        public void onLoadingComplete(String aImageUri, View aView, Bitmap aLoadedImage) {
          if (aLoadedImage != null)
            startUploadMicImp(aLoadedImage, aUploadSig, aRect);
        }

        public void onLoadingCancelled(String aImageUri, View aView)
        {
          startUploadMicImp(Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565), aUploadSig, aRect);
        }

        public void onLoadingStarted(String aImageUri, View aView)
        {
        }
      });
    }else{
      // Video mode passes no bitmap.
      startUploadMicImp(null, aUploadSig, aRect);
    }
  }

  /**
   * Creates the audience link. Its callback logs the event, sends the start-live request on first
   * frame (4), and forwards every event to the UI thread. It then sets the draw rect and preview,
   * and either starts now, starts later, or waits for resumeVideo.
   */
  private void startUploadMicImp(Bitmap aBitmap, byte[] aUploadSig, Rect aRect) {
    if (mLinkMicManager == null) {
      return;
    }
    
    mLinkMicManager.CreateAudienceLinkMic(aBitmap, aUploadSig, new BaseLinkMic.ILinkMicEventCallback(){
		@Override
		public void onLinkMicEvent(final int eventType, final int errCode, final String eventInfo) {
			switch (eventType)
			{
			case 1: 
				LogUtil.e(TAG, "CHANGE_AUTH_EVENT info:" + eventInfo);			
				break;
			case 2:
				LogUtil.e(TAG, "CHANGE_ROLE_EVENT info:" + eventInfo);			
				break;
			case 3:
				LogUtil.e(TAG, "START_CAPTURE_EVENT info:" + eventInfo);
				break;
			case 4:
				// The first captured frame triggers the start-live request; only a success
				// response starts the heartbeat.
				requestStartLive();
				LogUtil.e(TAG, "FIRST_FRAME_EVENT info:" + eventInfo);	
				break;
			case 5:
				LogUtil.e(TAG, "PLAYER_TOUCHED_EVENT info:" + eventInfo);			
				break;
			case 7:
				LogUtil.e(TAG, "START_LINKMIC_EVENT info:" + eventInfo);	
				break;
			case 8:
				LogUtil.e(TAG, "STOP_LINKMIC_EVENT info:" + eventInfo);	
				break;
			}
			
	        // The null checks inside run cover close having cleared playerCallback before the task
	        // runs.
	        ThreadCenter.postDefaultUITask(new Runnable()
	        {
	          public void run()
	          {
	        	  if(LinkMicPlayer.this.playerCallback != null)
	        		  LinkMicPlayer.this.playerCallback.onUploadMicEvent(eventType, errCode, eventInfo);
		          if (mUploadMicListener != null) {
		        	  mUploadMicListener.onUploadMicEvent(eventType, errCode, eventInfo);
		          }
	          }
	        });
		}
    });
    if ((mLinkMicManager != null) && (mLinkMicManager.getCurrLinkMic() != null))
    {
      mLinkMicManager.getCurrLinkMic().setLinkMicDrawRect(aRect);
      mLinkMicManager.getCurrLinkMic().startPreview();
    }

    // Paused: the start is recorded and carried out by resumeVideo with the same preview rule.
    if(mIsActivityPause)
    {
    	mIsResumeStartUpload = true;
    }
    else
    {
    	mIsResumeStartUpload = false;
	    if ((mLinkMicManager != null) && (mLinkMicManager.getCurrLinkMic() != null))
	    {
	    	// Preview mode starts immediately; otherwise the start runs 4000 ms later.
	    	if(mIsPreview)
	    		mLinkMicManager.getCurrLinkMic().start();
	    	else
	    		ThreadCenter.postDelayedUITask(this, mStartUploadRunnable, 4000L);
	    }
    }
  }

  /**
   * Cancels the heartbeat and clears the pause flags first. It sends the close-live request only
   * if an upload was active and closeLive is true, then stops the current link in every case.
   */
  public void stopUploadMic(boolean closeLive)
  {
    cancelHeartbeat();

    mIsActivityPause = false;
    mIsResumeStartUpload = false;
	if (this.mIsUpload) {
	  	if(closeLive)
	  		requestCloseLive();
	  	
	  	this.mIsUpload = false;
	}

	if ((mLinkMicManager != null) && (mLinkMicManager.getCurrLinkMic() != null))
      mLinkMicManager.getCurrLinkMic().stop();
  }

  public void setUploadMicDrawRect(Rect aRect)
  {
    if ((mLinkMicManager != null) && (mLinkMicManager.getCurrLinkMic() != null))
      mLinkMicManager.getCurrLinkMic().setLinkMicDrawRect(aRect);
  }

  public void showReconnectTips() {

  }

  public void onAudioFocus(boolean isStart) {

  }

  public void reselectStreamServer(String xcode, String streamChannelID) {

  }

  public void reselectStreamServer(List<Integer> audioCodecHlist, List<Integer> audioCodecList, List<Integer> videoCodecHList, List<Integer> videoCodecList) {

  }

  /**
   * Replaces any previous listener; only one is held.
   */
  public void addUploadMicListener(AVPlayer.IUploadMicEventListener aLinkMicListener) {
    mUploadMicListener = aLinkMicListener;
  }

  /**
   * After the base close, the dispatcher and callback are nulled so already-posted UI tasks do
   * nothing. The push receiver is then removed and every task keyed on this is cleared, including
   * heartbeat and delayed start.
   */
  public void close()
  {
    super.close();

    videoPushDispatcher = null;
    this.playerCallback = null;
    mIsActivityPause = false;
    if (pushReceiver != null)
    {
      PushManager.getInstance().removeReceiver(pushReceiver);
      pushReceiver = null;
    }
    ThreadCenter.clear(this);
  }

  /**
   * Clears the pause flag and restarts the heartbeat, which does nothing unless mIsUpload is set.
   * It then runs a start that was deferred during pause, or otherwise resumes the existing link
   * stream.
   */
  public void resumeVideo()
  {
	super.resumeVideo();

	mIsActivityPause = false;
	
	startHeartbeat();

	if(mIsResumeStartUpload)
	{			
		if(mLinkMicManager != null)
		{
	    	if(mIsPreview)
	    		mLinkMicManager.getCurrLinkMic().start();
	    	else
	    		ThreadCenter.postDelayedUITask(this, mStartUploadRunnable, 4000L);
		}
		// The deferred start is consumed, so a second resume only resumes the stream.
		mIsResumeStartUpload = false;
	}
	else
	{
	    if((mLinkMicManager != null) && (mLinkMicManager.getCurrLinkMic() != null))
	    mLinkMicManager.getCurrLinkMic().resumeLinkMicStream();
	}
  }

  /**
   * Sets the pause flag first, so an upload requested while paused is deferred. It then stops
   * heartbeats and pauses the link stream.
   */
  public void pauseVideo()
  {
    super.pauseVideo();
    mIsActivityPause = true;
    cancelHeartbeat();
    
    if((mLinkMicManager != null) && (mLinkMicManager.getCurrLinkMic() != null))
    	mLinkMicManager.getCurrLinkMic().pauseLinkMicStream(true);
  }

  /**
   * Replaces the manager and creates the anchor receiving link from the room's AV signature and
   * the channel id. Events are forwarded like an upload's, but the first frame here sends no
   * start-live request.
   */
  private void openLinkMic(String channelID)
  {
    mLinkMicManager = AVMediaFoundation.instance(this.mAVSDKType).getLinkManager();
    if(mLinkMicManager == null)
    {
    	LogUtil.e("limkmic", "opnLinkMic  mLinkMicManager is null");
    	return;
    }

    mLinkMicManager.CreateAnchorRecvLinkMic(this.parentRoomContext.mAVInfo.mRoomSig, new BaseLinkMic.ILinkMicEventCallback(){
			@Override
			public void onLinkMicEvent(final int eventType, final int errCode, final String eventInfo) {
				switch (eventType)
				{
				case 1: 
					LogUtil.e(TAG, "CHANGE_AUTH_EVENT info:" + eventInfo);			
					break;
				case 2:
					LogUtil.e(TAG, "CHANGE_ROLE_EVENT info:" + eventInfo);			
					break;
				case 3:
					LogUtil.e(TAG, "START_CAPTURE_EVENT info:" + eventInfo);
					break;
				case 4:
					LogUtil.e(TAG, "FIRST_FRAME_EVENT info:" + eventInfo);	
					break;
				case 5:
					LogUtil.e(TAG, "PLAYER_TOUCHED_EVENT info:" + eventInfo);			
					break;
				case 7:
					LogUtil.e(TAG, "START_LINKMIC_EVENT info:" + eventInfo);	
					break;
				case 8:
					LogUtil.e(TAG, "STOP_LINKMIC_EVENT info:" + eventInfo);	
					break;
				}
				
		        ThreadCenter.postDefaultUITask(new Runnable()
		        {
		          public void run()
		          {
		        	  if(LinkMicPlayer.this.playerCallback != null)
		        		  LinkMicPlayer.this.playerCallback.onUploadMicEvent(eventType, errCode, eventInfo);
			          if (mUploadMicListener != null) {
			        	  mUploadMicListener.onUploadMicEvent(eventType, errCode, eventInfo);
			          }
		          }
		        });
			}
	    }, channelID);
  }

  public void setUploadMicViewVisibility(boolean isVisible) {
    if ((mLinkMicManager != null) && (mLinkMicManager.getCurrLinkMic() != null)){
      mLinkMicManager.getCurrLinkMic().setLinkMicViewVisibility(isVisible);
    }
  }

  /**
   * Start-live is sent only for SDK type 1.
   */
  private void requestStartLive()
  {
    LogUtil.i(TAG, "requestStartLive,mPlayerType:" + this.mAVSDKType);
    if (this.mAVSDKType == 1)
      requestStartOrCloseLiveForOpenSdk(SUBCMD_0X5001_START);
  }

  /**
   * Removes only the pending scheduled beat; a heartbeat request already sent still completes and
   * may update the interval.
   */
  private void cancelHeartbeat()
  {
    LogUtil.i(TAG, "cancelHeartbeat:");
    ThreadCenter.removeUITask(this, this.mHeartBeatRunnable);
  }

  /**
   * Returns null for null or empty input. Each byte is masked to 0..255 and written as two
   * lowercase hex digits, e.g. {0x0A, 0xFF} gives "0aff".
   */
  public static String bytesToHexString(byte[] src) {
	StringBuilder stringBuilder = new StringBuilder("");  
	if (src == null || src.length <= 0) 
	{  
		return null;  
	}  
	for (int i = 0; i < src.length; i++) 
	{  
		int v = src[i] & 0xFF;  
		String hv = Integer.toHexString(v);  
		if (hv.length() < 2) 
		{  
			// Pads single-digit values, so 0x0A yields "0a" rather than "a".
			stringBuilder.append(0); 
		}  
		stringBuilder.append(hv);  
	}  
	return stringBuilder.toString();  
  }

  /**
   * Builds a ChangeAnchorStatusReq and sends it as cmd 20481 (0x5001) with subcmd 5 (start) or 6
   * (stop). Only the start request reacts to its result: result 0 starts the heartbeat, while a
   * non-zero result, error or timeout reports a type-6 onPlayFailed. Stop outcomes are only
   * logged.
   */
  private void requestStartOrCloseLiveForOpenSdk(final int subCmd) {
    LogUtil.i(TAG, "requestStartOrCloseLiveForOpenSdk,subCmd:" + subCmd);
    ilive_start_live_opensdk.ChangeAnchorStatusReq req = new ilive_start_live_opensdk.ChangeAnchorStatusReq();
    req.roomid.set(this.parentRoomContext.mRoomId);
    req.master_anchor.set(this.parentRoomContext.mAnchorInfo.uin);
    req.client_type.set(403);
    req.live_type.set(6);
    req.sdk_type.set(1);
    // The signature is sent once as hex and then dropped.
    if (mSig != null) {
    	String uploadSig = bytesToHexString(mSig);
    	req.usersig.set(uploadSig);
    	mSig = null;
    }

    ilive_start_live_opensdk.Extinfo extinfo = new ilive_start_live_opensdk.Extinfo();
    extinfo.phone_type.set(Build.MODEL);
    extinfo.client_version.set(DeviceUtils.getVersionName());

    ilive_start_live_opensdk.Resolution resolution = new ilive_start_live_opensdk.Resolution();
    // Resolution comes from the "lianmai" role capture config.
    CommonParam.CaptureParameter para = AVConfig.getRoleConfigParams("lianmai");
    resolution.height.set(para.mWidth);
    resolution.width.set(para.mHeight);
    extinfo.resolution.set(resolution);
    req.extinfo.set(extinfo);

    req.enable_link_mic.set(1);
    // Carries mMediaType as set by setMediaType, or -1 if it was never set.
    req.av_type.set(this.mMediaType);

    new CsTask().cmd(20481).subcmd(subCmd)
	.onRecv(new OnCsRecv()
	{
	  public void onRecv(byte[] data)
	  {
	    ilive_start_live_opensdk.ChangeAnchorStatusRsp rsp = new ilive_start_live_opensdk.ChangeAnchorStatusRsp();
	
	    try
	    {
	      rsp.mergeFrom(data);
	
	      int ret = rsp.result.get();
	      LogUtil.v(TAG, "0x5001 result " + ret);
	
	      if (subCmd == SUBCMD_0X5001_START) {
	        if (ret == 0) {
	        	startHeartbeat();
        }
	        else if (LinkMicPlayer.this.playerCallback != null) {
	          LinkMicPlayer.this.playerCallback.onPlayFailed(0, "", "开播失败，请重试" + ret, "video break, errorCode=" + ret, false, 6);
	        }

      }
	
	      LogUtil.i(TAG, "requestStartOrCloseLiveForOpenSdk|onRecv|  ret=" + ret + ",subCmd=" + subCmd);
	    }
	    catch(Exception e) {
	      LogUtil.e(TAG, "0x5001, " + subCmd + " " + e.getMessage());
	    }
	
	  }
	})
	.onError(new OnCsError()
	{
	  public void onError(int errCode, String errMsg)
	  {
	    LogUtil.i(TAG, "requestStartOrCloseLiveForOpenSdk|onError| errCode=" + errCode + ", msg=" + errMsg + ",subCmd=" + subCmd);
	
	    if (subCmd == SUBCMD_0X5001_START) {
	      // Reads the callback once into a local, so the null check and the call see the same
	      // reference.
	      AVPlayer.IPlayerStatusNotify innerPlayerCallback = LinkMicPlayer.this.playerCallback;
	      if (innerPlayerCallback != null) {
	        innerPlayerCallback.onPlayFailed(0, "", "开播失败，请重试" + errCode, "video break, errorCode=" + errCode, false, 6);
	      }
	    }
	  }
	})
	.onTimeout(new OnCsTimeout()
	{
	  public void onTimeout() {
	    LogUtil.i(TAG, "requestStartOrCloseLiveForOpenSdk,onTimeout:");
	    if (subCmd == SUBCMD_0X5001_START && LinkMicPlayer.this.playerCallback != null) {
	      LinkMicPlayer.this.playerCallback.onPlayFailed(0, "", "开播失败，请重试", "video break, timeout", false, 6);
	    }
	  }
	})
	.send(req.toByteArray());
  }

  private void requestCloseLive()
  {
    LogUtil.i(TAG, "requestCloseLive,mPlayerType:" + this.mAVSDKType);
    if (this.mAVSDKType == 1)
      requestStartOrCloseLiveForOpenSdk(SUBCMD_0X5001_STOP);
  }

  /**
   * Does nothing unless an upload is active. Otherwise it sends one beat at once and schedules the
   * repeating runnable after the current interval.
   */
  private void startHeartbeat()
  {
	  
    LogUtil.i(TAG, "startHeartbeat:");
    if(!this.mIsUpload)
    	return;
    
    sendHeartbeat();

    ThreadCenter.postDelayedUITask(this, this.mHeartBeatRunnable, (int)this.mNextHeartInterval);
  }

  /**
   * Sends cmd 20482 subcmd 1 with room, anchor, SDK type and an encoded sender-quality snapshot.
   * The time spent building the snapshot is logged.
   */
  private void sendHeartbeat()
  {
	  
    LinkMicMediaHeartBeat.SendHeartBeatReq req = new LinkMicMediaHeartBeat.SendHeartBeatReq();
    req.roomid.set(this.parentRoomContext.mRoomId);
    req.client_type.set(403);
    req.live_type.set(6);
    req.sdk_type.set(this.mAVSDKType);
    req.master_uin.set(this.parentRoomContext.mAnchorInfo.uin);
    long start = SystemClock.uptimeMillis(); 
    byte[] qulitybytes = getMediaInfo();
    LogUtil.e("getMediaInfo", String.valueOf(SystemClock.uptimeMillis()-start));
    if (qulitybytes != null) {
      req.vinfo.set(ByteStringMicro.copyFrom(qulitybytes));
    }
    new CsTask().cmd(20482).subcmd(1)
	.onRecv(new OnCsRecv()
	{
	  public void onRecv(byte[] data)
	  {
	    LinkMicMediaHeartBeat.SendHeartBeatRsp rsp = new LinkMicMediaHeartBeat.SendHeartBeatRsp();
	
	    try {
	      rsp.mergeFrom(data);
	      // hb_interval is in seconds; an absent value or one below 1 keeps the previous interval,
	      // e.g. 3 sets it to 3000 ms.
	      if ((rsp.hb_interval.has()) && (rsp.hb_interval.get() >= 1))
	        LinkMicPlayer.this.mNextHeartInterval = (rsp.hb_interval.get() * 1000);
	    }
	    catch (InvalidProtocolBufferMicroException e)
	    {
	      e.printStackTrace();
	    }
	  }
	})
	.onError(new OnCsError()
	{
	  // Errors and timeouts are only logged; the runnable reposts itself whatever the outcome, so
	  // heartbeats continue.
	  public void onError(int code, String msg)
	  {
	    LogUtil.i(TAG, "sendHeartbeat,onError,code,msg:" + code + "," + msg);
	  }
	})
	.onTimeout(new OnCsTimeout()
	{
	  public void onTimeout() {
	    LogUtil.i(TAG, "sendHeartbeat,onTimeout:");
	  }
	})
	.send(req.toByteArray());
  }

  /**
   * Copies the sender's current capture/send frame rates, interface IP and loss rate into a
   * MediaInfo and returns its encoded bytes.
   */
  private byte[] getMediaInfo()
  {
    ISenderManager.SenderQualityParam q = AVMediaFoundation.instance(this.mAVSDKType).getSender().getQualityParam();
    LinkMicMediaHeartBeat.MediaInfo info = new LinkMicMediaHeartBeat.MediaInfo();
    info.audio_cap_fps.set(q.audio_cap_fps);
    info.audio_send_fps.set(q.audio_send_fps);
    info.video_cap_fps.set(q.video_cap_fps);
    info.video_send_fps.set(q.video_send_fps);
    info.interface_ip.set(q.interface_ip);
    info.lost_rate.set(q.lost_rate);
    return info.toByteArray();
  }


  /**
   * Links this anchor to another room for SDK type 1. Events go to playerCallback,
   * mUploadMicListener and this call's own listener. The link starts at once, with no preview or
   * pause handling.
   */
  public void startLinkMicToRoom(long aToRoomID, String aToUin, String aRoomSig, final Rect aRect, final AVPlayer.IUploadMicEventListener aLinkMicListener)
  {
	  Log.d("XXXXXXXXXXXXXXXX", "Recordplayer startLinkMicToRoom aToRoomID=" + aToRoomID + " aToUin=" + aToUin);
	    
	    if (mAVSDKType != 1) {
		      return;
	    }
	    mLinkMicManager = AVMediaFoundation.instance(mAVSDKType).getLinkManager();
	    RequestLinkMicParam param = new RequestLinkMicParam(aToRoomID, aToUin, aRoomSig);
	    if (mLinkMicManager == null) {
	      return;
	    }
	    
		mLinkMicManager.CreateAnchorLinkMic(aToRoomID, aToUin, aRoomSig, new BaseLinkMic.ILinkMicEventCallback(){
			@Override
			public void onLinkMicEvent(final int eventType, final int errCode, final String eventInfo) {
				switch (eventType)
				{
				case 1: 
					LogUtil.e("XXXXXXXXXXXXXXXX", "CHANGE_AUTH_EVENT info:" + eventInfo);			
					break;
				case 2:
					LogUtil.e("XXXXXXXXXXXXXXXX", "CHANGE_ROLE_EVENT info:" + eventInfo);			
					break;
				case 3:
					LogUtil.e("XXXXXXXXXXXXXXXX", "START_CAPTURE_EVENT info:" + eventInfo);
					break;
				case 4:
					LogUtil.e("XXXXXXXXXXXXXXXX", "FIRST_FRAME_EVENT info:" + eventInfo);	
					// The link view is made visible only once the first frame arrives.
					mLinkMicManager.getCurrLinkMic().setLinkMicViewVisibility(true);
					break;
				case 5:
					LogUtil.e("XXXXXXXXXXXXXXXX", "PLAYER_TOUCHED_EVENT info:" + eventInfo);			
					break;
				case 7:
					LogUtil.e("XXXXXXXXXXXXXXXX", "START_LINKMIC_EVENT info:" + eventInfo);	
					break;
				case 8:
					LogUtil.e("XXXXXXXXXXXXXXXX", "STOP_LINKMIC_EVENT info:" + eventInfo);	
					break;
				}
				
		        ThreadCenter.postDefaultUITask(new Runnable()
		        {
		          public void run()
		          {
		        	  if(LinkMicPlayer.this.playerCallback != null)
		        		  LinkMicPlayer.this.playerCallback.onUploadMicEvent(eventType, errCode, eventInfo);
			          if (mUploadMicListener != null) {
			        	  mUploadMicListener.onUploadMicEvent(eventType, errCode, eventInfo);
			          }
			          if (aLinkMicListener != null) {
			        	  aLinkMicListener.onUploadMicEvent(eventType, errCode, eventInfo);
			          }
		          }
		        });
			}
	    });
		mLinkMicManager.getCurrLinkMic().setLinkMicDrawRect(aRect);
		mLinkMicManager.getCurrLinkMic().start();
  }
}
