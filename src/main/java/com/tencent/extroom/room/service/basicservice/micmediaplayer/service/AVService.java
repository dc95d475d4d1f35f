/*
 * Concrete media service that builds its collaborators in the constructor: one AVBasicMgr for the
 * room stream, plus one upload and one download link-mic player. It forwards room-level stream,
 * init, pause and resume calls to the AVBasicMgr.
 */
package com.tencent.extroom.room.service.basicservice.micmediaplayer.service;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.extroom.room.service.basicservice.micmediaplayer.controller.AVBasicMgr;
import com.tencent.extroom.room.service.basicservice.micmediaplayer.controller.DownloadLinkMicPlayer;
import com.tencent.extroom.room.service.basicservice.micmediaplayer.controller.UploadLinkMicPlayer;

import java.util.List;

/**
 * 音视频相关接口
 */

public class AVService extends BaseMicAVService {

    /**
     * The isAVSdk value is passed only to AVBasicMgr; the players are created without it.
     */
    public AVService(int isAVSdk) {
        mAVBasicMgr = new AVBasicMgr(isAVSdk);
        mUploadLinkMic = new UploadLinkMicPlayer();
        mDownloadLinkMic = new DownloadLinkMicPlayer();
    }

    @Override
    public void removePushListener() {
        // The constructor always assigns these fields, so this override needs no null checks,
        // unlike the base version.
        mOnPush = null;
        mAVBasicMgr.setAVPushListener(null);
        mUploadLinkMic.setAVPushListener(null);
    }

    @Override
    public void openRoomAVStream(long roomid, List<String> uids) {
        // 开始接收房间内的音频流，事件回调
        mAVBasicMgr.openAVStreamByUid(roomid, uids);
    }

    @Override
    public void closeRoomAVStream() {
        // 停止音频流的接收，并回收他相关的资源
        mAVBasicMgr.stopAVStream();
    }

    @Override
    public void initAVModule(Context context, ViewGroup rootView, RoomContextNew roomContext) {
        mAVBasicMgr.init(context, rootView, roomContext);
    }

    @Override
    public void pauseRoomAV() {
        mAVBasicMgr.pause();
    }

    @Override
    public void resumeRoomAV() {
        mAVBasicMgr.resume();
    }
}
