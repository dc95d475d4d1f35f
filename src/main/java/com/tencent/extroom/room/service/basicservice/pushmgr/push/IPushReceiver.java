package com.tencent.extroom.room.service.basicservice.pushmgr.push;

/**
 * 直播房间状态变更推送
 */
public interface IPushReceiver {

    /**
     * 推送业务
     */
    public interface PushBusiness{
        //多人点歌
        int PUSH_KSONG = 1;
        //24小时直播间
        int PUSH_OFFICIAL = 2;
    }

    /**
     * 推送类型
     */
    public interface PushType {
        //默认类型
        int PUSH_TYPE_DEFAULT = -1;

        //-----------------------------多人点歌推送------------------
        //点歌台上主播状态变更（确认开始上麦）推送
        int PUSH_TYPE_KSONG_CONFIRM_LINKMIC_ON = 0x100;
        //点歌台顺序变更或者列表变更推送
        int PUSH_TYPE_KSONG_ORDER_LIST_CHANGE = 0x101;
        //点歌台上连麦结束
        int PUSH_TYPE_KSONG_LINKMIC_STATE_CHANGE = 0x102;
        //房间卡顿通知（伴奏）
        int PUSH_TYPE_KSONG_ACCOMPANY = 0x103;
        //房间状态变更推送
        int PUSH_TYPE_KSONG_ROOM_STATE = 0x104;
        //礼物消息
        int PUSH_TYPE_KSONG_GIFT_INFO = 0x105;
        //禁止点歌
        int PUSH_TYPE_KSONG_FORBID_KSONG = 0x106;

        //-----------------------------24小时直播间推送------------------
        //主播列表状态变更通知
        int PUSH_TYPE_OFFICIAL_ANCHOR_LIST_UPDATE = 0x201;
        //房间状态变更通知
        int PUSH_TYPE_OFFICIAL_ROOM_STATE_UPDATE = 0x202;
        //点歌台上主播状态变更（确认开始上麦）推送
        int PUSH_TYPE_OFFICIAL_CONFIRM_READY = 0x203;

    }

    /**
     * 接收房间推送
     *
     * @param data 服务器透传数据
     */
    void onPush(byte[] data);

    /**
     * 获取推送消息类型
     *
     * @return 推送类型
     */
    int getPushType();
}
