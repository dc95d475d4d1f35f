/*
 * Abstract base for AV players that holds state shared with subclasses (channel, status callback,
 * room context, volume listener and SDK type) and gives log-only or empty defaults for most
 * AVPlayer methods. Of the three init overloads, only the one taking a template type registers a
 * push receiver for service type 74 on the channel, and close removes it. Pushed data is unwrapped
 * from a length-prefixed buffer and parsed as a room video-state broadcast. It is kept only when
 * it matches the room context's sub-room id, then turned into a VideoBroadcastEventNew and handed
 * to videoPushDispatcher on the UI thread.
 */
package com.tencent.component.av;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.ViewGroup;

import com.tencent.component.av.protocol.videostate.ProtocolVideoState;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.av.AVPlayer;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.hy.module.room.VideoBroadcastEventNew;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.qt.framework.util.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * The Class BasePlayer.
 */
public abstract class BasePlayer implements AVPlayer{
	
	/**
	 * The Interface IVideoPush.
	 */
	public interface IVideoPush {
		
		/**
		 * Dispatcher.
		 *
		 * @param event the event
		 */
		void dispatcher(VideoBroadcastEventNew event);
	}
	
	/**
	 * The Enum VideoStatus.
	 */
	public static enum VideoStatus {
		PLAY, STOP, PAUSE
	}

	/**
	 * The Enum VideoQuality.
	 */
	public static enum VideoQuality {
		OK, CATON,
	}

	/** The Constant TAG. */
	private static final String TAG = "BasePlayer|AVTrace";

	/** The parent channel. */
	protected Channel parentChannel;
	
	/** The player callback. */
	protected AVPlayer.IPlayerStatusNotify playerCallback;
    /**
     * Set only by the init overload that takes a template type.
     */
    protected int templateType;
	protected IVideoPush videoPushDispatcher;
	protected Channel.PushReceiver pushReceiver;
	protected RoomContextNew parentRoomContext;
	protected IVolumeSize mVolumeSizeListener;
	/**
	 * Id passed along with the volume listener; AudioRecordPlayer hands it to the microphone when
	 * reading the volume.
	 */
	protected long mVolumerId;
	protected boolean bIsBackground;
	protected long mPullVideoUrlTime = 0;
	protected long mGetVideoStateTime = 0;
	/**
	 * Stays -1 until an init overload that takes the SDK type, or setRoomContext, assigns it;
	 * getRoomAVSDKType returns it unchanged.
	 */
	protected int mAVSDKType = -1; 
	
	/* (non-Javadoc)
	 * @see com.tencent.component.interfaces.av.AVPlayer#init(android.content.Context, android.view.ViewGroup, int, com.tencent.component.interfaces.av.AVPlayer.IPlayerStatusNotify)
	 */
	@Override
	public void init(Context context, ViewGroup frame, int AVSDKType, IPlayerStatusNotify callback) {
		// Keeps only the SDK type and the callback; context and frame are not used, and no push
		// receiver is registered.
		LogUtil.i(TAG, "BasePlayer,init:");
	    mAVSDKType = AVSDKType;
		this.playerCallback = callback;
	}
	
	@Override
	public void init(int AVSDKType, RoomContextNew parentRoomContext,
			Channel channel, IPlayerStatusNotify callback) {
		// Sets the room context and channel directly but registers no push receiver, so push
		// messages are not processed after this overload.
		mAVSDKType = AVSDKType;
		this.parentRoomContext = parentRoomContext;
		this.parentChannel = channel;
		this.playerCallback = callback;
	}

	@Override
	public void init(Context context, ViewGroup frame, IPlayerStatusNotify callback,
	        Channel channel, int templateType) {
		this.parentChannel = channel;
		this.playerCallback = callback;
        this.templateType = templateType;
		
    	// For each non-null payload, processPushMsg runs on the thread that calls onPush; only the
    	// resulting event is moved to the UI thread.
    	pushReceiver = new Channel.PushReceiver(74, new Channel.OnPush() {
			@Override
			public void onPush(int serviceType, byte[] data, Bundle extra) {
				LogUtil.i(TAG, "BasePlayer,onPush,data:" + data);
				if (data != null) {
					processPushMsg(data);
				}
			}
		});

		// The channel is used here without a null check, so it must be non-null for this overload;
		// close removes this receiver again.
		parentChannel.addPushReceiver(pushReceiver);
	}
	
	@Override
	public Bundle getVideoSize() {
		// Returns a new, empty Bundle on each call.
		return new Bundle();
	}

	@Override
	public int getRoomAVSDKType() {
		return mAVSDKType;
	}
	
	/* (non-Javadoc)
	 * @see com.tencent.component.interfaces.av.AVPlayer#setRoomContext(com.tencent.component.interfaces.room.RoomContextNew)
	 */
	@Override
	public void setRoomContext(RoomContextNew roomContext) {
		// The SDK type from the room's AV info replaces any value that init set; roomContext and
		// its mAVInfo must be non-null.
		mAVSDKType = roomContext.mAVInfo.mSdkType;
		this.parentRoomContext = roomContext;
	}
	
	
	/* (non-Javadoc)
	 * @see com.tencent.component.interfaces.av.AVPlayer#setPlayerCallback(com.tencent.component.interfaces.av.AVPlayer.IPlayerStatusNotify)
	 */
	@Override
	public void setPlayerCallback(IPlayerStatusNotify callback) {
		
		this.playerCallback = callback;
	}
	

	/* (non-Javadoc)
	 * @see com.tencent.component.interfaces.av.AVPlayer#openAVStream()
	 */
	@Override
	public void openAVStream() {
		
		LogUtil.i(TAG, "BasePlayer,openAVStream:");
	}
	
	/* (non-Javadoc)
	 * @see com.tencent.component.interfaces.av.AVPlayer#switchRenderView(android.view.ViewGroup)
	 */
	@Override
	public void switchRenderView(ViewGroup parent) {
	}
	
	/* (non-Javadoc)
	 * @see com.tencent.component.interfaces.av.AVPlayer#resumeVideo()
	 */
	@Override
	public void resumeVideo() {
		
		LogUtil.i(TAG, "BasePlayer,resumeVideo:");
	}

	/* (non-Javadoc)
	 * @see com.tencent.component.interfaces.av.AVPlayer#pauseVideo()
	 */
	@Override
	public void pauseVideo() {
		
		LogUtil.i(TAG, "BasePlayer,pauseVideo:");
	}

	/* (non-Javadoc)
	 * @see com.tencent.component.interfaces.av.AVPlayer#close()
	 */
	@Override
	public void close() {
		LogUtil.i(TAG, "BasePlayer,close,parentChannel,pushReceiver:" + parentChannel +","+ pushReceiver);
		// stopUploadMic(true) asks for an immediate stop; it does nothing in this class, so only
		// an override acts on it. The receiver is removed only when a channel exists.
		stopUploadMic(true);
		if (null != parentChannel) {
			parentChannel.removePushReceiver(pushReceiver);
		}
	}

	/* (non-Javadoc)
	 * @see com.tencent.component.interfaces.av.AVPlayer#setBeauty(int)
	 */
	@Override
	public void setBeauty(int beauty) {
		LogUtil.i(TAG, "BasePlayer,setBeauty(int value):" + beauty);
		
	}

	/* (non-Javadoc)
	 * @see com.tencent.component.interfaces.av.AVPlayer#ChangeBeautyMode(int)
	 */
	@Override
	public void ChangeBeautyMode(int mode) {
	}
	
	/* (non-Javadoc)
	 * @see com.tencent.component.interfaces.av.AVPlayer#IsUsePtuBeautyRender()
	 */
	@Override
	public boolean IsUsePtuBeautyRender() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.tencent.component.interfaces.av.AVPlayer#IsSupportPtuBeautyRender()
	 */
	@Override
	public boolean IsSupportPtuBeautyRender() {
		return false;
	}
	
	/* (non-Javadoc)
	 * @see com.tencent.component.interfaces.av.AVPlayer#setWhiten(int)
	 */
	@Override
	public void setWhiten(int whiten) {
		LogUtil.i(TAG, "BasePlayer,setWhiten(int value):" + whiten);
		
	}

	/* (non-Javadoc)
	 * @see com.tencent.component.interfaces.av.AVPlayer#setProfile(java.lang.Object)
	 */
	@Override
	public void setProfile(Object param) {
		LogUtil.i(TAG, "BasePlayer,setProfile(Object profile):" + param);
		// The profile object is passed unchanged to AVMediaFoundation.setProfile.
		AVMediaFoundation.setProfile(param);
	}

	/* (non-Javadoc)
	 * @see com.tencent.component.interfaces.av.AVPlayer#switchCamera()
	 */
	@Override
	public void switchCamera() {
		LogUtil.i(TAG, "BasePlayer,switchCamera:");
		
	}

	/* (non-Javadoc)
	 * @see com.tencent.component.interfaces.av.AVPlayer#setEnableFocus(boolean)
	 */
	@Override
	public void setEnableFocus(boolean status) {
	}

	public void initWidget(Context context, ViewGroup frame) {
		
		LogUtil.i(TAG, "BasePlayer,initWidget:");
	}

	/**
	 * Process push msg.
	 *
	 * @param data the data
	 */
	private void processPushMsg(byte[] data) {
        LogUtil.e("EnterRoomTime", "processPushMsg:");
		VideoBroadcastEventNew vbe;
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		try {
			// The payload is a length-prefixed block; a missing or empty block is logged and
			// dropped before parsing.
			final byte[] pb = IOUtils.readWLenData(bais, true);
			if (pb == null || pb.length == 0) {
				LogUtil.w(TAG, "pb length is invalid!");
				return;
			}

			ProtocolVideoState.RoomVideoStateBroadcast rvsb = new ProtocolVideoState.RoomVideoStateBroadcast();
			rvsb.mergeFrom(pb);
			// RoomID is masked to an unsigned 32-bit value before the comparison, so a field
			// holding -1 becomes 4294967295 and ids above 2^31-1 can still match mSubRoomId.
			long ifId = rvsb.RoomID.get() & 0xFFFFFFFFL;
			// Broadcasts are dropped when there is no room context or when they belong to a
			// different sub-room.
			if(!(null!=parentRoomContext &&ifId == parentRoomContext.mSubRoomId)){
				return;
			}
			vbe = new VideoBroadcastEventNew();
			vbe.uin = rvsb.Uin.get() & 0xFFFFFFFFL;
			vbe.operType = rvsb.OperType.get();
			vbe.liveType = rvsb.LiveType.get();
			vbe.avTypeChange = rvsb.av_type_change.get();
			LogUtil.i(TAG,"processPushMsg,rvsb.OperType.get():"+rvsb.OperType.get()+"-rvsb.LiveType.get():"+rvsb.LiveType.get());
			// A missing CloseType gives reason 0; CloseDescription is decoded as UTF-8.
			vbe.OperReasonType = rvsb.CloseType.has() ? rvsb.CloseType.get() : 0;
			vbe.OperReasonNote = rvsb.CloseDescription.get().toStringUtf8();
			
			if (vbe.operType == 0) { // 错误状态码: 默认为  异常关闭直播
				vbe.operType = -2;
			}
			
			// The branches below can override the type. Reason 10 sets 6 whatever OperType was, so
			// OperType 3 with CloseType 10 gives 6. Otherwise a broadcast without PlayingInfos
			// becomes -2, so OperType 3 without playing info gives -2. Otherwise the type is kept,
			// and a missing or non-zero VideoChanel is only logged.
			if (vbe.OperReasonType == 10) {
				vbe.operType = 6;
				LogUtil.w(TAG, "violate supervise");
			} else if (!rvsb.PlayingInfos.has()) {
				vbe.operType = -2;
				LogUtil.w(TAG, "has none live playing info");
			} else {
				if (!rvsb.VideoChanel.has() || rvsb.VideoChanel.get() != 0) {
					LogUtil.w(TAG, "video channel %d not supported!", rvsb.VideoChanel.get());
				}
			}
		} catch (IOException e) {
			LogUtil.printStackTrace(e);
			return;
		}
		
		// The event is delivered on the UI thread; the dispatcher is checked again inside the task
		// because it may be cleared before the task runs.
		if (videoPushDispatcher != null) {
			// Copied into a final local so the anonymous Runnable can capture it.
			final VideoBroadcastEventNew event = vbe; 
			ThreadCenter.postDefaultUITask(new Runnable() {
				
				@Override
				public void run() {
					if (videoPushDispatcher != null)
						videoPushDispatcher.dispatcher(event);
				}
			});
		}
	}
	
	

	@Override
	public void setVolumeSizeListner(long volumerId,
			IVolumeSize volumeSizeListener) {
		// Only stored here; AudioRecordPlayer's override calls this and then starts its volume
		// polling.
		mVolumerId = volumerId;
		mVolumeSizeListener = volumeSizeListener;
	}
	
	/**
	 * This method and the mic-link, upload and download methods below do nothing in this class.
	 */
	@Override
	public void startLinkMicToRoom(long uin, String roomSig,
			String roomName, Rect canvasRect,
			IUploadMicEventListener event) {
		
	}
	
	@Override
	public void startDownlodMic(Rect canvasRect, String filename) {

	}
	
	@Override
	public void setUploadMicDrawRect(Rect rect) {
	
	}
	
	@Override
	public void startUploadMic(boolean bAudio, byte[] audioData, Rect rect) {
		
	}
	
	@Override
	public void setUseLowestStream(Boolean useLowest) {
		
	}
	
	@Override
	public void stopUploadMic(boolean immediate) {
		
	}
	
	@Override
	public String getQualityTips() {
		// Fixed placeholder text unless a subclass overrides this method.
		return "getQualityTips unimplemented";
	}
	
	@Override
    public void addUploadMicListener(IUploadMicEventListener listener)
    {
	    
    }

	@Override
	public void setUploadMicViewVisibility(boolean bShow) {
		
	}

	@Override
	public void screenPortrait2Landscape() {
		
	}


	@Override
	public void setAudioBitmapVideoSource(Bitmap bmp, Bitmap localBmp) {
	}

	@Override
	public void setRoomCoverBmpAndType(int bIsPaused,Bitmap roomCoverBitmap) {
	}

	@Override
	public void setupCosmeticsLevel(int skinWhiteningLevel,	int dermabrasionLevel) {
	}

	/** Only players that push to fixed servers switch them; the others keep their stream. */
	@Override
	public void reselectStreamServer(java.util.List<Integer> videoIps, java.util.List<Integer> videoPorts,
			java.util.List<Integer> audioIps, java.util.List<Integer> audioPorts) {
	}

}
