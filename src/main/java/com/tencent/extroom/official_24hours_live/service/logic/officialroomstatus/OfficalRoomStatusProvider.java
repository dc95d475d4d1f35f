/*
 * In-memory state for the official room. It holds the ids, content type, background and call
 * flags, the stage (link-mic) and ready states, the latest status seq, the program list, the
 * switch video URL and the preview flag. OfficialRoomStatusMgr writes the seq and states here, and
 * the link-mic manager reads the room id. Queries such as isLinking and getLinkMicUid work out
 * their answer from the stored stage state and the signed-in account's uid.
 */
package com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus;

import com.tencent.extroom.official_24hours_live.model.ProgramInfo;
import com.tencent.extroom.official_24hours_live.model.RoomReadyState;
import com.tencent.extroom.official_24hours_live.model.RoomStageState;
import com.tencent.extroom.room.service.logic.roomstatus.BaseRoomProvider;
import com.tencent.now.app.AppRuntime;

import java.util.List;

/**
 * 主要保存各种状态的值，方便管理
 */
public class OfficalRoomStatusProvider extends BaseRoomProvider {

    private long mRoomId;   //房间号
    private long mRoomOwnerId;  //房主ID
    private int mContentType;  //直播间内容: 视频,音频等
    private boolean mIsBackground;   //APP是否处于后台
    private boolean mIsCalling;    //是否来电中

    public boolean isPlayingCutsenes() {
        return mIsPlayCutsenes;
    }

    public void setIsPlayingCutSenes(boolean isPlay) {
        this.mIsPlayCutsenes = isPlay;
    }

    /**
     * Set and read only through the two accessors above.
     */
    private boolean mIsPlayCutsenes = false;

    @Override
    public void cleanRoomStatusAndSeq() {
        // A seq of -1 makes OfficialRoomStatusMgr.checkPushValid accept the next push whatever its
        // seq. mFirstRoomstageState is not reset here.
        mStateSeq = -1;
        mRoomStageState = RoomStageState.EMPTY_NONE;
        mRoomReadyState = RoomReadyState.EMTPY_NONE;
    }

    /**
     * UI
     */
    private List<ProgramInfo> mRoomProgramList;
    private String mSwitchVideoUrl;
    private boolean mIsPreviewMode;  //是否预览模式

    /**
     * 房间内上麦状态，主持人上下麦，管理员代替主播做音视频操作都会更新这里
     */
    private RoomStageState mFirstRoomstageState = RoomStageState.EMPTY_NONE;  //进入房间后首次获取到的Satus状态
    /**
     * Replaced as a whole object by updateRoomStageState.
     */
    private RoomStageState mRoomStageState = RoomStageState.EMPTY_NONE;
    private RoomReadyState mRoomReadyState = RoomReadyState.EMTPY_NONE;
    /**
     * -1 means no status has been applied yet.
     */
    private long mStateSeq = -1;   //最新的状态seq


    public OfficalRoomStatusProvider() {
    }

    /**
     * 有用户上麦就返回true
     */
    @Override
    public boolean isHasLinkMicUser() {
        // stage_state 1 or 2 counts as a user on the mic. Any other value, or a null state, gives
        // false.
        if (mRoomStageState != null) {
            //连接中代表正在上麦
            return (mRoomStageState.stage_state == 2
                    || mRoomStageState.stage_state == 1);
        }
        return false;
    }

    /**
     * 当前自己正在上麦
     */
    @Override
    public boolean isLinking() {
        //最新的状态是自己上麦
        if (mRoomStageState != null) {
            //连接中代表正在上麦
            return (mRoomStageState.stage_state == 2
                    || mRoomStageState.stage_state == 1 )
                    && mRoomStageState.uid == AppRuntime.getAccount().getUid();
        }
        // A null stage state means not linking. Otherwise the check above also needs the stage uid
        // to equal the signed-in account's uid, so another user on the mic gives false.
        return false;
    }

    @Override
    public int getLinkMicType() {
        // Always 0, whatever the stage state.
        return 0;
    }

    /**
     * 获取当前麦上用户ID
     */
    @Override
    public long getLinkMicUid() {
        // 等待中或连接中，都显示上麦用户是该uid
        if (mRoomStageState != null) {
            if (mRoomStageState.stage_state == 2
                    || mRoomStageState.stage_state == 1) {
                // For example, stage_state 1 with uid 123 returns 123, while stage_state 0 falls
                // through to 0.
                return mRoomStageState.uid;
            }
        }
        return 0;
    }

    /**
     * 设置播放类型
     */
    @Override
    public void setContentType(int contentType) {
        this.mContentType = contentType;
    }

    @Override
    public int getContentType() {
        return this.mContentType;
    }

    @Override
    public void setRoomId(long roomId) {
        this.mRoomId = roomId;
    }

    @Override
    public long getRoomId() {
        return this.mRoomId;
    }

    @Override
    public void setRoomOwnerId(long ownerId) {
        this.mRoomOwnerId = ownerId;
    }

    @Override
    public long getRoomOwnerId() {
        return this.mRoomOwnerId;
    }

    @Override
    public int getRoomBussinessType() {
        return 4;
    }

    @Override
    public int getRoomType() {
        return 9001;
    }

    @Override
    public boolean isBackground() {
        return mIsBackground;
    }

    @Override
    public void setBackground(boolean isBackground) {
        this.mIsBackground = isBackground;
    }

    @Override
    public boolean isCalling() {
        return mIsCalling;
    }

    @Override
    public void setCallStatus(boolean isCalling) {
        this.mIsCalling = isCalling;
    }

    @Override
    public boolean isAllowAVStreamPlay(long preAdminUid) {
        // The admin uid is ignored; playback is always allowed here.
        return true;
    }


    public void updateRoomStageState(RoomStageState recvRoomStageState) {
        // While the stored state's uid is -1, each received state is also kept as the first state.
        // Once a state with another uid has been stored, the first state stops changing.
        if (mRoomStageState.uid == -1 ) {
            mFirstRoomstageState = recvRoomStageState;
        }
        // Stores the given object itself. The continue-play handler in OfficialRoomStatusMgr
        // changes this same object in place and then passes it back here.
        mRoomStageState = recvRoomStageState;
    }

    public RoomStageState getRoomStageState() {
        return mRoomStageState;
    }

    public RoomStageState getFirstRoomStageState() {
        return mFirstRoomstageState;
    }

    public void updateRoomReadyState(RoomReadyState recvRoomReadyStage) {
        mRoomReadyState = recvRoomReadyStage;
    }
    public RoomReadyState getRoomReadyState() {
        return mRoomReadyState;
    }

    public void setStateSeq(long seq) {
        this.mStateSeq = seq;
    }

    public long getStateSeq() {
        return mStateSeq;
    }


    public void updateProgramList(List<ProgramInfo> infoList) {
        // The list is kept as given; callers share it.
        mRoomProgramList = infoList;
    }

    public List<ProgramInfo> getRoomProgramList() {
        return mRoomProgramList;
    }

    public void updateSwitchVideoUrl(String url) {
        mSwitchVideoUrl = url;
    }

    public String getSwithcVideoUrl() {
        return mSwitchVideoUrl;
    }

    /**
     * 本人是否在ReadyStatus
     */
    public boolean isReadyBySelf() {
        // mRoomReadyState must be non-null; updateRoomReadyState must not be given null.
        return mRoomReadyState.uid == AppRuntime.getAccount().getUid();
    }

    public void setIsPreviewMode(boolean isPreviewMode) {
        mIsPreviewMode = isPreviewMode;
    }

    public boolean isPreviewMode() {
        return mIsPreviewMode;
    }
}
