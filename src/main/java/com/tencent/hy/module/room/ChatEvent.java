/*
 * A chat-area entry: event holds one of the Event codes, content carries a payload typed only as
 * Object, and status matches the Status constants from 0 to 2. vipResId defaults to 0.
 */
package com.tencent.hy.module.room;

public class ChatEvent {

    public static class Event
    {
        /**
         * Codes in the 0x1000 range are chat and offline entries; codes in the 0x2000 range are
         * broadcast notifications.
         */
        public static final int CHAT = 0x1001;
        public static final int OFFLINE = 0x1002;

        public static final int BC_FREEGIFT_SHOW = 0x2001;

        public static final int BC_PAYGIFT_SHOW = 0x2002; //付费礼物展示

        public static final int BC_USER_ENTER = 0x2003;// 入场通知

        public static final int BC_SYS_TIPS = 0x2004;// 系统提示

        public static final int BC_FOLLOW_ANCHOR = 0x2005;// 关注主播
        public static final int BC_FLEXIBLE_ITEM = 0x2006;// 可扩展通知

        public static final int BC_CHAT_EFFECT = 0x2007;// 聊天界面特效通知

        public static final int BC_ENTRANCE_GROUP = 0x2008;// 入场分组通知

        public static final int BC_USER_CLICK_FREE_GIFT = 0x2009;// 免费礼物点击结果
    }

    /**
     * Stages of an entry's status, from confirming (0) through confirmed (1) to progress (2).
     */
    public static class Status
    {
        public static final int CONFIRMING = 0;
        public static final int CONFIRMED = 1;
        public static final int PROGRESS = 2;
    }


    public int event;
    public Object content;
    public int status;
    public int vipResId = 0;
}
