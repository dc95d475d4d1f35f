/*
 * Declares the lifecycle that upload and download link-mic players share, and extends
 * HandlerKeyable so ThreadCenter tasks can be keyed to a player and cleared by it.
 */
package com.tencent.extroom.room.service.basicservice.micmediaplayer.controller;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.extroom.room.service.basicservice.IMicAVService;

/**
 * 连麦推流播放器接口
 */
public interface BaseLinkMicPlayer extends ThreadCenter.HandlerKeyable {
    int MEDIA_VIDEO_VOICE = 0;
    int MEDIA_VOICE = 1;//纯音频

    void init();

    void unInit();

    void setAVSDK(int avSdkType);

    void setAVPushListener(IMicAVService.OnMediaPlayerPushListener l);

    void stopLinkMic();

    void resumeVideo();

    void pauseVideo();

}
