/*
 * Groups raw integer constants for room kinds, mic modes, room event IDs, link-mic room kinds and
 * live kinds into nested interfaces, and callers compare plain ints against them. Values overlap
 * across groups: 4 is both OFFICE_ROOM_LINKMIC and LIVE_TYPE_OFFICEROOM, so a number only has
 * meaning together with its group.
 */
package com.tencent.extroom.room.config;

public interface RoomConst {
    public interface RoomType
    {
        int     ROOM_TYPE_KSONG          = 2001;//k歌房
        int     ROOM_TYPE_WAWAJ          = 4001;//娃娃机房
        int     ROOM_TYPE_GAME           = 3001;//游戏公会房
        int     ROOM_TYPE_ANSWER         = 8001;//答题房
        int     ROOM_TYPE_ONE_TO_ONE     = 5001;//一对多视频连线
        int     ROOM_TYPE_OFFICIAL       = 9001;//官方24小时房间
    }

    public interface MicOnType
    {
        /**
         * -1 means no mic; it differs from 0, which is the video mic.
         */
        int    MIC_INVALID               = -1;//未开
        int    MIC_ON_VIDEO              = 0;//虚拟号上视频麦，摄像头没开
        int    MIC_ON_AUDIO              = 1;//虚拟号上音频麦
    }

    public interface RoomEventId
    {
        /**
         * Event IDs start at 0x10000 (65536) and rise by one up to AV_PLAYER_TOUCH at 0x10005.
         */
        int LINKMIC_UPLOAD_FIRST_FRAME  = 0x10000;
        int LINKMIC_DOWNLOAD_FIRST_FRAME= 0x10001;
        int LINKMIC_USER_LEAVE          = 0x10002;
        int LINKMIC_USER_COMEBACK       = 0x10003;
        int LINKMIC_AV_STOP             = 0x10004;
        int AV_PLAYER_TOUCH             = 0x10005;
    }


    public interface LinkMicRoomType
    {
        int    VIDEO_LINKMIC = 1;  //视频连麦
        int    KTV_LINKMIC = 2;    //KTV连麦
        int    GAME_LINKMIC = 3;   //游戏连麦
        int    OFFICE_ROOM_LINKMIC = 4; //多人互动、节目直播
    }

    public interface RoomLiveType
    {
        int    LIVE_TYPE_VIDEO = 0; //视频直播
        int    LIVE_TYPE_AUDIO = 1; //语音直播'
        int    LIVE_TYPE_KTV = 2; //KTV直播
        int    LIVE_TYPE_GAME = 3; //游戏直播
        int    LIVE_TYPE_OFFICEROOM = 4; //官频OFFCIALROOM
        /**
         * Both 4 and 5 are marked as official room live kinds.
         */
        int    LIVE_TYPE_OFFICEROOM_NEW = 5; //官频OFFCIALROOM
        int    LIVE_TYPE_OD = 6; //OD成员房
    }
}
