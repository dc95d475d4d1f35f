/*
 * Declares the stage and mic contract of a room's dating list: requests to go on or off the video,
 * audio or mic-controlled stage, queries of the current user's rights and position, and the room's
 * mode values. State changes reach callers through listener and observer pairs that are registered
 * with add and dropped with remove. It extends IODObjLifeCycle, so an implementation also follows
 * that lifecycle.
 */
package com.tencent.now.od.logic.kernel.roommgr;

import com.tencent.jungle.videohub.proto.nano.MicStatusReportReq;
import com.tencent.now.od.logic.common.IODObjLifeCycle;
import com.tencent.now.od.logic.kernel.roommgr.stage.BiggestVideoMicOffTipListener;
import com.tencent.now.od.logic.kernel.roommgr.stage.IResultListener;
import com.tencent.now.od.logic.kernel.roommgr.stage.IStageResultListener;
import com.tencent.now.od.logic.kernel.roommgr.stage.RoomModeListener;
import com.tencent.now.od.logic.kernel.roommgr.stage.SelfOnStageObserver;
import com.tencent.now.od.logic.kernel.roommgr.stage.StageChangeListener;
import com.tencent.now.od.logic.kernel.roommgr.stage.VideoViewListener;
import com.tencent.now.od.logic.waiting.RoomStageInfo;

public interface IODDatingList extends IODObjLifeCycle {

    void onEnteredAVRoom();

    /**
     * Each setOn and setOff request returns nothing; its outcome is delivered later through the
     * given IStageResultListener.
     */
    void setOnFirstStage(IStageResultListener listener);

    void setOnStage(IStageResultListener listener);

    void setOnAudioStage(IStageResultListener listener);

    void setOnControlMicStage(IStageResultListener listener);

    void setOnChiefWaitingList(IStageResultListener listener);

    void setOffStage(IStageResultListener listener);

    void setOffAudioStage(IStageResultListener listener);

    void setOffControlMicStage(IStageResultListener listener);

    /**
     * Despite the "is" name this returns void; the answer comes back through the IResultListener.
     */
    void isSelfLoveAnchor(IResultListener listener);

    RoomStageInfo getRoomStageInfo();

    /**
     * Each add here pairs with the remove below it; a listener that is never removed keeps
     * receiving stage changes.
     */
    void addStageChangeListener(StageChangeListener listener);

    void removeStageChangeListener(StageChangeListener listener);

    void addSelfOnStageObserver(SelfOnStageObserver observer);

    void removeSelfOnStageObserver(SelfOnStageObserver observer);

    /**
     * These boolean queries answer synchronously from whatever state the implementation holds at
     * call time.
     */
    boolean isSelfOnStageWithTypeVideo();

    boolean isSelfOnStageWithTypeAudio();

    boolean isSelfHasVideoRight();

    boolean isSelfHasAudioRight();

    void addVideoViewListener(VideoViewListener listener);

    void removeVideoViewListener(VideoViewListener listener);

    void onVideoViewCreate();

    boolean isControlMic();

    boolean isLiveHostMode();

    boolean isLiveMaixuMode();

    void addRoomModeListener(RoomModeListener listener);

    void removeRoomModeListener(RoomModeListener listener);

    /**
     * The three mode getters return plain ints whose meaning the implementation defines; no
     * constants for them are declared here.
     */
    int getLiveExtraMode();

    int getRoomMode();

    int getRoomModeExtraType();

    /**
     * 上报麦位状态变化
     * @param statusReportReq
     */
    void reportMicStatus(MicStatusReportReq statusReportReq);

    void setBiggestVideoMicOffTipListener(BiggestVideoMicOffTipListener listener);

    /**
     * Nested callback with a single no-argument onInit hook.
     */
    interface InitListener {

        void onInit();
    }
}
