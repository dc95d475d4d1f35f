/*
 * Contract for sending chat text, reading a sent-chat count and requesting offline messages, with
 * the 100-message offline limit declared as a constant.
 */
package com.tencent.hy.module.room;

public interface Chatter {

    /**
     * 允许同时存在的历史离线消息的最大数量
     */
    public static final int MAX_OFFLINE_MESSAGES_COUNT = 100;

    public boolean say(String content);

    public long getSendChatCount();

    /**
     * 查询相对当前房间，已经过去 Period 时间的离线消息，限制数量为 number
     */
    boolean queryOfflineMessages(int timePeriod, int number);

}
