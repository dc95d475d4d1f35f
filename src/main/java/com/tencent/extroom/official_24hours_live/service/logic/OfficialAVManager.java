/*
 * Audio/video manager for the official round-the-clock room. It keeps the wiring of
 * BaseRoomAVManager and turns off that class's room-specific hooks: each override either does
 * nothing or returns false. The base class decides what a false return leads to.
 */
package com.tencent.extroom.official_24hours_live.service.logic;

import com.tencent.extroom.room.service.basicservice.IMicAVService;
import com.tencent.extroom.room.service.logic.avmgr.BaseRoomAVManager;
import com.tencent.extroom.room.service.logic.avmgr.IAVEvent;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;

/**
 * Des: 直播中心音视频层Manager,管理音视频的开启关闭逻辑
 */
public class OfficialAVManager extends BaseRoomAVManager {

    public OfficialAVManager(IMicAVService avService, IRoomProvider roomProvider, IAVEvent.IAVDownloadEvent AVDownloadEvent,
                             IAVEvent.IAVUploadEvent AVUploadEvent) {
        // Every dependency goes straight to the base class; this subclass keeps no state of its
        // own.
        super(avService, roomProvider, AVDownloadEvent, AVUploadEvent);
    }

    @Override
    protected boolean doSomethingAfterStopLinkMic() {
        return false;
    }

    @Override
    protected void startAudioUploadByAdmin() {}

    @Override
    protected boolean predoAudioAndVideoChange(long roomId , int linkType){
        return false;
    }

    @Override
    protected boolean predoUploadMic() {
        return false;
    }
}
