/*
 * Shared room keys and codes: three string keys, integer referer source codes and a sentinel for
 * an unknown position. The referer values are not sequential; for example, OFFLINE_PUSH_OTHER is
 * 24, CHANNEL_LIST is 101 and NEARBY_QQ is written in hex.
 */
package com.tencent.now.app.videoroom;

public interface RoomConst {

    String REFERER = "referer";

    String IS_SWITCH_ROOM_BEGINNER = "is_switch_room_beginner";

    String IS_LOCAL_SIGN_IN = "is_local_sign_in";

    /**
     * 未知来源
     */
    int REFERER_UNKNOWN = 0;
    /**
     * 首页/直播推荐
     */
    int REFERER_RECOMMEND = 1;
    /**
     * 首页/关注
     */
    int REFERER_SUBSCRIBE = 2;
    /**
     * 推送
     */
    int REFERER_OFFLINE_PUSH_LIVE = 3;
    /**
     * 其他类型推送
     */
    int REFERER_OFFLINE_PUSH_OTHER = 24;
    /**
     * 话题
     */
    int REFERER_TOPIC = 5;
    /**
     * 同城
     */
    int REFERER_CITY = 10;
    /**
     * 附近
     */
    int REFERER_NEARBY = 11;
    // 附近(qq)
    int REFERER_NEARBY_QQ = 0x2711;

    int REFERER_ACROSSLINKMIC = 21;

    /**
     * 频道列表
     */
    int REFERER_CHANNEL_LIST = 101;

    /**
     * 未知位置
     */
    int POSITION_UNKNOWN = -10000;
}
