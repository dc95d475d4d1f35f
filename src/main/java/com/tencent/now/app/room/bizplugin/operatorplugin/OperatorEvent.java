/*
 * Event for a room UI action such as chat, share, gift, record or camera switch, identified by one
 * of the integer type constants. The constructor used decides the optional payload: a red-dot
 * flag, a gift id or extra string content. Its public createdView field can also carry a View
 * along with the event.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin;

import android.view.View;

public class OperatorEvent {
    /**
     * 点击聊天事件
     */
    public static final int TYPE_CHAT_CLICK = 0;

    /**
     * 私信
     */
    public static final int TYPE_PRIVATEMSG_CLICK = 1;

    /**
     * 点击下载事件
     */
    public static final int TYPE_DOWNLOAD_CLICK = 2;

    /**
     * 点击分享
     */
    public static final int TYPE_SHARE_CLICK = 3;

    /**
     * 点击礼物事件
     */
    public static final int TYPE_GIFT_CLICK = 4;

    /**
     * 录制事件
     */
    public static final int TYPE_RECORD_CLICK = 5;

    /**
     * 展开更多事件
     */
    public static final int TYPE_MORE_CLICK = 6;

    /**
     * 清屏
     */
    public static final int TYPE_CLEANSCREEN_CLICK = 7;

    /**
     * 音乐
     */
    public static final int TYPE_MUSIC_CLICK = 8;

    /**
     * 美肤
     */
    public static final int TYPE_SKINCARE_CLICK = 9;

    /**
     * 切换摄像头
     */
    public static final int TYPE_SWITCHCAMER_CLICK = 10;

    /**
     * 火箭
     */
    public static final int TYPE_ROCKET_CLICK = 11;

    /**
     * 水平翻转镜像
     */
    public static final int TYPE_CAMERA_MIRROR = 12;

    /**
     * 私信入口
     */
    public static final int Type_PRIVATECENTER = 13;

    /**
     * 主播倒数结束
     */
    public static final int TYPE_ANCHOR_COUNTDOWN_FINISH = 14;

    /**
     * 首充按钮
     */
    public static final int TYPE_FIRST_RECHARGE_CLICK = 15;

    public int type;
    /**
     * Only the (int, long) constructor overrides this default of 0x7FFFFFFF, which equals
     * Integer.MAX_VALUE but is held in a long.
     */
    public long giftId = 0x7FFFFFFF;
    public String extContent;
    public boolean showReddot;
    public View createdView;

    /**
     * Each constructor sets type and at most one payload, and every other field keeps its default
     * of false, null or the gift id default.
     */
    public OperatorEvent(int t,boolean show){
        type = t;
        showReddot = show;
    }

    public OperatorEvent(int t){
        type = t;
    }

    public OperatorEvent(int t,long id){
        type = t;
        giftId = id;

    }
    public OperatorEvent(int t,String content){
        type = t;
        extContent = content;

    }
}
