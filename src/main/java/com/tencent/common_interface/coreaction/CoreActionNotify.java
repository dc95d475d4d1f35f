/*
 * Defines the string keys and integer action codes for core action notifications, both kept in the
 * nested CoreActionTAG class.
 */
package com.tencent.common_interface.coreaction;

public class CoreActionNotify {

    /**
     * The action codes below are written in hex but run 1 to 12 with no gaps, for example 0x0a for
     * the room activity onStop is 10 and 0x0c for login success is 12; the four room activity
     * codes cover create, start, stop and destroy only.
     */
    public class CoreActionTAG {
        /**
         * Key strings are lower camelCase, so none equal the upper-case keys in AccountConst.
         */
        public static final String KEY_ACTION = "coreAction";
        public static final String KEY_UID = "uid";
        public static final String KEY_IMEI = "imei";
        public static final String KEY_SOURCE = "source";
        public static final String KEY_ROOM_ID = "roomId";
        public static final String KEY_WATCH_TIME = "watchTime";
        public static final String KEY_TARGET_ID = "targetId";
        public static final String KEY_GIFT_TAB_ID = "giftTabId";
        public static final String KEY_ANCHOR_ID = "anchorId";
        public static final String KEY_GIFT_ID = "giftId";
        public static final String KEY_GIFT_PRICE = "giftPrice";
        public static final String KEY_GIFT_COUNT = "giftCount";
        public static final String KEY_GIFT_NAME = "giftName";
        public static final String KEY_TIME_STAMP = "timeStamp";

        // core 广播事件
        // 进入房间
        public static final int ACTION_ENTER_ROOM = 0x01;
        // 退出房间
        public static final int ACTION_CLOSE_ROOM = 0x02;
        // 点击分享按钮
        public static final int ACTION_CLICK_SHARE_BTN = 0x03;
        // 点击礼物按钮
        public static final int ACTION_CLICK_GIFT_BTN = 0x04;
        // 点击礼物装扮tab
        public static final int ACTION_CLICK_GIFT_TAB = 0x05;
        // 发送礼物
        public static final int ACTION_SEND_GIFT = 0x06;
        // 追加关注/取消关注
        public static final int ACTION_SUBSCRIBE = 0x07;
        // RoomActivity onCreate
        public static final int ACTION_ROOMACTIVITY_ONCREATE = 0x08;
        // RoomActivity onStart
        public static final int ACTION_ROOMACTIVITY_ONSTART = 0x09;
        // RoomActivity onStop
        public static final int ACTION_ROOMACTIVITY_ONSTOP = 0x0a;
        // RoomActivity onDestroy
        public static final int ACTION_ROOMACTIVITY_ONDESTROY = 0x0b;
        // 登录成功
        public static final int ACTION_LOGIN_SUCCESS = 0x0c;

    }
}
