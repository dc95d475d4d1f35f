/*
 * Runs an official always-on live room by wiring four sub-managers (program list, room status,
 * link-mic signalling and audio/video) to room state kept in the shared room status provider. Room
 * status pushes arrive through mRoomStatusEvent, where stage and ready-state changes become AV
 * start/stop calls and numeric codes posted to the UI callback. Upload and download results arrive
 * through the two IAVEvent listeners. Going on stage runs a permission check, a signature fetch
 * and a stream upload, then a server link-on request once the first upload frame or the
 * real-upload result arrives. init must run before registerRoomServiceCallback or any event
 * handling, since it creates the managers; unInit detaches callbacks and stops any active stream.
 */
package com.tencent.extroom.official_24hours_live.logic;

import android.app.Dialog;
import android.app.FragmentManager;
import android.graphics.Rect;
import android.os.Bundle;

import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.common_interface.AppParam;
import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.extroom.R;
import com.tencent.extroom.official_24hours_live.model.RoomReadyState;
import com.tencent.extroom.official_24hours_live.model.RoomStageState;
import com.tencent.extroom.official_24hours_live.service.basicservice.interfaces.IOfficialLinkMicService;
import com.tencent.extroom.official_24hours_live.service.basicservice.interfaces.IRoomProgramService;
import com.tencent.extroom.official_24hours_live.service.logic.OfficialAVManager;
import com.tencent.extroom.official_24hours_live.service.logic.linkmic.OfficialLinkMicMgr;
import com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus.IOfficialRoomStatusEvent;
import com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus.OfficalRoomStatusProvider;
import com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus.OfficialRoomStatusMgr;
import com.tencent.extroom.official_24hours_live.service.logic.programlistmgr.ProgramListMgr;
import com.tencent.extroom.room.IUIRspCallback;
import com.tencent.extroom.room.service.IExtRoomService;
import com.tencent.extroom.room.service.basicservice.BaseServiceCenter;
import com.tencent.extroom.room.service.basicservice.IMicAVService;
import com.tencent.extroom.room.service.basicservice.interfaces.IRoomStatusService;
import com.tencent.extroom.room.service.logic.BaseFlowControl;
import com.tencent.extroom.room.service.logic.IManager;
import com.tencent.extroom.room.service.logic.avmgr.AVRoomStatusController;
import com.tencent.extroom.room.service.logic.avmgr.IAVEvent;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;
import com.tencent.extroom.util.SystemPermissonHelper;
import com.tencent.hy.common.utils.StringUtil;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.roomsig.ISigCallback;
import com.tencent.now.app.roomsig.RoomSigInfo;
import com.tencent.now.app.roomsig.RoomSigMgr;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;

/**
 * 官方房间管理类
 *
 */
public class OfficialRoomMgr extends BaseFlowControl {

    private final static String TAG = "OfficialRoomMgr";

    /**
     * Sub-managers created in init from services looked up by name. Every method that dereferences
     * them assumes init has already run; before that they are null.
     */
    private ProgramListMgr mProgramListMgr;
    private OfficialRoomStatusMgr mOfficialRoomStatusMgr;
    private OfficialLinkMicMgr mLinkMicMgr;
    private OfficialAVManager mAVMgr;

    /**
     * Draw rectangle for link-mic video. init sets it from the origin to the screen width and the
     * visible window height, e.g. a 1080 by 2160 window gives Rect(0, 0, 1080, 2160); unInit
     * resets all four to zero.
     */
    private int mVideoLeft, mVideoTop, mVideoRight, mVideoBottom;

    /**
     * Only hands the service center and room provider to the base class, and no manager exists
     * yet. The provider must be an OfficalRoomStatusProvider, because most handlers cast it to
     * that type and any other type would throw ClassCastException.
     */
    public OfficialRoomMgr(BaseServiceCenter serviceCenter, IRoomProvider roomProvider) {
        super(serviceCenter, roomProvider);
    }

    /**
     * 房间状态管理器事件监听
     */
    private IOfficialRoomStatusEvent mRoomStatusEvent = new IOfficialRoomStatusEvent() {

        // Toasts are shown only while the room is in the foreground. On recovery with the AV room
        // not ready and its retry status FAILED, the active stream direction is stopped and then
        // the AV room is re-entered. If AV is ready or the retry did not fail, it only re-queries
        // video state. In plugin mode with a failed AV room neither branch runs.
        @Override
        public void onNetworkChanged(boolean isClosed) {
            LogUtil.e(TAG, "onNetworkChanged , isClosed = " + isClosed);
            if(isClosed) {
                // 退到后台不处理
                if(!mRoomStatusProvider.isBackground()){
                    UIUtil.showToast(AppRuntime.getContext().getString(R.string.ksong_network_closed), true, 0);
                }
            }else{
                // 退到后台不处理
                if(!mRoomStatusProvider.isBackground()) {
                    // The mobile-data warning appears only when a non-Wi-Fi network is actually
                    // available and the user is not on a free-flow plan.
                    if (!NetworkUtil.isWiFi() && NetworkUtil.isNetworkAvailable() && !AppParam.sIsFreeFlow) {
                        UIUtil.showToast("你正在非wifi环境下直播，将消耗流量", true);
                    }
                }

                if (!mAVMgr.isAVReady() && mAVMgr.getAVRoomRetryStatus() == AVRoomStatusController.AVRoomRetryStatus.FAILED) {
                    if (!AppConfig.isPluginMode()) {
                        LogUtil.e(TAG, "onNetworkChanged----Network Recovery, AVRoom is Exit and retry Failed, will ReEnterAVRoom");

                        // 连麦抬流或预览中则停止上流
                        if (mRoomStatusProvider.isLinking() || mRoomStatusProvider.isPreviewing()
                                || ((OfficalRoomStatusProvider)mRoomStatusProvider).isPreviewMode()) {
                            mAVMgr.stopAVLinkMic(mRoomStatusProvider.getLinkMicUid(), IMicAVService.LINKMIC_ORIENTION.UPLOAD);
                        } else {
                            // 没有连麦，有人在连麦则停止之前的下流
                            if(mRoomStatusProvider.isHasLinkMicUser()){
                                mAVMgr.stopAVLinkMic(mRoomStatusProvider.getLinkMicUid(), IMicAVService.LINKMIC_ORIENTION.DOWNLOAD);
                            }
                        }
                        // Re-entry runs after the stop, so the rejoined AV room does not inherit
                        // the upload or download that was active before the outage.
                        mAVMgr.reAVEnterRoom();
                    }
                } else {
                    mAVMgr.queryVideoState();
                }
            }
        }

        // Pauses the current link-mic uid's video on every move to the background, without
        // checking whether anyone is on the mic.
        @Override
        public void onBackground() {
            LogUtil.e(TAG, "OfficialRoomMgr----onBackground");
            if (mAVMgr != null) {
                mAVMgr.pauseVideo(mRoomStatusProvider.getLinkMicUid());
            }
        }

        // Resumes only when a link-mic user exists, and then re-queries video state after
        // resuming.
        @Override
        public void onForeground() {
            LogUtil.e(TAG, "OfficialRoomMgr----onForeground");
            if (mRoomStatusProvider.isHasLinkMicUser() && mAVMgr != null) {
                mAVMgr.resumeVideo();
                mAVMgr.queryVideoState();
            }
        }

        // An incoming phone call pauses the link-mic user's video. onCallOFF undoes it with the
        // same resume-and-query pair used on returning to the foreground.
        @Override
        public void onCallIn() {
            LogUtil.e(TAG, "OfficialRoomMgr----onCallIn");
            if (mRoomStatusProvider.isHasLinkMicUser() && mAVMgr != null) {
                mAVMgr.pauseVideo(mRoomStatusProvider.getLinkMicUid());
            }
        }

        @Override
        public void onCallOFF() {
            LogUtil.e(TAG, "OfficialRoomMgr----onCallOFF");
            if (mRoomStatusProvider.isHasLinkMicUser() && mAVMgr != null) {
                mAVMgr.resumeVideo();
                mAVMgr.queryVideoState();
            }
        }

        // The incoming state is compared with the stored one. For a real change, the switch on
        // stage_state stops or starts streams and posts a UI code, and the final line stores the
        // new state. Branches that return early (a continue notice for the user already playing)
        // skip that final store. The identical-state branch is the exception: it stores the state
        // itself.
        @Override
        public void onLinMicStateUpdate(final RoomStageState roomStageState) {
            if (roomStageState == null) {
                return;
            }

            LogUtil.i(TAG, "onLinMicStateUpdate----state = " + roomStageState.stage_state
                    + ", uid = " + roomStageState.uid
                    + ", reason = " + roomStageState.reason);

            // The state counts as unchanged when stage_state, uid and stage_end_time all match the
            // stored state. The push is still stored so fields such as isContinueState are kept,
            // and 4102 is posted only for a continue notice. Example: stored (2, uid 100, end
            // 5000) and push (2, 100, 5000, continue) stores it and posts 4102 with no AV call.
            if (roomStageState.stage_state == ((OfficalRoomStatusProvider) mRoomStatusProvider).getRoomStageState().stage_state
                    && roomStageState.uid == ((OfficalRoomStatusProvider) mRoomStatusProvider).getRoomStageState().uid
                    && roomStageState.stage_end_time == ((OfficalRoomStatusProvider) mRoomStatusProvider).getRoomStageState().stage_end_time) {

                LogUtil.e(TAG, "OfficialRoomMgr---onLinMicStateUpdate----Mic Stage is not Change!, will Do Nothing");
                ((OfficalRoomStatusProvider) mRoomStatusProvider).updateRoomStageState(roomStageState);
                if (roomStageState.isContinueState && mUICallback != null) {
                    mUICallback.onCallback(4102, null);
                }
                return;
            }

            switch (roomStageState.stage_state) {// 先做AV链接，再更新UI
                // For stage_state 0 the active stream is stopped: upload if this user is linking,
                // otherwise download of the current link-mic uid. Code 0 is posted afterwards.
                case 0:
                    if (mRoomStatusProvider.isLinking()) {
                        mAVMgr.stopAVLinkMic(mRoomStatusProvider.getLinkMicUid(), IMicAVService.LINKMIC_ORIENTION.UPLOAD);
                    } else {
                        mAVMgr.stopAVLinkMic(mRoomStatusProvider.getLinkMicUid(), IMicAVService.LINKMIC_ORIENTION.DOWNLOAD);
                    }
                    if (mUICallback != null) {
                        mUICallback.onCallback(0, null);
                    }
                    break;
                // For stage_state 3 the UI code is posted before the stream stops: reason 2 gives
                // 4101, any other reason gives 4100. Code 0 follows only if the stored ready_state
                // is not 2.
                case 3:
                    mRoomStatusProvider.setIsRecedDownloadFirstFrame(false);// 每次下麦重置下流首帧标记
                    if (mUICallback != null) {
                        if (roomStageState.reason == 2) {// 强制下麦
                            LogUtil.e(TAG, "OfficialRoomMgr---onLinMicStateUpdate---OFF LinkMic By Kickout");
                            mUICallback.onCallback(4101, null);
                        } else {
                            LogUtil.e(TAG, "OfficialRoomMgr---onLinMicStateUpdate---OFF LinkMic By Self");
                            mUICallback.onCallback(4100, null);
                        }
                    }

                    if (mRoomStatusProvider.isLinking()) {
                        mAVMgr.stopAVLinkMic(mRoomStatusProvider.getLinkMicUid(), IMicAVService.LINKMIC_ORIENTION.UPLOAD);
                    } else {
                        mAVMgr.stopAVLinkMic(mRoomStatusProvider.getLinkMicUid(), IMicAVService.LINKMIC_ORIENTION.DOWNLOAD);
                    }
                    //将UI回切到自己房间
                    if (((OfficalRoomStatusProvider) mRoomStatusProvider).getRoomReadyState().ready_state != 2
                            && mUICallback != null) {
                        mUICallback.onCallback(0, null);
                    }
                    break;
                // For stage_state 1 the path depends on whether the pushed uid is this account. In
                // plugin mode the own user only gets an informational dialog, shown when a
                // FragmentManager is available, and no AV call or state store happens inside that
                // branch.
                case 1:
                    if (roomStageState.uid == AppRuntime.getAccount().getUid()) {
                        LogUtil.e(TAG, "OfficialRoomMgr---onLinMicStateUpdate---Notify Self Will LinkMic ON");
                        if (AppConfig.isPluginMode()) {
                            FragmentManager fragmentManager = NowBizPluginProxyManager.getInstance().getActivityProxy().getActivity().getFragmentManager();
                            if (fragmentManager != null)
                                DialogUtil.createOneBtnDialog(AppRuntime.getContext(), null, "上麦时间已到，请前往NOW直播APP上麦", "确认", dialogBtnClickListener).show(fragmentManager, "");
                        } else {
                            if (mRoomStatusProvider.isLinking()) {// 如果自己已经是连麦上麦中,则要判断endTime结束时间是否有改变
                                LogUtil.e(TAG, "OfficialRoomMgr---onLinMicStateUpdate----Self already On Stage");

                                // The stored end time is still the previous one here, because the
                                // new state is stored only after the switch. For example, stored
                                // 5000 and pushed 6000 posts 4103.
                                if (((OfficalRoomStatusProvider) mRoomStatusProvider).getRoomStageState().stage_end_time != roomStageState.stage_end_time) {
                                    LogUtil.e(TAG, "OfficialRoomMgr---onLinMicStateUpdate----Update OFF Linkmic End Time");
                                    if (mUICallback != null) {
                                        mUICallback.onCallback(4103, null);
                                    }
                                }
                            } else {
                                if (mRoomStatusProvider.isHasLinkMicUser()) {// 其他人在连麦,则停止播其他人连麦视频
                                    LogUtil.e(TAG, "OfficialRoomMgr---onLinMicStateUpdate----Other is LinkingMic, will stop download");
                                    mAVMgr.stopAVLinkMic(mRoomStatusProvider.getLinkMicUid(), IMicAVService.LINKMIC_ORIENTION.DOWNLOAD);
                                }
                                // The user goes live at once through handleLinkOn only when
                                // preview mode is on and the preview is showing. Otherwise the
                                // state is stored and 4147 is posted.
                                if (((OfficalRoomStatusProvider) mRoomStatusProvider).isPreviewMode() && mRoomStatusProvider.isPreviewing()) {
                                    handleLinkOn();
                                    // 确保在LinkON成功之前，NotifyPending做状态更新
                                    ((OfficalRoomStatusProvider)mRoomStatusProvider).updateRoomStageState(roomStageState);
                                    if (mUICallback != null) {
                                        mUICallback.onCallback(4097, null);
                                    }
                                } else {// 更新带上麦结束时间的开始事件
                                    ((OfficalRoomStatusProvider)mRoomStatusProvider).updateRoomStageState(roomStageState);
                                    if (mUICallback != null) {
                                        mUICallback.onCallback(4147, null);
                                    }
                                }
                            }
                        }
                    } else {// 其他人上麦
                        // When another user is about to go on stage, this client stops its own
                        // upload if it is linking. Otherwise it stops the current link-mic user's
                        // download, unless the push is a continue notice for that same uid; that
                        // case returns before anything is stored.
                        LogUtil.e(TAG, "OfficialRoomMgr---onLinMicStateUpdate---Notify Other Will LinkMic ON");
                        if (mRoomStatusProvider.isLinking()) {// 自己在抬流，则取消抬流
                            mAVMgr.stopAVLinkMic(mRoomStatusProvider.getLinkMicUid(), IMicAVService.LINKMIC_ORIENTION.UPLOAD);
                        } else {
                            if (mRoomStatusProvider.isHasLinkMicUser()) {// 有人在连麦
                                if (roomStageState.isContinueState && roomStageState.uid == mRoomStatusProvider.getLinkMicUid()) {// 同一用户的续播通知,则不处理
                                    LogUtil.e(TAG, "OfficialRoomMgr---onLinMicStateUpdate---NO AV Continue Play, uid = " + roomStageState.uid);
                                    return;
                                }
                                mAVMgr.stopAVLinkMic(mRoomStatusProvider.getLinkMicUid(), IMicAVService.LINKMIC_ORIENTION.DOWNLOAD);
                            }
                        }
                        ((OfficalRoomStatusProvider)mRoomStatusProvider).updateRoomStageState(roomStageState);
                        if (mUICallback != null) {// 更新带上麦结束时间的开始事件
                            mUICallback.onCallback(4099, null);
                        }
                    }

                    break;
                case 2:
                    // For this account's stage_state 2 outside plugin mode, isLinking and the
                    // end-time comparison are captured before updateRoomStageState overwrites the
                    // stored end time. A user who is not linking gets 4147. A linking user gets
                    // 4103 when the end time moved, then 4096.
                    if (roomStageState.uid == AppRuntime.getAccount().getUid()) {// 用户自己上麦
                        LogUtil.e(TAG, "OfficialRoomMgr---onLinMicStateUpdate---Self is LinkMicing");
                        if (AppConfig.isPluginMode()) {
                            FragmentManager fragmentManager = NowBizPluginProxyManager.getInstance().getActivityProxy().getActivity().getFragmentManager();
                            if (fragmentManager != null)
                                DialogUtil.createOneBtnDialog(AppRuntime.getContext(), null, "上麦时间已到，请前往NOW直播APP上麦", "确认", dialogBtnClickListener).show(fragmentManager, "");
                        } else {
                            /**
                             *  自己上麦的情况下，如果自己不是连麦上麦中，则继续上麦
                             */
                            boolean isLinking = mRoomStatusProvider.isLinking();
                            boolean isEndTimeChanged = ((OfficalRoomStatusProvider) mRoomStatusProvider).getRoomStageState().stage_end_time != roomStageState.stage_end_time;
                            ((OfficalRoomStatusProvider)mRoomStatusProvider).updateRoomStageState(roomStageState);
                            if (!isLinking) {
                                LogUtil.e(TAG, "OfficialRoomMgr---onLinMicStateUpdate---Crash,Continue LinkMic!");
                                if (mUICallback != null) {// 更新带上麦结束时间的开始事件
                                    mUICallback.onCallback(4147, null);
                                }
                            } else {
                                // 连麦中若结束时间有变化，则通知更新
                                if (isEndTimeChanged) {
                                    LogUtil.e(TAG, "OfficialRoomMgr---onLinMicStateUpdate----Update OFF Linkmic End Time");
                                    if (mUICallback != null) {
                                        mUICallback.onCallback(4103, null);
                                    }
                                }

                                if (mUICallback != null) {
                                    mUICallback.onCallback(4096, null);
                                }
                            }
                        }
                    } else {// 其他人上麦
                        // When another user is on stage, a continue notice for the user already
                        // playing returns early, and a different user already on the mic has its
                        // download stopped. The pushed uid's download then starts in the
                        // full-screen rect, and 4098 is posted. If the uid matches the current
                        // link-mic user without a continue flag, no stop precedes
                        // startDownloadMic.
                        LogUtil.e(TAG, "OfficialRoomMgr---onLinMicStateUpdate---Other is LinkMicing");

                        // 同一用户的续播通知,则不处理
                        if (roomStageState.isContinueState && mRoomStatusProvider.getLinkMicUid() == roomStageState.uid) {
                            LogUtil.e(TAG, "OfficialRoomMgr---onLinMicStateUpdate---Has AV Continue Play, uid = " + roomStageState.uid);
                            return;
                        }

                        // 已有连麦并且不是通知中的用户,则先停掉
                        if (mRoomStatusProvider.isHasLinkMicUser() && mRoomStatusProvider.getLinkMicUid() != roomStageState.uid) {
                            mAVMgr.stopAVLinkMic(mRoomStatusProvider.getLinkMicUid(), IMicAVService.LINKMIC_ORIENTION.DOWNLOAD);
                        }

                        // 先更新DATA
                        ((OfficalRoomStatusProvider)mRoomStatusProvider).updateRoomStageState(roomStageState);

                        // 其他人连麦UID起播视频
                        Rect rect = new Rect(mVideoLeft, mVideoTop, mVideoRight, mVideoBottom);
                        // The uid is passed as a decimal string, e.g. 12345 becomes "12345". The
                        // rect comes from the fields set in init.
                        mAVMgr.startDownloadMic(String.valueOf(roomStageState.uid), rect);
                        // 更新下DATA
                        ((OfficalRoomStatusProvider)mRoomStatusProvider).updateRoomStageState(roomStageState);
                        if (mUICallback != null) {
                            mUICallback.onCallback(4098, null);
                        }
                    }
                    break;
            }
            // 更新DATA
            ((OfficalRoomStatusProvider)mRoomStatusProvider).updateRoomStageState(roomStageState);
        }

        // Ready-state pushes only post UI codes or show dialogs; they never start or stop streams.
        // ready_state 1 is acted on only when the pushed uid is this account, 2 is posted for any
        // uid, and 3 prompts only while this user is linking. Other values are ignored.
        @Override
        public void onReadyStateUpdate(final RoomReadyState roomReadyState) {
            if (roomReadyState == null) {
                return;
            }
            LogUtil.i(TAG, "onReadyStateUpdate----state = " + roomReadyState.ready_state + ", uid = " + roomReadyState.uid);
            switch (roomReadyState.ready_state) {
                case 1:// 确保接收到是自己的消息才更新UI
                    LogUtil.e(TAG, "OfficialRoomMgr----onReadyStateUpdate--Recv Use will Ready Push");
                    if (roomReadyState.uid == AppRuntime.getAccount().getUid()) {
                        if (AppConfig.isPluginMode()) {
                            FragmentManager fragmentManager = NowBizPluginProxyManager.getInstance().getActivityProxy().getActivity().getFragmentManager();
                            if (fragmentManager != null)
                                DialogUtil.createOneBtnDialog(AppRuntime.getContext(), null, "你即将上麦，请前往NOW直播APP准备", "确认", dialogBtnClickListener).show(fragmentManager, "");
                        } else {
                            if (mUICallback != null) {
                                mUICallback.onCallback(4144, null);
                            }
                        }
                    }
                    break;
                case 2:
                    LogUtil.i(TAG, "onReadyStateUpdate----Recv ReadyState Confired Push");
                    if (mUICallback != null) {
                        mUICallback.onCallback(4145, null);
                    }
                    break;
                case 3:
                    LogUtil.i(TAG, "onReadyStateUpdate----Recv ReadyState Confire Timeout");

                    // 自己在连麦中才提示
                    if (mRoomStatusProvider.isLinking()){
                        // In plugin mode the prompt is a one-button dialog instead of a UI code,
                        // and it is skipped when no FragmentManager is available.
                        if (AppConfig.isPluginMode()) {
                            FragmentManager fragmentManager = NowBizPluginProxyManager.getInstance().getActivityProxy().getActivity().getFragmentManager();
                            if (fragmentManager != null) {
                                DialogUtil.createOneBtnDialog(AppRuntime.getContext(), null, "下一位未准备就绪，请前往NOW APP确认续播", "确认", dialogBtnClickListener).show(fragmentManager, "");
                            }
                        } else {
                            if (mUICallback != null) {
                                mUICallback.onCallback(4146, null);
                            }
                        }
                    }
                    break;
            }
        }
    };


    // 弹框按钮点击事件
    private CustomizedDialog.OnDialogBtnClickListener dialogBtnClickListener = new CustomizedDialog.OnDialogBtnClickListener() {
        // The click handler takes no action, so every dialog built here only informs the user.
        @Override
        public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
        }
    };

    /**
     * Handles the download stream that plays another user's link-mic video; passed to
     * OfficialAVManager in init.
     */
    private IAVEvent.IAVDownloadEvent mAVDownloadEvent = new IAVEvent.IAVDownloadEvent() {
        // On the first downloaded frame it posts 4176. If isPlayingCutsenes reports true, that
        // uid's video is paused at once, so the stream is received but playback stays paused.
        @Override
        public void onFirstFrame(long uid) {
            LogUtil.e(TAG, "OfficialRoomMgr----IAVDownloadEvent---Recv Download First Frame");
            if (mUICallback != null) {
                mUICallback.onCallback(4176, null);
            }
            if (((OfficalRoomStatusProvider)mRoomStatusProvider).isPlayingCutsenes()) {
                mAVMgr.pauseVideo(uid);
            }
        }

        // A download failure stops the download for the current link-mic uid; no UI code or toast
        // is posted here.
        @Override
        public void onFailed(int errCode, String errMsg) {
            LogUtil.e(TAG, "OfficialRoomMgr----IAVDownloadEvent---Download AV Failed, errCode = " + errCode + ", errMsg = " + errMsg);
            mAVMgr.stopAVLinkMic(mRoomStatusProvider.getLinkMicUid(), IMicAVService.LINKMIC_ORIENTION.DOWNLOAD);// 失败则停止下流
        }

        // Forwards AV resume to the room status manager; pause has no handling.
        @Override
        public void onAVResume() {
            mOfficialRoomStatusMgr.onAVResume();
        }

        @Override
        public void onAVPause() {

        }
    };

    /**
     * Handles this user's own upload stream, in both preview and real-upload modes.
     */
    private IAVEvent.IAVUploadEvent mAVUploadEvent = new IAVEvent.IAVUploadEvent() {

        // Preview mode is cleared before stopping. A later handleLinkOn therefore takes the
        // non-preview path and starts a fresh upload, instead of promoting a preview that no
        // longer runs.
        @Override
        public void onFailed(int errCode, String errMsg) {
            LogUtil.e(TAG, "Upload AV onFailed: errCode:" + errCode + ",errMsg" + errMsg);
            ((OfficalRoomStatusProvider) mRoomStatusProvider).setIsPreviewMode(false);
            mAVMgr.stopAVLinkMic(mRoomStatusProvider.getLinkMicUid(), IMicAVService.LINKMIC_ORIENTION.UPLOAD);
            UIUtil.showToast("上麦失败，请退房重试或联系管理员", false);
        }

        // In a real upload the first frame triggers the server link-on request. On a non-zero
        // result the upload is stopped and the Bundle's errMsg is shown when present, otherwise a
        // generic failure toast. In preview mode it only posts 4128 when the link-mic uid is this
        // account, or 4178 otherwise. 4177 is posted in every case.
        @Override
        public void onFirstFrame() {
            LogUtil.e(TAG, "Upload AV Success");
            if (!((OfficalRoomStatusProvider)mRoomStatusProvider).isPreviewMode()) {// 不是预览视频模式,则直接LINKON
                LogUtil.e(TAG, "IAVUploadEvent.onFirstFrame----NOT Preview MODE, will LinkON");
                mLinkMicMgr.linkMicOn(new IUIRspCallback<Bundle>() {
                    @Override
                    public void onEvent(int errCode, String errMsg, Bundle data) {
                        if (errCode != 0) {// 上麦失败，则要停止上麦
                            mAVMgr.stopAVLinkMic(mRoomStatusProvider.getLinkMicUid(), IMicAVService.LINKMIC_ORIENTION.UPLOAD);
                            if (data != null && !StringUtil.isEmpty(data.getString("errMsg", ""))) {
                                UIUtil.showToast(data.getString("errMsg", ""), false);
                            } else {
                                UIUtil.showToast("上麦失败，请退房重试或联系管理员", false);
                            }
                        }
                    }
                });
            } else {// 视频预览模式下,只通知UI
                LogUtil.e(TAG, "IAVUploadEvent.onFirstFrame----Preview MODE, Dont Nothing");
                if (mRoomStatusProvider.getLinkMicUid() == AppRuntime.getAccount().getUid()) {
                    if (mUICallback != null) {
                        mUICallback.onCallback(4128, null);
                    }
                } else {// 其他人上麦预览第一帧
                    if (mUICallback != null) {
                        mUICallback.onCallback(4178, null);
                    }
                }
            }

            if (mUICallback != null) {
                mUICallback.onCallback(4177, null);
            }
        }
    };

    /**
     * 下台
     *
     */
    public void downStage() {
        // Asks the link-mic manager to leave the stage, then stops the local upload for the
        // current link-mic uid, with no check on the first call's outcome.
        mLinkMicMgr.downStage();
        mAVMgr.stopAVLinkMic(mRoomStatusProvider.getLinkMicUid(), IMicAVService.LINKMIC_ORIENTION.UPLOAD);
    }

    /**
     * 确认上麦
     *
     */
    public void confirmLinkMic() {
        // Goes live through handleLinkOn, then posts 4096 only if the stored stage_state is
        // already 2.
        handleLinkOn();
        if (((OfficalRoomStatusProvider) mRoomStatusProvider).getRoomStageState().stage_state == 2) {
            if (mUICallback != null) {
                mUICallback.onCallback(4096, null);
            }
        }
    }

    /**
     * 处理LINKON逻辑
     *
     */
    private void handleLinkOn() {
        // There are two routes to a real upload. In preview mode with the preview showing, preview
        // mode is cleared, the draw rect is set, real upload starts and link-on is sent on
        // success. In every other case previewOrStartUploadAV(false, ...) runs; it clears preview
        // mode, so the upload listener's onFirstFrame sends link-on.
        if (((OfficalRoomStatusProvider)mRoomStatusProvider).isPreviewMode()) {// 已经是预览画面，则真实推流，并通知LINKON
            LogUtil.e(TAG, "handleLinkOn----Already Preview MODE, will LinkON");

            // 先设置推流
            final Rect rect = new Rect(mVideoLeft, mVideoTop, mVideoRight, mVideoBottom);
            if (mRoomStatusProvider.isPreviewing()) {// 预览画面已经打开
                LogUtil.e(TAG, "handleLinkOn----Already Preview MODE, 并且预览画面已经打开");
                ((OfficalRoomStatusProvider)mRoomStatusProvider).setIsPreviewMode(false);
                // Preview mode is already cleared at this point, so upload events from here on are
                // treated as a real upload by mAVUploadEvent.
                mAVMgr.setUploadLinkMicDrawRect(mRoomStatusProvider.getLinkMicUid(), rect);
                mAVMgr.startRealUpload(new IUIRspCallback() {

                    @Override
                    public void onEvent(int errCode, String errMsg, Object data) {
                        if (errCode == 0) {
                            mLinkMicMgr.linkMicOn(new IUIRspCallback<Bundle>() {

                                @Override
                                public void onEvent(int errCode, String errMsg, Bundle data) {
                                    // On a link-on failure the upload just switched on is stopped,
                                    // and the server's errMsg is preferred over the generic toast.
                                    if (errCode != 0) {// 上麦失败，则要停止上麦
                                        mAVMgr.stopAVLinkMic(mRoomStatusProvider.getLinkMicUid(), IMicAVService.LINKMIC_ORIENTION.UPLOAD);
                                        if (data != null && !StringUtil.isEmpty(data.getString("errMsg", ""))) {
                                            UIUtil.showToast(data.getString("errMsg", ""), false);
                                        } else {
                                            UIUtil.showToast("上麦失败，请退房重试或联系管理员", false);
                                        }
                                    }
                                }

                            });
                        } else {// 开启真实推流失败，停止推流
                            // If switching to real upload fails, link-on is never sent.
                            mAVMgr.stopAVLinkMic(mRoomStatusProvider.getLinkMicUid(), IMicAVService.LINKMIC_ORIENTION.UPLOAD);
                            UIUtil.showToast("上麦失败，请退房重试或联系管理员", false);
                        }
                    }
                });
            } else { // 预览画面没有打开
                LogUtil.e(TAG, "handleLinkOn----Already Preview MODE, 并且预览画面没有打开");
                previewOrStartUploadAV(false, rect);
            }
        } else {
            LogUtil.e(TAG, "handleLinkOn----NOT Preview MODE, First Start UPload AV");
            previewOrStartUploadAV(false, new Rect(mVideoLeft, mVideoTop, mVideoRight, mVideoBottom));
        }
    }

    /**
     * 详细：进入预览画面或则真实的推流,真实推流，需要等服务器LINKON
     * 在上麦前需要判断权限并进行获取权限操作。
     */
    public void previewOrStartUploadAV(final boolean isPreview, final Rect rect) {
        // Preview mode is set before the asynchronous permission check, so the upload listener
        // later reads the mode this call asked for. With CAMERA and RECORD_AUDIO granted (result
        // 0) the upload starts, after first fetching a fresh room signature when the stored one is
        // invalid. Every failure ends in a toast with no retry.
        LogUtil.e(TAG, "OfficialRoomMgr----previewOrStartUploadAV---");

        ((OfficalRoomStatusProvider) mRoomStatusProvider).setIsPreviewMode(isPreview);

        // 推流前，检测CAMERA和RECORD_AUDIO权限是否开启，回调中开启摄像头和推流
        String[] permissions = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
        SystemPermissonHelper.checkPermission(permissions, new SystemPermissonHelper.IPermissonListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == 0) {
                    LogUtil.e(TAG, "OfficialRoomMgr----previewOrStartUploadAV Has Permission:Camera And Audio!");

                    if (!mRoomStatusProvider.isSigValid()) {
                        RoomSigMgr.getRoomSigInfo(mRoomStatusProvider.getRoomId(), 9001, null, new ISigCallback<RoomSigInfo>() {
                            @Override
                            public void onEvent(int result, String msg, RoomSigInfo response) {
                                if (result == 0) {
                                    LogUtil.d(TAG, "getOfficialRoomUploadSig: Success!");
                                    // The response must be stored before startUploadMic, because
                                    // the upload reads the signature back through getSig.
                                    OfficialRoomMgr.this.mRoomStatusProvider.updateRoomSigInfo(response);
                                    mAVMgr.startUploadMic(mRoomStatusProvider.getLinkMicType(), isPreview, mRoomStatusProvider.getSig(), rect);
                                } else {
                                    LogUtil.d(TAG, "getOfficialRoomUploadSig: Failed!"
                                            + ", errMsg = " + msg
                                            + ", errCode = " + result);
                                    UIUtil.showToast("上麦失败，请退房重试或联系管理员", false);
                                }
                            }
                        });
                    }else {
                        mAVMgr.startUploadMic(mRoomStatusProvider.getLinkMicType(), isPreview, mRoomStatusProvider.getSig(), rect);
                    }
                } else {
                    LogUtil.e(TAG, "OfficialRoomMgr----previewOrStartUploadAV NO Permission:Camera And Audio!");
                    // A denied permission ends here, and the preview mode set above stays as
                    // requested.
                    UIUtil.showToast("上麦失败，请退房重试或联系管理员", false);
                }
            }
        });
    }

    /**
     * Passes the UI callback to the base class and to all four sub-managers. The managers are
     * dereferenced directly, so init must have run first.
     */
    @Override
    public void registerRoomServiceCallback(IExtRoomService.OnUIEvent UICallback) {
        super.registerRoomServiceCallback(UICallback);
        mOfficialRoomStatusMgr.registerUICallback(UICallback);
        mProgramListMgr.registerUICallback(UICallback);
        mLinkMicMgr.registerUICallback(UICallback);
        mAVMgr.registerUICallback(UICallback);
    }

    /**
     * Maps a manager type to its sub-manager. Any unlisted type, including null, gets a no-op
     * IManager, so unmatched types never yield null; matched types return the field, which is null
     * before init.
     */
    public IManager getBusinessManager(IManager.Official_24Hour_ManagerType managerType) {
        IManager retManager = new IManager() {
            @Override
            public void unRegisterUICallback() { }

            @Override
            public void registerUICallback(IExtRoomService.OnUIEvent UICallback) { }
        };
        if (managerType == IManager.Official_24Hour_ManagerType.MANAGER_TYPE_STATUS) {
            retManager = mOfficialRoomStatusMgr;
        } else if (managerType == IManager.Official_24Hour_ManagerType.MANAGER_TYPE_AnchorList) {
            retManager = mProgramListMgr;
        } else if(managerType == IManager.Official_24Hour_ManagerType.MANAGER_TYPE_LINKMIC){
            retManager = mLinkMicMgr;
        } else if (managerType == IManager.Official_24Hour_ManagerType.MANAGER_TYPE_AV) {
            retManager = mAVMgr;
        }
        return retManager;
    }

    /**
     * Computes the draw rect and builds the four managers from services looked up by string key.
     * The status manager receives mRoomStatusEvent and the AV manager receives both AV listeners,
     * which is how pushes and stream results reach this class.
     */
    public void init() {
        mVideoLeft = 0;
        mVideoRight = DeviceManager.getScreenWidth(AppRuntime.getContext());
        mVideoTop = 0;
        mVideoBottom = DeviceManager.getActivityWindowVisibleHeight(NowBizPluginProxyManager.getInstance().getNowAVProxy().getAvActivityProxy().getActivity());

        // Each cast must match the type registered under its key, or a ClassCastException is
        // thrown here.
        IRoomStatusService roomStatusService = (IRoomStatusService) mServiceCenter.getService("official_room_status");
        IRoomProgramService roomProgramService = (IRoomProgramService) mServiceCenter.getService("official_room_programlist");
        IOfficialLinkMicService roomLinkMicService = (IOfficialLinkMicService) mServiceCenter.getService("official_room_linkmic");
        IMicAVService avService = (IMicAVService) mServiceCenter.getService("mediaplayer");
        mProgramListMgr = new ProgramListMgr(roomProgramService, mRoomStatusProvider);
        mOfficialRoomStatusMgr = new OfficialRoomStatusMgr(mRoomStatusProvider, roomStatusService, mRoomStatusEvent);
        mLinkMicMgr = new OfficialLinkMicMgr(mRoomStatusProvider, roomLinkMicService);
        mAVMgr = new OfficialAVManager(avService, mRoomStatusProvider, mAVDownloadEvent, mAVUploadEvent);
    }

    /**
     * Resets the rect and detaches the UI callback from the base class and every sub-manager, then
     * tells the status manager the room is being exited. Last, it stops the active stream: upload
     * when this user is linking, otherwise download only when the stored stage_state is 2.
     */
    public void unInit() {
        mVideoLeft = mVideoTop = mVideoBottom = mVideoRight = 0;
        super.registerRoomServiceCallback(null);
        mOfficialRoomStatusMgr.unRegisterUICallback();
        mProgramListMgr.unRegisterUICallback();
        mLinkMicMgr.unRegisterUICallback();
        mAVMgr.unRegisterUICallback();
        mOfficialRoomStatusMgr.onExitRoom();
        if (mRoomStatusProvider.isLinking()) {
            mAVMgr.stopAVLinkMic(mRoomStatusProvider.getLinkMicUid(), IMicAVService.LINKMIC_ORIENTION.UPLOAD);// 退房时，中断AV连麦
        } else {
            if (((OfficalRoomStatusProvider)mRoomStatusProvider).getRoomStageState().stage_state == 2) {
                mAVMgr.stopAVLinkMic(mRoomStatusProvider.getLinkMicUid(), IMicAVService.LINKMIC_ORIENTION.DOWNLOAD);// 退房时，中断AV下流播放
            }
        }
    }
}
