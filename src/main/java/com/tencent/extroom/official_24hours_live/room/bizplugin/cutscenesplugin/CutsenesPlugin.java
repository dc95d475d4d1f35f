/*
 * Connects room UI commands to CutsenesLogic and turns the cutscene's outcome into follow-up room
 * commands. Entering the room creates the logic, fetches the official room status provider, gives
 * it and the outcome handler to the logic, and registers two command executors; exiting stops
 * downloads, unregisters both executors and uninits the logic. A link-mic-off command plays the
 * cutscene only when someone other than the current user is already ready. Other commands show or
 * hide tips, or start prefetching the switch video. When the cutscene finishes, fails or times
 * out, the handler clears the provider's playing flag and either resumes the video stream or
 * updates the background.
 */
package com.tencent.extroom.official_24hours_live.room.bizplugin.cutscenesplugin;

import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.official_24hours_live.room.bizplugin.uicmd.OfficialRoomCmd;
import com.tencent.extroom.official_24hours_live.service.OfficialRoomService;
import com.tencent.extroom.official_24hours_live.service.logic.OfficialAVManager;
import com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus.OfficalRoomStatusProvider;
import com.tencent.extroom.room.service.logic.IManager;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;
import com.tencent.extroom.roomframework.common.uiplugin.uicmd.ExtRoomAVUICmd;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.uicmd.ChatViewCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

/**
 * 仅仅为了调用业务逻辑，播放完成回通知动画插件
 *
 */
public class CutsenesPlugin extends BaseBizPlugin<CutsenesLogic> {

	private static final String TAG = "CutsenesPlugin";
	private OfficalRoomStatusProvider mProvider;
	private OfficialRoomService mRoomService;
	private UICmdExecutor<OfficialRoomCmd> mUICallback = new UICmdExecutor<OfficialRoomCmd>() {
		@Override
		public void onExecute(OfficialRoomCmd uiCmd) {
			// A link-mic-off command does nothing unless the provider's ready state has a nonzero
			// uid and ready_state 2. If that ready user is someone else, the cutscene plays. If it
			// is the current user, only the self-linked tip is shown.
			if(uiCmd.cmd == OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_OFF_BYSELF || uiCmd.cmd == OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_OFF_KICKOUT){
				// 收到下麦
				LogUtil.e(TAG, "CutsenesPlugin----Recv LinkMicOff Cmd");
				// 下麦后需要判断，是否马上又有ready了，如果马上有了，就不用播放动画和提示了
				if(mProvider.getRoomReadyState().uid != 0 && mProvider.getRoomReadyState().ready_state == 2){
					// 如果是自己ready，只更新提示
					if(!mProvider.isReadyBySelf()){
						LogUtil.e(TAG, "CutsenesPlugin----Recv LinkMicOff Cmd, And Next Already Ready");
						if(getLogic() != null){
							// play() runs before the play-start command is sent, so the provider's
							// playing flag is already true when that command is handled.
							getLogic().play();
							getLogic().hideTips();
							
							// 播放了动画后，在此通知切换下一个路
							OfficialRoomCmd off = OfficialRoomCmd.newInstance(OfficialRoomCmd.OFFICIAL_CMD_CUTSENS_PLAY_START);
							executeUICommand(off);
							
							// 更新人数
							ChatViewCmd memCmd = new ChatViewCmd();
							memCmd.cmd = ChatViewCmd.ON_HIDE_INPUT;
							executeUICommand(memCmd);
						
						}
					}else{
						// The current user is the one ready, so no cutscene plays; the tip
						// switches to the self-linked message.
						if(getLogic() != null){
							getLogic().updateTips(false);
						}
					}
				}
			}else if(uiCmd.cmd == OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_NONE){
				// 无人连麦，展示提示
				getLogic().updateTips(true);
			}else if(uiCmd.cmd == OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_NOTIFY_SELF || uiCmd.cmd == OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_ON_SELF || uiCmd.cmd == OfficialRoomCmd.OFFICIAL_CMD_LINMIC_RETRY_PREVIEW){
				// 上报准备、其他人员进入、自己进入了小房间，需要隐藏提示
				getLogic().hideTips();
			}else if(uiCmd.cmd == OfficialRoomCmd.OFFICIAL_CMD_READY_CONFIRMED){
				// 自己准备且无人连麦，更新提示
				if(mProvider.getRoomReadyState().uid == AppRuntime.getAccount().getUid() && !mProvider.isHasLinkMicUser()){
					// Reached only when the confirmed ready uid equals the logged-in account's uid
					// and the provider reports no linked user.
					getLogic().updateTips(false);
				}
			}else if(uiCmd.cmd == OfficialRoomCmd.OFFCIIAL_CMD_SWITCH_VIDEO_UPDATE){
				// Prefetches the provider's current switch video so a later play() can use the
				// cached file.
				getLogic().startDownloadVideo();
			}
		}
	};
	
	
	/**
	 * Handles only the first-frame command, which hides the tips once remote video has arrived.
	 */
	private UICmdExecutor<ExtRoomAVUICmd> mAVCmd = new UICmdExecutor<ExtRoomAVUICmd>() {
		@Override
		public void onExecute(ExtRoomAVUICmd uiCmd) {
			if(uiCmd.cmd == ExtRoomAVUICmd.LINKMIC_DOWNLOAD_FIRST_FRAME){
				LogUtil.e(TAG, "CutsenesPlugin----Recv DOWNLOAD FIRST FRAME, Will hide tips");
				if(getLogic() != null){
					getLogic().hideTips();
				}
			}
		}
	};
	

	@Override
	public void initPluginLogic() {

	}

	@Override
	public void onCreate() {

	}

	@Override
	public void onEnterRoom() {
		// The logic is created and wired to the provider and handler before the executors are
		// registered. That order keeps any handled command from reaching a logic that has no
		// provider yet.
		createBizLogic(CutsenesLogic.class);
		mRoomService = (OfficialRoomService)getRoomService(OfficialRoomService.class);
		mProvider = (OfficalRoomStatusProvider) mRoomService.getRoomStatusProvider(IRoomProvider.RoomProviderType.PROVIDER_TYPE_OFFICIAL);
		getLogic().setProviderAndTimeoutHandler(mProvider, mTimeoutHandler);
		registerUICommandExecutor(OfficialRoomCmd.class, mUICallback);
		registerUICommandExecutor(ExtRoomAVUICmd.class, mAVCmd);
	}

	@Override
	public void onExitRoom() {
		// Downloads are paused and the executors removed before unInit releases the player and
		// clears the logic's pending tasks.
		if(getLogic() != null){
			getLogic().stopDownloadVideo();
		}
		unregisterUICommandExecutor(OfficialRoomCmd.class, mUICallback);
		unregisterUICommandExecutor(ExtRoomAVUICmd.class, mAVCmd);
		if(getLogic() != null){
			getLogic().unInit();
		}
	}

	@Override
	public void onCleanRoomUIByOrientation() {

	}
	
	/**
	 * Shared by all three outcomes, and each one first clears the provider's playing flag. A
	 * timeout updates the background, sends a user-leave command and skips the play-finish
	 * command. Completion and error behave identically: they resume video if the first frame was
	 * already received, otherwise update the background and send anchor-coming, and then always
	 * send play-finish.
	 */
	private CutsenesLogic.IShortVideoTimeoutHandler mTimeoutHandler = new CutsenesLogic.IShortVideoTimeoutHandler(){

		@Override
		public void onTimeout() {
			LogUtil.e(TAG, "CutsenesPlugin----mTimeoutHandler-----ShortVideo Play Timeout, will update background and show leave");
			// The flag is cleared before any command goes out, so handlers of those commands see
			// that no cutscene is playing.
			mProvider.setIsPlayingCutSenes(false);
			
			// 更新背景
			OfficialRoomCmd platformChange = OfficialRoomCmd.newInstance(OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_UPDATE_BACKGROUND);
			executeUICommand(platformChange);
			// 播放完再刷头像列表
			ExtRoomAVUICmd cmd3 = ExtRoomAVUICmd.newInstance(ExtRoomAVUICmd.LINKMIC_USER_LEAVE);
			executeUICommand(cmd3);
		}

		@Override
		public void onComplete() {
			LogUtil.e(TAG, "CutsenesPlugin----mTimeoutHandler-----ShortVideo Play Complete");
			mProvider.setIsPlayingCutSenes(false);
			
			// 播放完毕此时需要接着切回恢复视频流，有可能动画播放时，uid/url原地址已经更新
			if(mProvider.isRecedDownloadFirstFrame()){
				((OfficialAVManager) mRoomService.getRoomMgr().getBusinessManager(IManager.Official_24Hour_ManagerType.MANAGER_TYPE_AV)).resumeVideo();
			}else{
				// 更新背景
				OfficialRoomCmd platformChange = OfficialRoomCmd.newInstance(OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_UPDATE_BACKGROUND);
				executeUICommand(platformChange);
				// 播放完再刷头像列表
				ExtRoomAVUICmd cmd3 = ExtRoomAVUICmd.newInstance(ExtRoomAVUICmd.LINMIC_ANCHOR_IS_COMING);
				executeUICommand(cmd3);
			}
			
			// 播放完动画，刷新所有关注头像UI
			OfficialRoomCmd refresh = OfficialRoomCmd.newInstance(OfficialRoomCmd.OFFICIAL_CMD_CUTSENS_PLAY_FINISH);
			executeUICommand(refresh);
			
		}

		@Override
		public void onError() {
			LogUtil.e(TAG, "CutsenesPlugin----mTimeoutHandler-----ShortVideo Play Error");
			mProvider.setIsPlayingCutSenes(false);
			
			// Same branch as onComplete: a received first frame means resuming the stream,
			// otherwise updating the background and sending anchor-coming.
			if(mProvider.isRecedDownloadFirstFrame()){
				((OfficialAVManager) mRoomService.getRoomMgr().getBusinessManager(IManager.Official_24Hour_ManagerType.MANAGER_TYPE_AV)).resumeVideo();
			}else{
				// 更新背景
				OfficialRoomCmd platformChange = OfficialRoomCmd.newInstance(OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_UPDATE_BACKGROUND);
				executeUICommand(platformChange);
				// 播放完再刷头像列表
				ExtRoomAVUICmd cmd3 = ExtRoomAVUICmd.newInstance(ExtRoomAVUICmd.LINMIC_ANCHOR_IS_COMING);
				executeUICommand(cmd3);
			}
			
			// 播放完动画，刷新所有关注头像UI
			OfficialRoomCmd refresh = OfficialRoomCmd.newInstance(OfficialRoomCmd.OFFICIAL_CMD_CUTSENS_PLAY_FINISH);
			executeUICommand(refresh);
			
		}
		
	};

	

}
