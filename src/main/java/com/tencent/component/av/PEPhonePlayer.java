/*
 * Plays a live room's audio and video for a viewer on top of BasePlayer, using MediaGroupHelper to
 * enter the media room and render into a FrameLayout. init inflates the video container,
 * subscribes to network-change and phone-call notifications, builds the dispatcher that turns
 * anchor status events into player-callback calls, and starts a 2-second FPS check loop.
 * setRoomContext re-initialises the SDK when the room's SDK type differs from the current one,
 * then openAVStream builds a RequestKey from the room context and enters the room. Reconnect,
 * weak-network and first-frame notices travel through UI runnables posted with this player as the
 * ThreadCenter key, so they can be cancelled and replaced. close exits the room and uninit
 * unregisters listeners, nulls references and clears this player's tasks.
 */
package com.tencent.component.av;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valbetec.mediaevent.IMediaEventListener;
import com.valbetec.mediaevent.MediaEndpointsUpdateInfoEvent;
import com.valbetec.mediaevent.MediaEnterRoomEvent;
import com.valbetec.mediaevent.MediaEventRequestViewList;
import com.valbetec.mediaevent.MediaExitRoomEvent;
import com.valbetec.mediaevent.MediaFirstFrameEvent;
import com.valbetec.mediaevent.MediaVideoFrameInfoChangeEvent;
import com.valbetec.mediagroup.MediaRoomEnterInfo;
import com.cyvalix.MediaGroupHelper;
import com.tencent.av.R;
import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.component.av.protocol.pbvideostatus.pbQueryLiveStatus;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.av.AVPlayer;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.event.VideoBroadcastEvent;
import com.tencent.hy.common.utils.SharePreferenceUtil;
import com.tencent.hy.module.room.VideoBroadcastEventNew;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.common.RequestKey;
import com.tencent.mediasdk.interfaces.IAVCoreEventCallback;
import com.tencent.mediasdk.interfaces.IAVMediaInfo;
import com.tencent.mediasdk.interfaces.IRender;
import com.tencent.mediasdk.interfaces.IRtmpController;
import com.tencent.mediasdk.interfaces.IVideoReceiver;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.network.NetworkChangeEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ThreadCenter.HandlerKeyable so the player itself can be passed as the key when
 * posting, removing and clearing its UI tasks.
 */
public class PEPhonePlayer extends BasePlayer implements ThreadCenter.HandlerKeyable{

	private static final String TAG = "PEPhonePlayer|AVTrace";
	/**
	 * Passed unchanged as the first two values of onFirstFrameReady; nothing in this class assigns
	 * them besides their initializers.
	 */
	protected long mPullVideoUrlTime = 0; 
	protected long mGetVideoStateTime = 0;
	/**
	 * Set to the stream-open time in openAVStream; triggerFirstFrame reports the current time
	 * minus this value as the first-frame delay.
	 */
	private long mFristFrameTime = 0;
	/**
	 * Reset to true on each openAVStream and cleared when the paused-anchor path reports a first
	 * frame, so that report goes out once per open; onAudioFocus pauses audio in the background
	 * only once this is false.
	 */
	private boolean mIsFirstFrame = true;//  是否是首帧
	private  boolean mIsAudioFocus = true;

	/**
	 * Driven by the anchor status dispatcher; the network instability and restore notices are only
	 * acted on while this is PLAY.
	 */
	protected VideoStatus mVideoStatus = VideoStatus.STOP;
	private RequestKey mVideoKey;
	/**
	 * Holds CATON or OK so the weak-network and restored notices fire only on a change of state,
	 * not on every repeated signal.
	 */
	protected VideoQuality mVideoQuality = VideoQuality.OK;
	/**
	 * False while the last NetworkChangeEvent reported the network as closed; it also gates the
	 * quality notices in onAVEvent.
	 */
	protected boolean mNetwork = true;
	private  TelephonyManager mTm=null;
	private  IAVMediaInfo.IVideoInfo mVideoInfo = new IAVMediaInfo.IVideoInfo();
	/**
	 * Content type value compared with mAVInfo.mContentType; a match selects the 360 renderer in
	 * obtainRender and suppresses the screen-size report in onAVMediaInfoChange.
	 */
	private  final int CONTENT_TYPE_360 = 5;
	private boolean mSupportContent360 = true;
	private int mRtmpFrameCount = 0;
	private boolean mHasShow4GToast;

	private Runnable mVolumeRunnable = new Runnable() {
		@Override
		public void run() {
		}
	};
	
	
	/**
	 * Reports the reconnecting state (code 1000002, last argument 2), then re-arms
	 * mNetBreakRunnable 500 ms later; removing before posting keeps at most one follow-up check
	 * pending.
	 */
	private Runnable mNetReconnectRunnable = new Runnable() {

		@Override
		public void run() {
			LogUtil.i(TAG, "mNetReconnectRunnable,playerCallback:" + playerCallback);
			if (playerCallback != null) {
				playerCallback.onPlayFailed(1000002, "", "网络异常，直播重连中...", "network break reconnect", false, 2);
				reportRTR("ERROR_CODE_NO_NETWORK", "网络异常，直播重连中..network break reconnect");
			}

			ThreadCenter.removeUITask(PEPhonePlayer.this, mNetBreakRunnable);
			ThreadCenter.postDelayedUITask(PEPhonePlayer.this, mNetBreakRunnable, 500);
		}

	};

	/**
	 * Same reconnecting notice as mNetReconnectRunnable but without the follow-up check; used when
	 * a network is present.
	 */
	private Runnable mNetReconnectRunnableOnly = new Runnable() {

		@Override
		public void run() {
			LogUtil.i(TAG, "mNetReconnectRunnableOnly,playerCallback:" + playerCallback);
			if (playerCallback != null) {
				playerCallback.onPlayFailed(1000002, "", "网络异常，直播重连中...", "network break reconnect", false, 2);
				reportRTR("ERROR_CODE_NO_NETWORK", "网络异常，直播重连中..network break reconnect");
			}
		}

	};


	/**
	 * Follow-up check run 500 ms after the reconnecting notice; it reports the failure state (last
	 * argument 3) only if the device is still offline, otherwise it does nothing.
	 */
	private Runnable mNetBreakRunnable = new Runnable() {

		@Override
		public void run() {
			LogUtil.i(TAG, "mNetBreakRunnable,playerCallback:" + playerCallback);
			if (playerCallback != null && !isNetworkConnected(mContext)) {
				playerCallback.onPlayFailed(1000002, "", "重连失败，点击重新连接", "network break reconnect fail", false, 3);
				reportRTR("ERROR_CODE_NO_NETWORK", "重连失败，点击重新连接..network break reconnect fail");
			}

			
		}

	};

	/**
	 * Removes any other pending copy of itself before querying, so a burst of posts leads to one
	 * status query.
	 */
	private Runnable mDelayRequestVideoStatusRunnable = new Runnable() {

		@Override
		public void run() {
			ThreadCenter.removeUITask(PEPhonePlayer.this, mDelayRequestVideoStatusRunnable);
			queryVideoState();
		}

	};

	/**
	 * Posted 10 s after an instability signal and cancelled if a restore signal arrives first, so
	 * short drops never show the unstable-network notice.
	 */
	private Runnable mNetWeakRunnable = new Runnable() {

		@Override
		public void run() {
			if (playerCallback != null) {
				playerCallback.onPlayFailed(1001026, "", "你的网络不稳定", "network weark, errorCode=1001026", true, 0);
				reportRTR("EVENT_CHECK_NETWORK_INSTABILITY", "你的网络不稳定,errorCode=1001026");
			}
		}

	};
	
	/**
	 * Posted 1000 ms after the media SDK's first-frame event, so the first-frame callback reaches
	 * the UI one second after that event.
	 */
	private Runnable mTriggerFirstFrameRunnable = new Runnable() {
		@Override
		public void run() {
			triggerFirstFrame();
		}
	};

	/**
	 * Runs on the UI thread: removeAll cancels pending reconnect tasks and sends a clear-state
	 * callback (last argument 4) before the failure callback with code 0, the error code appended
	 * to the message and last argument 6.
	 */
	protected void onGetSigFailed(final int errCode) 
	{
		ThreadCenter.postDefaultUITask(new Runnable() {
			@Override
			public void run() {
				removeAll();
				if (playerCallback != null) {
					playerCallback.onPlayFailed(0, "", "播放失败，请重试" + errCode, "video break, errorCode=" + errCode, false, 6);
				}
				reportRTR("OpenSdkType AVRTR", "播放失败，请重试" + errCode);
			}

		});
	}

	private Context mContext;
	private View mView;
	/**
	 * Render container from the inflated layout; it is handed to RequestKey and to openUserVideo,
	 * so it must exist before openAVStream or any endpoint update event.
	 */
	private FrameLayout mVideoViewParent;
	private View.OnTouchListener mVideoViewTouchListener;

	
	/*
	 * 手机电话事件 1：电话来的时候有个优化，来的时候暂停，挂断的时候resumeAudio
	 */
	private Subscriber<VideoBroadcastEvent> mPhoneEventSubcriber = new Subscriber<VideoBroadcastEvent>() {
		@Override
		public void onEvent(VideoBroadcastEvent event) {

			LogUtil.i(TAG , "onEvent,event.operType,event.liveType:"+event.operType+","+event.liveType);
			if (event.operType == -103) {
				LogUtil.i(TAG , "onEvent,VideoBroadcastEvent.CALLIN_VIDEOEND:");
				LogUtil.i("RoomFlow", "Phone CallIn");
				pauseVideoAndAudio();

			} else if (event.operType == -104) {
				LogUtil.i(TAG , "onEvent,VideoBroadcastEvent.CALLOFF_VIDEOSTART:");
				LogUtil.i("RoomFlow", "Phone CallOff");
				// When the call ends in the background, only audio resumes and only outside plugin
				// mode; in the foreground both video and audio resume.
				if (bIsBackground) {
					if (!AppConfig.isPluginMode())
					 {
						resumeAudio();
					}
				} else {
					resumeVideoAndAudio();
				}
			}
		}
	};

	/**
	 * Logs room-entry events only; registered in initSDK and unregistered in uninit together with
	 * the other three room listeners.
	 */
	private IMediaEventListener<MediaEnterRoomEvent> enterRoomEventListener = new IMediaEventListener<MediaEnterRoomEvent>() {
		@Override
		public void onMediaEvent(MediaEnterRoomEvent mediaEvent) {
			LogUtil.e(TAG, "MediaEnterRoomEvent:" + mediaEvent.toString());
		}
		
	};
	
	private IMediaEventListener<MediaEndpointsUpdateInfoEvent> updateInfoEventListener = new IMediaEventListener<MediaEndpointsUpdateInfoEvent>() {
		@Override
		public void onMediaEvent(MediaEndpointsUpdateInfoEvent mediaEvent) {
			
			LogUtil.e(TAG, "EndpointsUpdateInfoEvent:" + mediaEvent.toString());
			
			// Each user in updateList is handled by event id: 3 creates a download user, marks its
			// video event on, opens its video into mVideoViewParent and enables its speaker; 4
			// marks the video event off; 5 creates the user and enables the speaker without
			// opening video; 6 disables the speaker.
			if (mediaEvent.eventId == 3) {
				for ( String userId : mediaEvent.updateList ) {
				    MediaGroupHelper.getInstance().createDownloadUser(userId);

				    MediaGroupHelper.getInstance().notifyVideoVideoEvent(userId, 1, true);
				    MediaGroupHelper.getInstance().openUserVideo(userId, mVideoViewParent, 0, false, false);
				    MediaGroupHelper.getInstance().enableSpeaker(userId, true);
				}
			} else if (mediaEvent.eventId == 4) {
				for ( String userId : mediaEvent.updateList ) {
					MediaGroupHelper.getInstance().notifyVideoVideoEvent(userId, 1, false);
				}
			} else if (mediaEvent.eventId == 5) {
				for ( String userId : mediaEvent.updateList ) {
					MediaGroupHelper.getInstance().createDownloadUser(userId);
					MediaGroupHelper.getInstance().enableSpeaker(userId, true);
				}
			} else if (mediaEvent.eventId == 6) {
				for ( String userId : mediaEvent.updateList ) {
					MediaGroupHelper.getInstance().enableSpeaker(userId, false);
				}
			}
		}
		
	};
	
	private IMediaEventListener<MediaExitRoomEvent> exitRoomEventListener = new IMediaEventListener<MediaExitRoomEvent>() {
		@Override
		public void onMediaEvent(MediaExitRoomEvent mediaEvent) {
			LogUtil.e(TAG, "MediaExitRoomEvent:" + mediaEvent.toString());
		}
		
	};
	
	private IMediaEventListener<MediaEventRequestViewList> mRequestViewEventListener = new IMediaEventListener<MediaEventRequestViewList>() {
		@Override
		public void onMediaEvent(MediaEventRequestViewList mediaEvent) {
			LogUtil.e(TAG, "MediaEventRequestViewList:" + mediaEvent.toString());
		}
		
	};
	
	@Override
	public void init(Context context, ViewGroup container, AVPlayer.IPlayerStatusNotify parent, Channel channel, int mAVSDKType) {
		// super.init must run first so inherited state such as playerCallback and
		// parentRoomContext handling is set up before the widgets and listeners that read them.
		super.init(context, container, parent, channel, mAVSDKType);
		mContext = context;
		initWidget(context, container);
		
		mTm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		// On a closed network the player marks itself offline, pauses and lets showNetworkTip
		// schedule the reconnecting notice 200 ms later; on a reopened network it warns about a
		// non-Wi-Fi connection, sets the process-wide hasShow4gTips flag so preProcessVideoStatus
		// does not warn again, and then either resumes (room type 8001) or asks the server for the
		// live status.
		mNetworkEvent = new Eventor()
				.addOnEvent(new OnEvent<NetworkChangeEvent>() {
					@Override
					public void onRecv(NetworkChangeEvent event) {
						// Events that arrive before a room context is set are ignored, because the
						// handlers below read room data.
						if (event == null || parentRoomContext == null) {
							return;
						}

						LogUtil.i(TAG, "mNetworkEvent,onRecv,event,event.closed,event.isWifi,NetworkUtil.isNetworkAvailable():"+event+","+event.closed + "," + event.isWifi+","+NetworkUtil.isNetworkAvailable());
						if ( event.closed ) {
							mNetwork = false;
							pauseVideoAndAudio();
							showNetworkTip();
						} else {
							boolean isWiFi = NetworkUtil.isWiFi();
							if (!isWiFi) {
								boolean isNetWorkConnected = NetworkUtil.isNetworkAvailable();
								if (isNetWorkConnected) {
									LogUtil.i(TAG, "onIsNotWifi:"+playerCallback);
									if (null != playerCallback) {
										playerCallback.onIsNotWifi();
									}

									NetworkUtil.hasShow4gTips = true;
								}
							}

							LogUtil.i(TAG, "queryVideoState,Three:");
							if (parentRoomContext != null && parentRoomContext.mRoomType == 8001) {
								if (!bIsBackground) 
								{
									resumeVideoAndAudio();
								}
							} else 
							{
								queryVideoState();
							}
							
							// mNetwork becomes true only after the resume or query has been
							// started, so quality signals that arrive while this handler runs
							// still see the offline state.
							mNetwork = true;
						}
					
					}
				});

		// 设置VideoCall和其他情况下的暂停和开始逻辑
		videoPushDispatcher = new IVideoPush() {

			@Override
			public void dispatcher(VideoBroadcastEventNew event) {
				if (null == playerCallback || null == parentRoomContext) {
					return;
				}

				// Only events for the room's anchor are handled; anything about another uin is
				// dropped.
				if (event.uin != parentRoomContext.mAnchorInfo.uin) {
					return;
				}
				
				LogUtil.i(TAG, "videoPushDispatcher,dispatcher,event.operType:"+event.operType);

				// operType -2 ends the live show: status STOP, anchor video status 3 (which makes
				// the next openAVStream stop early through preProcessVideoStatus) and onPlayOver.
				if (event.operType == -2) {
					mVideoStatus = VideoStatus.STOP;
					parentRoomContext.mAnchorInfo.mVideoStatus = 3;
					if (playerCallback != null) {
						LogUtil.i(TAG, "PhonePlayer,videoPushDispatcher,dispatcher,onPlayOver:");
						playerCallback.onPlayOver();
					}
				} else if (event.operType == 0) {
					mVideoStatus = VideoStatus.PLAY;
					parentRoomContext.mAnchorInfo.mVideoStatus = 0;

					if (playerCallback != null) {
						playerCallback.onPlayFailed(0, "", "", "", false, 4);
					}

					if (bIsBackground) {
						LogUtil.i(TAG, "In plugging mode & background, do nothing");
					} else {
						resumeVideoAndAudio();
					}
				} else if (event.operType == 2) {
					mVideoStatus = VideoStatus.PAUSE;
					parentRoomContext.mAnchorInfo.mVideoStatus = 4;

					if (playerCallback != null) {
						playerCallback.onPlayFailed(0, "", "", "", false, 4);
						playerCallback.onPlayFailed(0, "", "主播暂时离开，马上回来！", "video pause", false, 1);
						playerCallback.onChatEvent("主播暂时离开，马上回来，不要走开哦！");
						reportRTR("VideoPAUSE", "主播暂时离开，马上回来！");
					}

					// With a link-mic connection active, pauseVideoByAnchorLeave pauses only in
					// plugin mode, so outside plugin mode the media keeps running.
					if (parentRoomContext.mIsLinkMicConnect.get()) {
						pauseVideoByAnchorLeave();
					} else {
						pauseVideoAndAudio();
					}
				} else if (event.operType == 3) {
					if (event.avTypeChange != 0) {
						NotificationCenter.defaultCenter().publish(
								new VideoRecoverEvent(event.avTypeChange));
					}

					parentRoomContext.mAnchorInfo.mVideoStatus = 0;
					if (!bIsBackground) {
						resumeVideoAndAudio();
					}

					if (playerCallback != null) {
						playerCallback.onPlayFailed(0, "", "", "video recover", false, 4);
						playerCallback.onChatEvent("主播回来了，精彩马上继续！");
					}
				} else if (event.operType == 6) {
					if (playerCallback != null) {
						playerCallback.onPlaySupervise(event.OperReasonType, event.OperReasonNote);
					}
				} else if (event.operType == 7) {
					mVideoQuality = VideoQuality.CATON;
					if (playerCallback != null) {
						playerCallback.onPlayFailed(event.liveType, "", "主播网络不稳定", "anchor network weark", true, 0);
						reportRTR("Event type:" + event.liveType, "主播网络不稳定");
					}
				}
			}
		};
		
		// Unsubscribed in uninit; the subscriber reacts to phone-call events described above.
		NotificationCenter.defaultCenter().subscriber(VideoBroadcastEvent.class, mPhoneEventSubcriber);
		
		// Starts the FPS loop, whose first check runs 2000 ms later and repeats until
		// stopFpsReport.
		startFPSReport();
	}

	private void RelaseSDK() {
		// Only logs; no SDK object is stopped or released here.
		LogUtil.e("EnterRoomTime", "PhonePlayer----RelaseSDK---sdkType = " + mAVSDKType);
		
		try {
			LogUtil.e("EnterRoomTime", "PhonePlayer----getSpeaker---stop");
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
		
	}
	
	private void initSDK(int sdkType) {
		long startInitAVTime = System.currentTimeMillis();
		LogUtil.e("EnterRoomTime", "PhonePlayer----initSDK---sdkType = " + sdkType + ", startInitAVTime = " + startInitAVTime);
		// mAVSDKType is updated before the SDK init call, so obtainRender, openAVStream and the
		// event callbacks branch on the new type from here on.
		mAVSDKType = sdkType;
		MediaGroupHelper.getInstance().initSDK(mContext, AppConfig.getAVSdkAppid(), "" + AppConfig.getAVSdkAccountType(), String.valueOf(AppConfig.getAVSdkAppid()), "AVSDK_IDENTIFIER_PLACEHOLDER");
		
		// The first-frame event does not call triggerFirstFrame directly; it posts
		// mTriggerFirstFrameRunnable with a 1000 ms delay on the UI thread.
		MediaGroupHelper.getInstance().registerMediaEvent(new IMediaEventListener<MediaFirstFrameEvent>() {
			@Override
			public void onMediaEvent(MediaFirstFrameEvent mediaEvent) {
				ThreadCenter.postDefaultUITask(mTriggerFirstFrameRunnable, 1000);
				LogUtil.e(TAG, "onMediaEvent  : " + MediaFirstFrameEvent.class.getSimpleName() + "=" + mediaEvent.toString());
			}
			
		});
		
		MediaGroupHelper.getInstance().registerMediaEvent(new IMediaEventListener<MediaVideoFrameInfoChangeEvent>() {

			@Override
			public void onMediaEvent(MediaVideoFrameInfoChangeEvent mediaEvent) {
				LogUtil.e(TAG, "onMediaEvent  : " + MediaVideoFrameInfoChangeEvent.class.getSimpleName() + "=" + mediaEvent.toString());
			}
		});
		
		// These four listeners are fields so uninit can unregister the same instances.
		MediaGroupHelper.getInstance().registerMediaEvent(enterRoomEventListener
				, updateInfoEventListener
				, exitRoomEventListener
				, mRequestViewEventListener);
		
		LogUtil.e("EnterRoomTime", "PhonePlayer----initSDK---totalInitAVTime = " + (System.currentTimeMillis() - startInitAVTime));
	}

	private IRender obtainRender(int contentType) {
		IRender render = null;
		// The 360 renderer is used only when support is enabled and the content type is 5; every
		// other value, including 0, gets the normal renderer.
		if (mSupportContent360 && contentType == CONTENT_TYPE_360) {
			LogUtil.i(TAG,"PhonePlayer roomInfo.mAVInfo.mContentType is 360 render");
			render = AVMediaFoundation.instance(mAVSDKType).getDeviceMgr().getRender360();
		} else {
			render = AVMediaFoundation.instance(mAVSDKType).getDeviceMgr().getRender();
		}
		return render;
	}
	
	/**
	 * Receives core AV events from the SDK; the two retry counters live inside this callback and
	 * are reset when video buffering ends.
	 */
	private IAVCoreEventCallback mEventCallback = new IAVCoreEventCallback() {
		private int mRetryVideoConnectTimes = 0;
		private int mRetryAudioConnectTimes = 0;
		
		@Override
		public void onAVStart() {
			LogUtil.i(TAG , "mEventCallback,onAVStart:");
		}
		
		@Override
		public void onAVStop() {
			LogUtil.i(TAG , "mEventCallback,onAVStop:");
			// Zeroes the cached video size when the stream stops.
			mVideoInfo.mHeight = 0;
			mVideoInfo.mWidth = 0;
		}
		
		// The size is forwarded on the UI thread, and not at all for 360 content, because that
		// content is drawn by the 360 renderer.
		@Override
		public void onAVMediaInfoChange(IAVMediaInfo.IVideoInfo videoInfo) {
			final IAVMediaInfo.IVideoInfo info = videoInfo;
			ThreadCenter.postDefaultUITask(new Runnable() {
				@Override
				public void run() {

					if (null != playerCallback && null != parentRoomContext) {
						if (parentRoomContext.mAVInfo.mContentType != CONTENT_TYPE_360) {
							playerCallback.onVideoScreenInfo(info.mWidth, info.mHeight);
						}
					}
				}
			});
			
		}
		
		@Override
		public void onAVTerminated(Object p, final int errCode) {
			LogUtil.i(TAG ,"onAVTerminated,errCode:"+p+","+errCode);
			ThreadCenter.postDefaultUITask(new Runnable() {
				@Override
				public void run() {

					// For SDK type 1 any termination is final: pending reconnect tasks are
					// cancelled and a failure with code 1000009 and last argument 6 is reported.
					if (mAVSDKType == 1) {
						removeAll();
						if (playerCallback != null) {
							playerCallback.onPlayFailed(1000009, "", "播放失败，请重试" + errCode, "video break, errorCode=" + errCode, false, 6);
						}
						reportRTR("OpenSdkType AVRTR", "播放失败，请重试" + errCode);
					} else {
						switch (errCode) {
						// Video (1002014) and audio (1002021) terminations only count retries, and
						// only while a network is connected, capping at 20; for example the 21st
						// video termination leaves the counter at 20.
						case 1002014:
							  LogUtil.w(TAG ,"onAVTerminated retryVideoConnectTimes:%d",mRetryVideoConnectTimes);  
							if (mRetryVideoConnectTimes < 20) 
							{ 
								if (isNetworkConnected(mContext)) { 
									mRetryVideoConnectTimes++;
								}
							}
							break;
				
						case 1002021:
							LogUtil.w(TAG, "onAVTerminated retryAudioConnectTimes:%d", mRetryAudioConnectTimes);
							if (mRetryAudioConnectTimes < 20) {
								if (isNetworkConnected(mContext)) {
									mRetryAudioConnectTimes++;
								}
							}
							break;
						default:
							LogUtil.w(TAG , "onAVTerminated unknown errCode");
							break;
						}
					}
				}
				
			});
			
		}
		
		@Override
		public void onAVEvent(final int eventId, final int sub) {
			LogUtil.i(TAG , "onAVEvent id=%d, subEventId=%d", new Object[]{eventId, sub});
			
			ThreadCenter.postDefaultUITask(new Runnable() {
				@Override
				public void run() {

					// Event id 1 carries video buffering states: 1002015 starts buffering and
					// shows the reconnecting notice, 1002016 ends it and 1002017 reports reconnect
					// failure (last argument 3).
					if (eventId == 1) {
						//video相关事件
						if (sub == 1002015) {
							//视频缓冲开始：
							ThreadCenter.postUITask(PEPhonePlayer.this, mNetReconnectRunnableOnly);
							reportRTR("AVERR_VIDEO_PULL_BUFFERING", "黄条：" + sub);
						} else if (sub == 1002016) {
							//视频缓冲结束
							mRetryVideoConnectTimes = 0;
							mRetryAudioConnectTimes = 0;
							// After buffering ends, the RTMP path (type 2) re-queries the live
							// status from the server, while other SDK types only cancel pending
							// tips.
							if (mAVSDKType == 2) {
								queryVideoState();
							} else {
								removeAll();
							}
						} else if (sub == 1002017) {
							if (playerCallback != null) {
								playerCallback.onPlayFailed(1000002, "", "重连失败，点击重新连接", "network break reconnect fail", false, 3);
							}
							reportRTR("ERROR_CODE_NO_NETWORK", "重连失败，点击重新连接..network break reconnect fail");
							reportRTR("AVERR_VIDEO_PULL_DISCONNCT", "红条：" + sub);
						}
						
					} else if ( eventId == 2 ) {
						//信令相关事件
						if (sub == 0) {
							LogUtil.i(TAG ,"onEvent,VideoserverCommon.EVENT_CHECK_NETWORK_INSTABILITY:");
							if ((VideoQuality.CATON != mVideoQuality) && mNetwork && (VideoStatus.PLAY == mVideoStatus)) {
								mVideoQuality = VideoQuality.CATON;
								ThreadCenter.removeUITask(PEPhonePlayer.this, mNetWeakRunnable);
								ThreadCenter.postDelayedUITask(PEPhonePlayer.this, mNetWeakRunnable, 10000);
							}
						} else if (sub == 1) {
							LogUtil.i(TAG ,"onEvent,VideoserverCommon.EVENT_CHECK_NETWORK_RESTORE:");
							// Restore is reported whenever quality was CATON, even if the delayed
							// weak notice was cancelled before showing; for example sub 0 at 0 s
							// then sub 1 at 4 s shows only the restored message.
							if ((VideoQuality.OK != mVideoQuality) && mNetwork && (VideoStatus.PLAY == mVideoStatus)) {
								mVideoQuality = VideoQuality.OK;
								ThreadCenter.removeUITask(PEPhonePlayer.this, mNetWeakRunnable);
								
								if (playerCallback != null) {
									playerCallback.onPlayFailed(1001027, "", "你的网络已恢复", " network recover, errorCode=" + 1001027, true, 0);
									reportRTR("Phone player:EVENT_CHECK_NETWORK_RESTORE", "你的网络已恢复");
								}
							}
						}
						
					}
					
				}
				
			});
			
		}
		
		@Override
		public void onAVTimeEvent(int type , int milliseconds , String game) {
			// Timing events are forwarded unchanged when a callback is attached.
			if (playerCallback != null) {
				playerCallback.onAVTimeEvent(type, milliseconds, game);
			}
		}

		@Override
		public void onAVActionEvent(int arg0, int arg1, Bundle arg2) {

		}

		@Override
		public boolean onAVStreamEvent(int arg0, String arg1) {
			// Returns true for every stream event without inspecting it.
			return true;
		}
		
	}; 

	@Override
	public void setRoomContext(final RoomContextNew roomContext) {
		LogUtil.e("EnterRoomTime", "setRoomContext----subRoomId = " + roomContext.mSubRoomId);
		// A differing SDK type triggers RelaseSDK and initSDK; for example a player on type 0
		// receiving a context with type 2 is re-initialised and then opens the RTMP path.
		if ( roomContext.mAVInfo.mSdkType != mAVSDKType ) {
			RelaseSDK();
			initSDK(roomContext.mAVInfo.mSdkType);
		} else if ( roomContext.mIsSwitchRoom ) {
			int contentType = roomContext.mAVInfo.mContentType;
		}
		// The context must be stored through super before openAVStream, which reads
		// parentRoomContext throughout.
		super.setRoomContext(roomContext);
		openAVStream();
	}

	@Override
	public void setRoomCoverBmpAndType(int type,Bitmap bitmap)
	{
		super.setRoomCoverBmpAndType(type, bitmap);

	}

	@Override
	public void openAVStream() {
		// Without a room context or its AV info nothing is opened and no timers are reset.
		if (parentRoomContext == null || parentRoomContext.mAVInfo == null) {
			LogUtil.i(TAG, "PhonePlayer,openAVStream: Param is InValid");
			return;
		}
		
		if (parentRoomContext != null && parentRoomContext.mRoomNew != null && parentRoomContext.mRoomNew.mMineRoomeInfo != null) 
		{
			LogUtil.i(TAG , "PhonePlayer,openAVStream:" + parentRoomContext.mRoomNew.mMineRoomeInfo.uin);
		}
		

		super.openAVStream();
		// Both the open time and the first-frame base are taken here, so the first-frame delay is
		// measured from this open, including reopen calls from showNetworkTip.
		startOpenStreamTime  = System.currentTimeMillis();
		mFristFrameTime = startOpenStreamTime;
		mIsFirstFrame = true;
		// A nonzero result (-1 when the anchor's show is over) stops here, so no RequestKey is
		// built and the room is not entered.
		int preStatus = preProcessVideoStatus();
		if (preStatus != 0) {
			return;
		}
		
		// Type 0 uses the single mVideoUrl; every other type passes up to three URLs from urls.
		if (mAVSDKType == 0) {
			LogUtil.e("EnterRoomTime", "PhonePlayer----openAVStream----use nowsdk");
			mVideoKey = new RequestKey(parentRoomContext.mRoomNew.mMineRoomeInfo.uin, parentRoomContext.mAnchorInfo.uin, parentRoomContext.mAVInfo.mVideoUrl, null, null, null, parentRoomContext.mRoomId, parentRoomContext.mSubRoomId, parentRoomContext.mAVInfo.mRoomSig, parentRoomContext.mAVInfo.mFreeFlowSig,
					parentRoomContext.mAVInfo.mIsFreeFlow, parentRoomContext.mIsSwitchRoom, mVideoViewParent, parentRoomContext.mAVInfo.mContentType,null);
		}
		else 
		{
			// Only type 2 fills the normal, high and low RTMP URLs; for other non-zero types all
			// entries stay null.
			String urls[] = new String[4];
			if(mAVSDKType == 2)
			{
				LogUtil.e(TAG, "PhonePlayer----openAVStream---2222222 will Switch TO RTMP Player");
				urls[0] = parentRoomContext.mAVInfo.mRtmp_url;
				urls[1] = parentRoomContext.mAVInfo.mRtmp_url_high;
				urls[2] = parentRoomContext.mAVInfo.mRtmp_url_low;
			}
			LogUtil.e("EnterRoomTime", "PhonePlayer----openAVStream----use opensdk");
			if (parentRoomContext.mRoomType == 4001)
			{
				mVideoKey = new RequestKey(parentRoomContext.mRoomNew.mMineRoomeInfo.uin, parentRoomContext.mAnchorInfo.uin,urls[0],urls[1],urls[2],null,
																				 parentRoomContext.mRoomId, parentRoomContext.mSubRoomId, parentRoomContext.mAVInfo.mRoomSig, 
																				  parentRoomContext.mAVInfo.mFreeFlowSig,parentRoomContext.mAVInfo.mIsFreeFlow, parentRoomContext.mIsSwitchRoom, mVideoViewParent, parentRoomContext.mAVInfo.mContentType,null);
				
			}
			else
			{
				mVideoKey = new RequestKey(parentRoomContext.mRoomNew.mMineRoomeInfo.uin, parentRoomContext.mAnchorInfo.uin, urls[0], urls[1], urls[2], null, parentRoomContext.mRoomId, parentRoomContext.mSubRoomId, parentRoomContext.mAVInfo.mRoomSig, parentRoomContext.mAVInfo.mFreeFlowSig,
						parentRoomContext.mAVInfo.mIsFreeFlow, parentRoomContext.mIsSwitchRoom, mVideoViewParent, parentRoomContext.mAVInfo.mContentType,null);
				
			}
			
		}
		
	
		// For the RTMP path the receiver gets mRtmpControllerListener, but only when it implements
		// IRtmpController.
		if (mAVSDKType == 2) {
			IVideoReceiver vr = AVMediaFoundation.instance(mAVSDKType).getRecieve().getVideoReceiver();
			
			if (vr != null && (vr instanceof IRtmpController)) {
				IRtmpController rc = (IRtmpController) vr;
				rc.setRtmpControllerListner(mRtmpControllerListener);
			}
			
			
		}
		
		// The RequestKey travels to the media layer as the enter-room object parameter.
		MediaRoomEnterInfo enterInfo = new MediaRoomEnterInfo();
		enterInfo.mObjectParam = mVideoKey;
		MediaGroupHelper.getInstance().enterRoom(enterInfo);
	}

	@Override
	public void setVolumeSizeListner(long time, AVPlayer.IVolumeSize volumeSizelistener) {
		super.setVolumeSizeListner(time, volumeSizelistener);
		// The volume runnable is posted only when a listener is present after super has handled
		// the call.
		if (mVolumeSizeListener != null) {
			ThreadCenter.postUITask(PEPhonePlayer.this, mVolumeRunnable);
		}
	}
	
	private int preProcessVideoStatus() {
		
		// The non-Wi-Fi warning is shown at most once while the static hasShow4gTips stays true,
		// and only when a network is actually connected; in plugin mode the callback is skipped
		// but the flag is still set.
		if (!NetworkUtil.isWiFi() && !NetworkUtil.hasShow4gTips && isNetworkConnected(mContext)) {
			LogUtil.w(TAG , "[video]:openAVStream, net work is not wifi");
			ThreadCenter.postUITask(PEPhonePlayer.this, new Runnable() {

				@Override
				public void run() {

					if (playerCallback != null) {
						if (!AppConfig.isPluginMode()) {
							playerCallback.onIsNotWifi();
						}
					}
				}
			});
			
			NetworkUtil.hasShow4gTips = true;
		}
		
		// Anchor status 3 means the show has ended: onPlayOver is posted and -1 tells openAVStream
		// not to enter the room.
		if (parentRoomContext.mAnchorInfo.mVideoStatus == 3) {
			LogUtil.i(TAG, "PhonePlayer,openAVStream,onPlayOver:");
			ThreadCenter.postUITask(PEPhonePlayer.this, new Runnable() {
				@Override
				public void run() {
					if (playerCallback != null)
						playerCallback.onPlayOver();
				}
			});
			return -1;
		} else if (parentRoomContext.mAnchorInfo.mVideoStatus == 4) {
			mVideoStatus = VideoStatus.PAUSE;
			ThreadCenter.postUITask(PEPhonePlayer.this, new Runnable() {
				@Override
				public void run() {
					if (playerCallback != null)
						playerCallback.onPlayFailed(0, "", "主播暂时离开，马上回来！", "video pause", false, 1);
				}
			});

			if (mIsFirstFrame) 
			{
				ThreadCenter.postUITask(PEPhonePlayer.this, new Runnable() {

					@Override
					public void run() {
						if (playerCallback != null)
							playerCallback.onFirstFrameReady(mPullVideoUrlTime, mGetVideoStateTime,0);
					}
				});
				mIsFirstFrame = false;
				LogUtil.i("RoomFlow", " onFirstFrameReady mIsFirstFrame=" + mIsFirstFrame);
			}
			LogUtil.i("RoomFlow", "not send onFirstFrameReady mIsFirstFrame=" + mIsFirstFrame);
		}
		return 0;
	}

	
	@Override
	public void startUploadMic(boolean upload, byte[] bmp, Rect round) {
		LogUtil.e(TAG, " startUploadMic  mPlayerType=" + mAVSDKType);
	}

	@Override
	public void reconnectStream() {
		// Only the RTMP path (type 2) can reconnect; the receiver is looked up on the UI thread at
		// run time rather than when this method is called.
		if (mAVSDKType == 2) {
			ThreadCenter.postDefaultUITask(new Runnable() {
				@Override
				public void run() {
					IVideoReceiver vr = AVMediaFoundation.instance(mAVSDKType).getRecieve().getVideoReceiver();
					
					if (vr != null && (vr instanceof IRtmpController)) {
						final IRtmpController rc = (IRtmpController) vr;
						if (rc != null) {
							rc.reconnect();
						}
					}
					
				}
			});
		}
	}

	@Override
	public void reselectStreamServer(String url1, String url2) {
		LogUtil.i(TAG,"reselectStreamServer ");
	}

	@Override
	public void showReconnectTips() {
		// Both pending notices are cancelled first so exactly one reconnect notice is queued per
		// call.
		ThreadCenter.removeUITask(PEPhonePlayer.this, mNetReconnectRunnable);
		ThreadCenter.removeUITask(PEPhonePlayer.this, mNetReconnectRunnableOnly);
		
		// Offline uses the notice that also schedules the 500 ms failure check; online uses the
		// notice alone.
		if (!isNetworkConnected(mContext)) {
			ThreadCenter.postUITask(PEPhonePlayer.this, mNetReconnectRunnable);
		} else {
			ThreadCenter.postUITask(PEPhonePlayer.this, mNetReconnectRunnableOnly);
		}
	}
    
	private void pauseVideoByAnchorLeave() {
		// Outside plugin mode an anchor leave during a link-mic session leaves media running.
		if (AppConfig.isPluginMode()) {
			pauseVideoAndAudio();
		}
	}
	
	@Override
	public void resumeVideo() {
		// The background flag is cleared before resuming so handlers running afterwards treat the
		// player as foreground; mIsForeGround re-enables FPS counting.
		bIsBackground = false;
		LogUtil.i(TAG , "PhonePlayer,resumeVideo:");
		super.resumeVideo();
		resumeVideoAndAudio();
		mIsForeGround = true;
	}

	@Override
	public void pauseVideo() {
		// doFpsReport flushes the flags gathered so far, and setting mIsForeGround false makes the
		// FPS loop reset its counters until resumeVideo.
		bIsBackground = true;
		LogUtil.i(TAG , "PhonePlayer,pauseVideo:");
		super.pauseVideo();
		SharePreferenceUtil sp = new SharePreferenceUtil(AppRuntime.getContext(), "saveUser");
		if (AppConfig.isPluginMode()) {
			pauseVideoAndAudio(); 
		} else {
			pauseVideoAndAudio();
		}
		doFpsReport();
		mIsForeGround = false;
	}
	
	@Override
	public void close() {
		LogUtil.i(TAG ,"PhonePlayer,close:");
		super.close();

		// The room is exited before uninit clears the helper and drops the listeners.
		MediaGroupHelper.getInstance().exitRoom();
		
		mTm = null;
		uninit();
	}

	
	/**
	 * 释放掉所有资源，之后不可以再调用其他操作
	 */
	private void uninit() {
		// After this, mAVSDKType is -1, which matches none of the SDK types branched on here, so a
		// later setRoomContext would run initSDK again.
		LogUtil.i(TAG ,"PhonePlayer,uninit:");
		NotificationCenter.defaultCenter().unsubscribe(VideoBroadcastEvent.class, mPhoneEventSubcriber);
		MediaGroupHelper.getInstance().clear();
		MediaGroupHelper.getInstance().unregisterMediaEvent(enterRoomEventListener
				, updateInfoEventListener
				, exitRoomEventListener
				, mRequestViewEventListener);
		mVideoViewTouchListener = null;
		
		videoPushDispatcher = null;

		mView = null;
		mVideoViewParent = null;

		if (mNetworkEvent != null) {
			LogUtil.i(TAG ,"PhonePlayer,uninit,mNetworkEvent:"+mNetworkEvent);
			mNetworkEvent.removeAll();
			mNetworkEvent = null;
		}

		playerCallback = null;
		mEventCallback = null;
		mContext = null;
		mPhoneEventSubcriber = null;
		mAVSDKType = -1;
		// A final FPS event is posted before stopFpsReport stops the loop from posting itself
		// again; ThreadCenter.clear then removes tasks keyed on this player.
		doFpsReport();
		stopFpsReport();
		ThreadCenter.clear(this);
	}

	@Override
	public void initWidget(final Context context, ViewGroup container) {
		super.initWidget(context, container);

		// The layout is attached to the container directly (third argument true), so the returned
		// view is the container that holds iv_video.
		mView = LayoutInflater.from(context).inflate(R.layout.content_lite_live_room_player_new, container, true);
		mVideoViewParent = (FrameLayout) mView.findViewById(R.id.iv_video);
		mVideoViewTouchListener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (playerCallback != null) {
					playerCallback.onPlayerTouched(event);
				}
				// Returning true consumes every touch on the video area after forwarding it.
				return true;
			}
		};
		mVideoViewParent.setOnTouchListener(mVideoViewTouchListener);
		
	}

	
	/**
	 * Asks the server for the room's live status and turns the answer into a
	 * VideoBroadcastEventNew for videoPushDispatcher; it always returns true, whatever the
	 * outcome.
	 */
	public boolean queryVideoState() {
		
		LogUtil.i(TAG ,"queryVideoState:");

		pbQueryLiveStatus.QueryLiveStatusReq qq = new pbQueryLiveStatus.QueryLiveStatusReq();
		List<Integer> vector = new ArrayList<Integer>();

		vector.add(parentRoomContext.mRoomId);
		qq.room_id.set(vector);
		qq.query_type.set(1);
		// The request carries only this room id with query_type 1; the reply and error paths run
		// from the channel callbacks below.
		parentChannel.send(24577, 1, qq.toByteArray(),
				new Channel.OnChannel() {
					@Override
					public void onRecv(byte[] data) {
						
						LogUtil.i(TAG ,"queryVideoState,onRecv:"+data);
						try {
							pbQueryLiveStatus.QueryLiveStatusRsp rsp = new pbQueryLiveStatus.QueryLiveStatusRsp();
							rsp.mergeFrom(data);
							VideoBroadcastEventNew event = new VideoBroadcastEventNew();
							event.uin = parentRoomContext.mAnchorInfo.uin;
							List<pbQueryLiveStatus.VideoChangeStatus> list = rsp.video_status.get();
							for (pbQueryLiveStatus.VideoChangeStatus status : list) {
								// Only the first entry whose root room id matches is used: stat 1
								// maps to operType 0 (live), 2 to -2 (over) and 3 to 2 (paused,
								// anchor status 4); if no entry matches, operType is left as
								// constructed.
								if (status.get().root_room_id.get() == parentRoomContext.mRoomId) {
									LogUtil.i(TAG ,"queryVideoState,onRecv,status.get().stat.get():"+status.get().stat.get());
									if (status.get().stat.get() == 1) {
										event.operType = 0;
									} else if (status.get().stat.get() == 2) {
										event.operType = -2;
									} else if (status.get().stat.get() == 3) {
										parentRoomContext.mAnchorInfo.mVideoStatus = 4;
										event.operType = 2;
									}
									break;
								}
							}
							if (videoPushDispatcher != null) {
								videoPushDispatcher.dispatcher(event);
							}
						} catch (Exception e) {
							LogUtil.i("excetpion", e.getMessage());
						}
					}

					@Override
					public void onError(int errCode, String msg) {
						LogUtil.i(TAG ,"queryVideoState,onError:"+errCode+","+msg);
						if (playerCallback != null) {
							playerCallback.onPlayFailed(0, "", "", "", false, 4);
						}
						resumeVideoAndAudio();
					}

					@Override
					public void onTimeout() {
						LogUtil.i(TAG ,"onTimeout:");
						if (playerCallback != null) {
							playerCallback.onPlayFailed(0, "", "", "", false, 4);
						}
						resumeVideoAndAudio();
					}
				});

		return true;
	}

	private IRtmpController.IRtmpControllerListener mRtmpControllerListener = new IRtmpController.IRtmpControllerListener() {

		@Override
		public String onProcessUrl(String url) {
			
			// Returns null for every URL passed in.
			return null;
		}
		
	};
	
	public void showNetworkTip() {
		LogUtil.i(TAG ,"showNetworkTip:"+isNetworkConnected(mContext));
		// Offline schedules the reconnecting notice 200 ms later; online clears the tip and
		// reopens the stream, but only when a callback is attached.
		if (!isNetworkConnected(mContext)) {
			ThreadCenter.removeLogicTask(mNetReconnectRunnable);
			ThreadCenter.postDelayedUITask(PEPhonePlayer.this, mNetReconnectRunnable, 200);
		} else {
			if (playerCallback != null) {
				playerCallback.onPlayFailed(0, "", "", "network OK!", false, 4);
			
				openAVStream();
			}

		}
	}

	/**
	 * Returns false for a null context or when there is no active network; otherwise it returns
	 * the active network's isAvailable value.
	 */
	public boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}


	private void audioOperate_pause() {
		LogUtil.i(TAG ,"PhonePlayer,audioOperate_pause:");
	}

	private void audioOperate_resume() {
		LogUtil.i(TAG ,"PhonePlayer,audioOperate_resume:");
	}
	
	private void pauseVideoAndAudio() 
	{
	}
	
	private void resumeVideoAndAudio() 
	{
	}
	
	private void resumeAudio() 
	{
	}

	private void reportRTR(String key, String msg)
	{
	}

	
	private void triggerFirstFrame() {
		
		LogUtil.i(TAG, "进房时间日志：观众端视频解码成功时间");
		if (playerCallback != null) {
			// Example: stream opened at 10000 ms and this runs at 11800 ms, so the reported delay
			// is 1800 ms, including the 1000 ms post delay.
			playerCallback.onFirstFrameReady(mPullVideoUrlTime, mGetVideoStateTime, System.currentTimeMillis() - mFristFrameTime);
		}
	}
	
	/**
	 * Cancels the reconnect-only notice, the break check and the delayed status query, but not
	 * mNetReconnectRunnable or mNetWeakRunnable, then sends the clear-state callback (last
	 * argument 4).
	 */
	private void removeAll() {
		LogUtil.i(TAG, "removeAll ");
		ThreadCenter.removeUITask(PEPhonePlayer.this, mNetReconnectRunnableOnly);
		ThreadCenter.removeUITask(PEPhonePlayer.this, mNetBreakRunnable);
		ThreadCenter.removeUITask(PEPhonePlayer.this, mDelayRequestVideoStatusRunnable);

		if (playerCallback != null)
			playerCallback.onPlayFailed(0, "", "", "network OK!", false, 4);
	}

	@Override
	public void onAudioFocus(boolean focus) {
		LogUtil.i(TAG , "PhonePlayer,onAudioFocus,focus,bIsBackground,mIsFirstFrame:"+focus+bIsBackground+mIsFirstFrame);
		mIsAudioFocus = focus;
		// Losing focus in the background pauses audio only after a first frame has been handled;
		// losing it in the foreground changes nothing but the stored flag.
		if (focus) {
			SharePreferenceUtil sp = new SharePreferenceUtil(AppRuntime.getContext(), "saveUser");
		} else if (bIsBackground) {// 后台
			if (!mIsFirstFrame) {
				audioOperate_pause();
			}
		}
	}
	
	@Override
	public void screenPortrait2Landscape() {
	}
	
	@Override
	public String getQualityTips() {
		// Returns a fixed string for every call.
		return "PhonePlayer getQualityTips mReceiver == null";
	}

	@Override
	public void reselectStreamServer(List<Integer> sigFailed, List<Integer> sigErrCode, List<Integer> videoSdkErrCode,
			List<Integer> naStat) {
	}
	
	@Override
	public void mirrorCamera(boolean isMirror) {
	}
	
	/**
	 * Recorded in openAVStream together with mFristFrameTime.
	 */
	private long startOpenStreamTime = 0;
	private Eventor mNetworkEvent;
	// 每2秒检查一次帧率，每10次上报一次
	
	private boolean mIsForeGround = true;
	/**
	 * Set when a 2-second window shows fewer than 5 fps; cleared by doFpsReport.
	 */
	private boolean mIsHitFPSReport = false;
	/**
	 * Set when a window counted zero frames; cleared by doFpsReport.
	 */
	private boolean mIsZeroFrameReport = false;
	
	/**
	 * The first check runs 2000 ms after init; each run posts the next one while mIsNeedLoop stays
	 * true.
	 */
	private void startFPSReport() {
		mIsNeedLoop = true;
		ThreadCenter.postDelayedUITask(this, mFPSRunnable, 2000);
	}
	
	private void stopFpsReport() {
		mIsNeedLoop = false;
	}
	
	/**
	 * Cleared by stopFpsReport so the loop stops posting itself; mFrameCount is a frame count for
	 * a 2-second window and mLoopCount the number of windows since the last report.
	 */
	private boolean mIsNeedLoop = true;
	private int mFrameCount = 0;
	private int mLoopCount = 0;
	
	private Runnable mFPSRunnable = new Runnable() {

		@Override
		public void run() {
			// In the background all counters and flags are reset and the loop keeps ticking, so
			// background time never produces a low-FPS report.
			if (!mIsForeGround) {
				mLoopCount = 0;
				mFrameCount = 0;
				mIsHitFPSReport = false;
				mIsZeroFrameReport = false;
				if (mIsNeedLoop) {
					ThreadCenter.postDelayedUITask(PEPhonePlayer.this, this, 2000);
				}
				return;
			}
					
			mLoopCount++;
			if (mFrameCount == 0) { // fps is 0
				mIsZeroFrameReport = true;
			}
			
			// The count covers 2 seconds, so it is halved to get fps; for example 8 frames gives 4
			// fps and sets the flag, while 12 frames gives 6 fps and the count is kept; zero
			// frames sets both flags.
			if ((mFrameCount/2) < 5) { //fps < 5
				mIsHitFPSReport = true;
				mFrameCount = 0;
			}
			
			// Every tenth window, about 20 seconds, the flags are reported and the window count
			// starts again.
			if (mLoopCount == 10) {
				doFpsReport();
				mLoopCount = 0;
			}
			
			if (mIsNeedLoop) {
				ThreadCenter.postDelayedUITask(PEPhonePlayer.this, this, 2000);
			}
		} 
	};
	
	/**
	 * The low-FPS flag takes priority, so a window with zero frames, which also sets it, is posted
	 * as event 1 rather than 2; event 0 means no problem, and both flags are cleared after
	 * posting.
	 */
	private void doFpsReport() {
		if (mIsHitFPSReport) {
			LogUtil.i("fpsReport", "fps is less than 5");
			EventCenter.post(new FPSEvent(1));
		} else if (mIsZeroFrameReport) {
			LogUtil.i("fpsReport", "fps is 0");
			EventCenter.post(new FPSEvent(2));
		} else {
			LogUtil.i("fpsReport", "pass");
			EventCenter.post(new FPSEvent(0));
		}
		mIsHitFPSReport = false;
		mIsZeroFrameReport = false;
	}
}
