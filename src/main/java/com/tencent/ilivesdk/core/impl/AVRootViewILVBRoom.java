/*
 * Binds a room to an AVRootView and forwards camera, landscape, background, cover, swap and close
 * requests to it, and most of these do nothing while no root view is attached. initAvRootView has
 * to attach a root view before those calls take effect. Attaching it also points the render
 * element of each business-allowed camera user known to MediaGroup at the new root. Landscape
 * flags are cached per view index so setRootViewLandscape can reapply them. A separate floating
 * render is built, configured and closed through createFloatingRender and destroyFloatingRender,
 * and the nested UserInfoProvider declares callback-based user lookups and update hooks.
 */
package com.tencent.ilivesdk.core.impl;

import android.graphics.Bitmap;
import android.util.Pair;
import android.util.SparseArray;

import com.valbetec.mediagroup.MediaGroup;
import com.valbetec.mediauser.MediaUser;
import com.cyvalix.MediaGroupHelper;
import com.cyvalix.terminator.OpenSDKRender;
import com.cyvalix.videoview.AVRootView;
import com.cyvalix.videoview.GLVideoView;
import com.cyvalix.videoview.VideoSizeConfigProvider;
import com.tencent.av.opengl.ui.GLRootView;
import com.tencent.ilivesdk.core.ILiveLog;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AVRootViewILVBRoom extends AbstractILVBRoom {
	final Logger mLogger = LoggerFactory.getLogger("MediaSdk|"+AVRootViewILVBRoom.class.getName());
	private static final String TAG = "AVRootViewILVBRoom";
	/**
	 * While true, onCameraEnabled leaves the self video view untouched and only records the flag.
	 */
	private boolean mPreviewing = false;
	private boolean isCameraEnable;
    private OpenSDKRender mFloatingRender;
	/**
	 * Holds the last landscape flag given per view index; an index with no entry makes
	 * setRootViewLandscape return without doing anything.
	 */
	private SparseArray<Boolean> mLandscapeMap = new SparseArray<>();

	private final VideoSizeConfigProvider mVideoSizeConfigProvider;

	public AVRootViewILVBRoom(
			String mRoomKey,
			UserInfoProvider userInfoProvider,
			VideoSizeConfigProvider provider,
            ILiveRoomManager.MicAndCameraStatusReporter reporter,
            ILiveRoomManager.ReconnectHelper reconnectHelper,
			AvHeartBeatReporter.HeartBeatMonitor heartBeatMonitor,
			ExtraInfoProvider extraInfoProvider
            ) {
		super(mRoomKey, reporter, reconnectHelper, heartBeatMonitor,extraInfoProvider);

		this.mVideoSizeConfigProvider = provider;
	}


	@Override
	void onCameraPreviewChanged(int viewIndex) {
	}

	@Override
	protected void onCameraEnabled(boolean cameraEnabled) {
		// The self view is only updated when a root view exists and no preview is running, but the
		// flag below is stored in every case, so isCameraEnabled always reports the latest call.
		if(mRootView != null && !mPreviewing) {
			GLVideoView createdVideoView = mRootView.getUserAvVideoView(mSelfUid);
			if(createdVideoView != null) {
				createdVideoView.onHasVideo(cameraEnabled);
			}
		}

		isCameraEnable = cameraEnabled;
	}

	@Override
	public boolean isCameraEnabled(){
		return isCameraEnable;
	}

	@Override
	void clearUserView() {
		if(mRootView != null) {
			mRootView.clearUserView();
		}
	}

	/**
	 * Re-initialises only when handed a different instance than the one held; passing the current
	 * root view again changes nothing. The result is 0 on every path.
	 */
	public int initAvRootView(final AVRootView mRootView) {
		if (this.mRootView == null || mRootView != this.mRootView) {
			ILiveLog.i(TAG,"my-ilive|ILVB-Room|init root view");
			this.mRootView = mRootView;
			this.mRootView.initView(mSelfUid,mVideoSizeConfigProvider);
			this.mRootView.getVideoGroup().initAvRootView(this.mRootView.getContext(),mRootView);
			// Users with no MediaUser in MediaGroup are skipped; the others get the new root as
			// the parent view of their render element.
			for (String userId : mBusinessAllowedCameraVideoUsers) {
				MediaUser mUser = MediaGroup.getInstance().getMediaUser(userId);
				if(mUser != null){
					mUser.setDescription("videoRenderElement",
							"set_parentview",this.mRootView);
				}
			}
		}
		return 0;
	}

	@Override
	public void onPause() {
		if (mRootView != null) {
			mRootView.onPause();
		}
		super.onPause();

	}

	@Override
	public void onResume() {
		if (mRootView != null) {
			mRootView.onResume();
		}
		super.onResume();
	}

	@Override
	void closeUserVideo(int viewIndex) {
		if(mRootView != null) {
			mRootView.closeUserView(viewIndex);
			mLogger.info("关闭了viewIndex=="+viewIndex+"的视频窗口");
		}
		else{
			mLogger.info("因为视频窗口View还没有创建,因此没有关闭viewIndex=="+viewIndex+"的视频窗口");
		}
	}

	@Override
	public void openVideoView(String userId, int videoSrcType, boolean cameraOpenSuccess, boolean isLocalPreview) {
		// Goes through MediaGroupHelper with the inherited frame layout and does not check whether
		// a root view is attached.
		MediaGroupHelper.getInstance().openUserVideo(userId, mFrameLayout, videoSrcType, cameraOpenSuccess, isLocalPreview);
	}

	@Override
	public void updateLandscape(int viewIndex, boolean landscape) {
		// The flag is stored before it is applied, so setRootViewLandscape can reapply it later
		// for this index even if no root view exists yet.
		mLandscapeMap.put(viewIndex, landscape);
		setRootViewLandscape(viewIndex);
	}

	@Override
	public void setCanDrawBackground(int viewIndex, boolean canDrawBackground) {

		if(mRootView != null) {
			mRootView.updateVideoViewBackground(viewIndex,canDrawBackground);
		}

	}

	@Override
	protected void setRootViewLandscape(int viewIndex) {
		Boolean landscape = mLandscapeMap.get(viewIndex);
		if (landscape == null) {
			return;
		}
		if (mRootView != null) {
			int  currentViewIndex = mRootView.findUserViewIndex(mSelfUid);
			// 0 means viewIndex holds the local user's own video, and 1 means it holds someone
			// else's.
			int value = currentViewIndex == viewIndex ? 0 : 1;

			if (value == 0) {
				mRootView.updateLandscape(viewIndex, landscape);
			} else {
				// For other users' views, landscape is forced true when
				// deviceUserWontAllowRequestVideo is set. For example, with self at index 0,
				// updateLandscape(2, false) and that flag true ends in updateLandscape(2, true).
				mRootView.updateLandscape(viewIndex, landscape || deviceUserWontAllowRequestVideo);
			}
		}
	}

	@Override
	public void notifyVideoVideoEvent(String userId, int videoSrcType,
                                      boolean hasVideo) {
		MediaUser mUser = MediaGroup.getInstance().getMediaUser(userId);
		// If the user is unknown, an error is logged and neither the has-video flag nor the source
		// type is changed.
		if(mUser == null){
			mLogger.error("notifyVideoVideoEvent getMediaUser == null : "+userId);
			return;
		}
		mUser.setDescription("videoRenderElement",
				"SET_HAS_VIDEO",hasVideo);
		mUser
				.setDescription(
						"videoRenderElement",
						"set_srctype",
						videoSrcType);
	}

	public void destroyFloatingRender() {
		if (mFloatingRender != null){
			// The render is closed and then its reference is dropped, so the next
			// createFloatingRender builds a fresh instance.
			mFloatingRender.setDescription("CloseVideo",null);
			mFloatingRender = null;
		}
	}

    public void createFloatingRender(GLRootView mCurrentAVRootView,String userId, int videoSrcType) {
		// An existing render is reused. Each call sets the parent view, user, source type and view
		// index 0 before OpenVideo, and marks it as having video afterwards.
		if (mFloatingRender == null) {
			mFloatingRender = new OpenSDKRender();
		}
		mFloatingRender.setDescription("set_parentview",
				mCurrentAVRootView);
		mFloatingRender.setDescription("set_userid",
                userId);
		mFloatingRender.setDescription("set_srctype",
				videoSrcType);
		mFloatingRender.setDescription("set_viewindex",
				0);
		mFloatingRender.setDescription(
				"OpenVideo", null);
		mFloatingRender.setDescription(
				"SET_HAS_VIDEO",
				true);
	}

	@Override
	public void updateUserVoiceCover(long videoId, Bitmap voiceCover,
			float volume) {
		if (mRootView != null) {
			this.mRootView.updateUserVoiceCover(videoId, voiceCover, volume);
		}

	}

	@Override
	public void updateNoAnchorCover(String userId,int videoSrcType) {
		if (mRootView != null) {
			this.mRootView.updateNoAnchorCover(userId,videoSrcType);
		}
	}

	@Override
	public void swapVideoView(int viewIndex1, int viewIndex2) {
		if (mRootView != null) {
			int ret = mRootView.swapVideoView(viewIndex1,viewIndex2);
			// Any nonzero result from the root view is treated as a programming error and thrown.
			// Only a successful swap goes on to recalculate the video sizes.
			if(ret != 0){
				throw new IllegalStateException("交换视频窗口失败.编程错误");

			}
			mRootView.updateVideoSize(false);
		}
	}

	/**
	 * Getters deliver their results through an OnGot callback rather than a return value, and the
	 * update methods push changed user data back.
	 */
	public interface UserInfoProvider {


		/**
		 * 得到某个用户的用户名
		 */
		void getUserName(long videoId, UserInfoProvider.OnGot<String> onGot);

		void getVoiceCover(long videoId, OnGot<Pair<Bitmap,Float>> onGot);

		/**
		 * 当用户名发生变化的时候
		 */
		void updateUserName(long videoId, String userName);


		/**
		 * 获取用户的uin
		 */
		void getUin(long videoId, OnGot<String> onGot);

		int getRoomMode();

		interface OnGot<T>{
			void onGot(T t);
		}
		
		int MODE_HOST = 2;

		int MODE_MAIXU = 3;
		/**
		 * 自由模式
		 */
		int MODE_FREE = 1;

		/**
		 * 获取用户角色图标
		 */
		void getRoleIcon(long videoId, OnGot<Bitmap> onGot);

		/**
		 * 是否不允许显示头像
		 */
		boolean wontAllowShowUserRoleIcon();

		/**
		 * 更新用户的语音封面
		 */
		void updateVoiceCover(long videoId, String url, float volume);

		/**
		 * 更新用户的头像
		 */
		void updateUserRoleIcon(long videoId, Bitmap roleIcon);

		/**
		 * 更新用户的麦状态
		 */
		void updateMicStatus(long videoId, boolean isMicOn);

		/**
		 * 获取是否开启麦克风情况
		 */
		void getMicStatus(long videoId, OnGot<Boolean> onGot);

		/**
		 * 更新无主播封面
		 */
		void updateNoAnchorCover();
	}
}
