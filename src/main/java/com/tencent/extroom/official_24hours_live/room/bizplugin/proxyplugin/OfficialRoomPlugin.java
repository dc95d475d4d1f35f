/*
 * Bridges the official room service to the room's UI. Service events arrive through a listener
 * callback, which updates the logic object and the shared link-mic user info in the room context,
 * and turns each event code into an OfficialRoomCmd and other UI commands sent with
 * executeUICommand. onCreate must run first to build the logic and wire its close-room listener.
 * onEnterRoom then fetches the service and status provider once, hands the provider to the logic,
 * and registers the command executor and service listener; onExitRoom undoes both registrations.
 * Most decisions compare a uid from the provider's stage or ready state with the current account's
 * uid.
 */
package com.tencent.extroom.official_24hours_live.room.bizplugin.proxyplugin;

import android.view.MotionEvent;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.official_24hours_live.room.bizplugin.uicmd.OfficialRoomCmd;
import com.tencent.extroom.official_24hours_live.service.OfficialRoomService;
import com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus.OfficalRoomStatusProvider;
import com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus.OfficialRoomStatusMgr;
import com.tencent.extroom.room.service.ExtRoomEventInfo;
import com.tencent.extroom.room.service.IExtRoomService;
import com.tencent.extroom.room.service.logic.IManager;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;
import com.tencent.extroom.roomframework.common.IRoomLogicListener;
import com.tencent.extroom.roomframework.common.uiplugin.uicmd.ExtRoomAVUICmd;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.uicmd.LinkMicViewVisibleCmd;
import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;
import com.tencent.now.app.videoroom.AnchorOffMicEvent;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.RoomReportMgr;

/**
 * Plugin driven by the room framework's lifecycle; its two fields below stay null until the first
 * onEnterRoom, which sets them before registering the callback and executor that read them.
 */
public class OfficialRoomPlugin extends BaseBizPlugin<OfficialRoomLogic> {
    private static final String TAG = "OfficialRoomPlugin";

    /**
     * Fetched on the first onEnterRoom only; the null check there keeps later entries from
     * fetching it again.
     */
    private OfficialRoomService mOfficialRoomService;
    /**
     * Status provider taken from the service under the official provider type; read by every uid
     * comparison and by the leave-tip checks.
     */
    private OfficalRoomStatusProvider mProvider;

    //活动状态
    private IExtRoomService.OnUIEvent mOfficialRoomServiceCallback = new IExtRoomService.OnUIEvent() {

        @Override
        public void onCallback(final int event, final ExtRoomEventInfo info) {
            // Stays 0 for the touch, leave-tip, upload-animation and 4177 events and for unknown
            // codes; 0 skips the OfficialRoomCmd dispatch after the switch.
            int cmd = 0;
            switch (event) {
                case 0:
                    // Event 0 resets the background to its default and shows it before the
                    // no-link-mic command goes out.
                    getLogic().setRoomDefaultBackground();
                    getLogic().showOrHideBackground(true);
                    cmd = OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_NONE;
                    break;
                case 4096:
                    //申请连麦，主持申请和观众预览
                    cmd = OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_ON_SELF;
                    // Copies the provider's stage user into the room context; this runs before the
                    // command dispatch at the end of the method.
                    updateLinkMicInfo(false);
                    showUserLeaveTips(false);
                    // 上报第一个申请连麦用户的uid
                    reportUserLinkOn();
                    break;
                case 4097:
                    //观众主动下麦
                    cmd = OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_NOTIFY_SELF;
                    updateLinkMicInfo(false);
                    showUserLeaveTips(false);
                    break;
                case 4098:
                    //上麦
                    cmd = OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_ON_OTHER;
                    updateLinkMicInfo(false);
                    // 上报第一个申请连麦用户的uid
                    reportUserLinkOn();
                    break;
                case 4099:
                    //主持下麦
                    cmd = OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_NOTIFY_OTHER;
                    updateLinkMicInfo(false);
                    break;
                case 4100:
                case 4101:
                    //主持下麦请观众下麦
                    cmd = event == 4100 ? OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_OFF_BYSELF : OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_OFF_KICKOUT;
                    getLogic().showOrHideBackground(true);
                    // true clears the room context's link-mic user to uid 0 with an empty nick and
                    // head URL.
                    updateLinkMicInfo(true);
                    showUserLeaveTips(false);
                    EventCenter.post(new AnchorOffMicEvent());//请观众下麦
                    break;
                case 4102:
                    cmd = OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_CONTINUE_CONFIRM;
                    break;
                case 4103:
                    cmd = OfficialRoomCmd.OFFCIIAL_CMD_LINMIC_OFF_END_UPDATE;
                    break;
                case 4128:
                    //连麦过多，无法连麦
                    if(getLogic()!=null) {
                        getLogic().showConfirmLinkMic();
                    }
                    cmd = OfficialRoomCmd.OFficial_CMD_LinKMIC_ON_CONFIRM;
                    break;
                case 4129:
                    cmd = OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_UPDATE_BACKGROUND;
                    break;
                case 4144:
                    //32强pk倒计时结束，显示游戏规则，并且更新观看人数
                    if(getLogic()!=null) {
                        getLogic().showReadyDialog();
                    }
                    cmd = OfficialRoomCmd.OFFICIAL_CMD_READY_NOT_CONFIRM;
                    break;
                case 4145:
                    cmd = OfficialRoomCmd.OFFICIAL_CMD_READY_CONFIRMED;
                    break;
                case 4146:
                    //显示下一场继续分布赛
                    if (getLogic() != null) {
                        getLogic().showContinueDialog();
                    }
                    cmd = OfficialRoomCmd.OFFICIAL_CMD_READY_CONFIRM_TIMEOUT;
                    break;
                case 4147:
                    // 通知聊天界面上传成功
                    cmd = OfficialRoomCmd.OFFICIAL_CMD_LINMIC_RETRY_PREVIEW;
                    // Only the user currently on stage gets the link-mic view shown here; the
                    // retry-preview command is still dispatched for everyone after the switch.
                    if (mProvider.getRoomStageState().uid == AppRuntime.getAccount().getUid()) {
                        LinkMicViewVisibleCmd cmdUp = LinkMicViewVisibleCmd.newInstance(LinkMicViewVisibleCmd.LINK_MIC_VIEW_SHOW);
                        executeUICommand(cmdUp);
                    }
                    break;
                case 4160:
                    cmd = OfficialRoomCmd.OFFICIAL_CMD_PROGRAM_LIST_UPDATE;
                    break;
                case 4176:
                    // 展现上传动画
                    getLogic().showOrHideBackground(false);
                    ExtRoomAVUICmd showUploadCmd = ExtRoomAVUICmd.newInstance(ExtRoomAVUICmd.LINKMIC_DOWNLOAD_FIRST_FRAME);
                    executeUICommand(showUploadCmd);
                    showUserLeaveTips(false);
                    break;
                case 4177:
                    //主持从视频转码服务器接收到视频url，向聊天界面发送事件，具备播放条件
                    if (mProvider.getRoomStageState().uid == AppRuntime.getAccount().getUid()
                            || mProvider.getRoomReadyState().uid == AppRuntime.getAccount().getUid()) {
                        // Shown for the local user when they are either the stage user or the
                        // ready user; no OfficialRoomCmd follows because cmd stays 0.
                        LogUtil.e(TAG, "OfficialRoomPlugin----Upload Success, will resize Chat View");
                        LinkMicViewVisibleCmd cmdUpload = LinkMicViewVisibleCmd.newInstance(LinkMicViewVisibleCmd.LINK_MIC_VIEW_SHOW);
                        executeUICommand(cmdUpload);
                    }
                    break;
                case 4178:
                    cmd = OfficialRoomCmd.OFFICIAL_CMD_PREVIEW_SUCCESS;
                    break;
                case 4192:
                    cmd = OfficialRoomCmd.OFFCIIAL_CMD_SWITCH_VIDEO_UPDATE;
                    break;
                case 65538:
                    showUserLeaveTips(true);
                    break;
                case 65539:
                    //不显示离开VIEW
                    showUserLeaveTips(false);
                    break;
                case 65541:
                    MediaPlayerCmd touchCmd = new MediaPlayerCmd();
                    touchCmd.cmd = MediaPlayerCmd.ON_PLAYER_TOUCHED;
                    // Expects the service to store a MotionEvent under the key "event" in
                    // extraData; any other stored type throws ClassCastException on this cast.
                    touchCmd.motionEvent = (MotionEvent) info.extraData.get("event");
                    executeUICommand(touchCmd);
                    break;
                default:
                    break;
            }
            if (cmd != 0) {
                // Operator precedence groups this as (preview success or ready confirmed, and the
                // local user is the ready user) or the link-mic confirm command, so the confirm
                // command shows the view for every user.
                if ((cmd == OfficialRoomCmd.OFFICIAL_CMD_PREVIEW_SUCCESS || cmd == OfficialRoomCmd.OFFICIAL_CMD_READY_CONFIRMED)
                        && mProvider.getRoomReadyState().uid == AppRuntime.getAccount().getUid()
                        || cmd == OfficialRoomCmd.OFficial_CMD_LinKMIC_ON_CONFIRM) {
                    LogUtil.e(TAG, "OfficialRoomPlugin----Preview Success, will resize Chat View");

                    LinkMicViewVisibleCmd cmdPreview = new LinkMicViewVisibleCmd();
                    cmdPreview.cmd = LinkMicViewVisibleCmd.LINK_MIC_VIEW_SHOW;
                    executeUICommand(cmdPreview);
                } else if (OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_OFF_BYSELF == cmd || OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_OFF_KICKOUT == cmd) {
                    //CMD退出主逻辑，刷新VIEW布局
                    if (mProvider.getRoomStageState().uid == AppRuntime.getAccount().getUid()) {
                        //下麦正常调用，刷新VIEW
                        LogUtil.e(TAG, "OfficialRoomPlugin----LinkMic Down Success, will resize Chat View");

                        //重新刷新VIEW
                        LinkMicViewVisibleCmd linkMicviewCmd = new LinkMicViewVisibleCmd();
                        // Only the on-stage user gets the view closed here; other viewers keep
                        // their layout.
                        linkMicviewCmd.cmd = LinkMicViewVisibleCmd.LINK_MIC_VIEW_CLOSE;
                        executeUICommand(linkMicviewCmd);

                    }
                }
                // Dispatched after the view show or close command, so that request is already
                // issued when OfficialRoomCmd handlers, including mUICommand below, run.
                OfficialRoomCmd officialCmd = OfficialRoomCmd.newInstance(cmd);
                executeUICommand(officialCmd);
                // Closing the room comes last. The check rereads the stage uid from the provider,
                // not from the room context, which updateLinkMicInfo(true) has just cleared.
                if (cmd == OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_OFF_BYSELF || cmd == OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_OFF_KICKOUT) {
                    if (mProvider.getRoomStageState().uid == AppRuntime.getAccount().getUid()) {
                        LogUtil.e(TAG, "OfficialRoomPlugin-----self Downstage, will Exit Room");
                        exitRoomByDownStage();
                    }
                }
            }
        }
    };

    /**
     * false copies the uid, nick and head URL of the provider's current stage state into the room
     * context's link-mic info; true resets them. Either way the resulting uid (0 after a reset) is
     * then passed to the report manager.
     */
    private void updateLinkMicInfo(boolean isReset) {
        if (!isReset) {
            //连麦成功
            OfficalRoomStatusProvider roomStatusProvider = (OfficalRoomStatusProvider) mOfficialRoomService.getRoomStatusProvider(IRoomProvider.RoomProviderType.PROVIDER_TYPE_OFFICIAL);
            getRoomContext().mLinkMicUserInfo.uid = roomStatusProvider.getRoomStageState().uid;
            getRoomContext().mLinkMicUserInfo.nick = roomStatusProvider.getRoomStageState().nick;
            getRoomContext().mLinkMicUserInfo.head_url = roomStatusProvider.getRoomStageState().head_url;
        } else {
            getRoomContext().mLinkMicUserInfo.uid = 0;
            getRoomContext().mLinkMicUserInfo.nick = "";
            getRoomContext().mLinkMicUserInfo.head_url = "";
        }

        AppRuntime.getComponent(RoomReportMgr.class).setLinkAnchorUid(getRoomContext().mLinkMicUserInfo.uid);
    }

    //设置离开VIEW显示和隐藏
    private void showUserLeaveTips(boolean isShow) {
        LogUtil.e(TAG, "showUserLeaveTips-----isShow = " + isShow + ", isHasUserLinking = " + mProvider.isHasLinkMicUser());
        // Shows the leave tip only when asked, a link-mic user exists and the stage state is 2. If
        // isShow is true but no link-mic user exists, the hide command is sent instead; a stage
        // state other than 2 sends nothing.
        if (isShow && mProvider.isHasLinkMicUser()) {
            if (mProvider.getRoomStageState().stage_state == 2) {
                ExtRoomAVUICmd showTipCmd = ExtRoomAVUICmd.newInstance(ExtRoomAVUICmd.LINKMIC_USER_LEAVE);
                executeUICommand(showTipCmd);
            }
        } else {
            ExtRoomAVUICmd hideTipCmd = ExtRoomAVUICmd.newInstance(ExtRoomAVUICmd.LINKMIC_USER_COME);
            executeUICommand(hideTipCmd);
        }
    }

    private void reportUserLinkOn() {
        boolean isSpecialRoom = false;
        // res1 below is 1 only for room type 9001, otherwise 0.
        if (mProvider != null && mProvider.getRoomType() == 9001) {
            isSpecialRoom = true;
        }
        // Sends one in_ex report with the link-mic uid, main room id, res1 and res6, the first
        // stage user's uid or 0 when there is none; nothing is sent without a provider, room
        // context or init args.
        if (mProvider != null && getRoomContext() != null && getRoomContext().mRoomInitArgs != null) {
            new ReportTask().setModule("QQ_now_room").setAction("in_ex").addKeyValue("obj3", mProvider.getLinkMicUid()).addKeyValue("roomid", getRoomContext().getMainRoomId()).addKeyValue("res1", isSpecialRoom ? 1 : 0).addKeyValue("res6", mProvider.getFirstRoomStageState() != null ? mProvider.getFirstRoomStageState().uid : 0L).send();
        }
    }

    private UICmdExecutor<OfficialRoomCmd> mUICommand = new UICmdExecutor<OfficialRoomCmd>() {
        @Override
        public void onExecute(OfficialRoomCmd cmd) {
            // Only the background-update command is handled; every other OfficialRoomCmd value is
            // ignored here.
            if (cmd.cmd == OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_UPDATE_BACKGROUND) {
                getLogic().updateRoomBackground();

                // After redrawing, the leave tip is shown when the stage state is 1 and the stage
                // user is someone else, so this branch never shows it to the stage user.
                if (mProvider.getRoomStageState().stage_state == 1
                        && mProvider.getRoomStageState().uid != AppRuntime.getAccount().getUid()) {
                    ExtRoomAVUICmd showTipCmd = ExtRoomAVUICmd.newInstance(ExtRoomAVUICmd.LINKMIC_USER_LEAVE);
                    executeUICommand(showTipCmd);
                }
            }
        }
    };

    /**
     * Sends the same close-room command as the logic's onCloseRoom listener, without the touched
     * flag.
     */
    private void exitRoomByDownStage() {
        WholeUiCmd cmd = new WholeUiCmd();
        cmd.cmd = WholeUiCmd.ON_CLOSE_ROOM;
        executeUICommand(cmd);
    }

    @Override
    public void onCreate() {

        // The logic must exist before initListener is called; onEnterRoom later relies on it too.
        createBizLogic(OfficialRoomLogic.class);
        this.getLogic().initListener(new IRoomLogicListener() {

            @Override
            public void onCloseRoom() {
                WholeUiCmd cmd = new WholeUiCmd();
                cmd.cmd = WholeUiCmd.ON_CLOSE_ROOM;
                executeUICommand(cmd);
            }

            @Override
            public void onTouchedCloseRoom() {
                WholeUiCmd cmd = new WholeUiCmd();
                cmd.cmd = WholeUiCmd.ON_CLOSE_ROOM;
                // The only difference from onCloseRoom: the close is marked as touched.
                cmd.mIsTouched = true;
                executeUICommand(cmd);
            }
        });
    }

    @Override
    public void onEnterRoom() {
        // Service and provider are looked up once per plugin instance; entering again reuses them.
        if (mOfficialRoomService == null) {
            mOfficialRoomService = getRoomService(OfficialRoomService.class);
            mProvider = (OfficalRoomStatusProvider) mOfficialRoomService.getRoomStatusProvider(IRoomProvider.RoomProviderType.PROVIDER_TYPE_OFFICIAL);
            if (getLogic() != null) {
                OfficalRoomStatusProvider gameRoomStatusProvider = mProvider;
                getLogic().setStatusMgr(gameRoomStatusProvider);
            }
        }

        // Logic entry and AV setup run on every entry, after the provider has been handed to the
        // logic.
        getLogic().onEnterRoom();
        getLogic().initAVSDK(mOfficialRoomService);

        // Executor and listener are registered only after the provider is set, since both read
        // mProvider.
        registerUICommandExecutor(OfficialRoomCmd.class, mUICommand);
        mOfficialRoomService.addListener(mOfficialRoomServiceCallback);
        // The status manager comes from the room manager and may be absent, in which case its
        // onEnterRoom is skipped.
        OfficialRoomStatusMgr businessManager = (OfficialRoomStatusMgr) mOfficialRoomService.getRoomMgr().getBusinessManager(IManager.Official_24Hour_ManagerType.MANAGER_TYPE_STATUS);
        if (businessManager != null) {
            businessManager.onEnterRoom();
        }
        //房间类型初始化
        WholeUiCmd cmd = new WholeUiCmd();
        // The global layout request goes out last, after the logic and listeners are in place.
        cmd.cmd = WholeUiCmd.ON_MAIN_GLOABL_LAYOUT;
        executeUICommand(cmd);
    }

    @Override
    public void onExitRoom() {
        // Undoes the registrations made in onEnterRoom; the service is null-checked because
        // onEnterRoom may never have set it.
        unregisterUICommandExecutor(OfficialRoomCmd.class, mUICommand);
        if (mOfficialRoomService != null) {
            mOfficialRoomService.removeListener();
        }

        if (getLogic() != null) {
            getLogic().onExitRoom();
        }
    }

    @Override
    public void initPluginLogic() {
    }

    @Override
    public void onCleanRoomUIByOrientation() {
    }
}
