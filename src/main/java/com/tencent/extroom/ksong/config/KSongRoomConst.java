/*
 * Integer constants for the karaoke room, grouped in nested interfaces for user status, mic type,
 * online status, user identity and room mode, plus top-level referrer codes.
 */
package com.tencent.extroom.ksong.config;

public interface KSongRoomConst
{
    public interface RoomUserStatus
    {
        int ROOM_USER_STATUS_DEFAULT = 0;//未排序
        int ROOM_USER_STATUS_ORDER = 1;//已排序
        int ROOM_USER_LINK_CONFIRMING = 2;//正在进入连麦
        int ROOM_USER_STATUS_LINKING = 3;//连麦
    }

    /**
     * 麦的类型
     */
    public interface MicOnType
    {
        /**
         * -1 marks no mic and sits below the valid types 0 to 2.
         */
        int MIC_INVALID = -1;
        int MIC_ON_VIDEO = 0;//视频连麦
        int MIC_ON_AUDIO = 1;//音频连麦
        int MIC_SPEAKER = 2;//听众麦
    }

    public interface RoomOnlineStatus
    {
        int ROOM_STATUS_OFFLINE = 0;
        int ROOM_STATUS_ONLINE = 1;
        /**
         * Value 2 is unused in this group; destroy is 3.
         */
        int ROOM_STATUE_DESTROY = 3;  //房间解散
    }

    public interface UserIdentityType
    {
        /**
         * -1 marks an identity that has not been set yet, kept apart from the real roles 0 to 2.
         */
        int USER_IDTENTITY_TYPE_NONE = -1; // 未初始化的身份，即默认值
        int USER_IDTENTITY_TYPE_GENERAL = 0; // 一般用户
        int USER_IDTENTITY_TYPE_OWNER = 1; // 房间创建者
        int USER_IDTENTITY_TYPE_ADMIN = 2; // 房间控制者
    }

    public interface KRoomMode
    {
        int ORIGINAL_MODE = 1;
        int KARAOKE_MODE = 2;
    }

    int REFERER_UNKNOWN = 0;
    int REFERER_ROOM_FANSGROUP = 2001; // 粉丝团入口  直播间入口
    int REFERER_USERCENTER_FANSGROUP = 2002;  //粉丝团入口  个人中心入口
    /**
     * This shares 0 with REFERER_UNKNOWN, so the two cannot be told apart by value.
     */
    int REFER_ROOM_CREATE = 0;
    int REFER_ROOM_FOLLOW = 2;
    int REFER_ROOM_DESTROY = 2006;
    int REFER_ROOM_FEEDS = 6;
    int REFER_HI_PLAY = 20;
}
