/*
 * Describes a change of gift receiver, keeping two users apart: the one the gift is given to (name
 * and uin) and the one the gift animation is shown for. The constructor fixes the link state and
 * the receiver. The optional parts are then added through setters that return the same instance,
 * so calls can be chained. The limit flag and its tip text have no setter and are assigned
 * directly.
 */
package com.tencent.now.app.videoroom.Event;

import com.tencent.now.app.videoroom.entity.GiftStateConfig;
import com.tencent.pbpaygiftsvr.pbpaygiftsvr;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收方信息改变事件
 */

public class ReceiveGiftUserInfoChangeEvent {

    public String             mGiveGiftUserName;                                     // 当前送给哪个人（昵称）
    public long               mGiveGiftUserUin;                                      // 当前送给哪个人（uin）
    public String             mPlayGiftUserName;                                     // 礼物动画显示给哪个人（昵称）用于连麦
    /**
     * Stays at GiftStateConfig.INVALID_ID until setPlayGiftUserUin is called, so readers can tell
     * that no animation target was given.
     */
    public long               mPlayGiftUserUin = GiftStateConfig.INVALID_ID;         // 礼物动画显示给哪个人（uin）用于连麦
    public List<pbpaygiftsvr.TransparentMsg> lsTransMsg;                             // 后台的透传消息

    public boolean            isUinLimited     = false;                              // uin是否有限制
    public boolean            isLinking        = false;                              // 是否在连麦
    public String             mUinLimitedTip;                                        // 当前是uin限制的，uin限制原因

    public ReceiveGiftUserInfoChangeEvent(boolean isLinking, String giveUserName, long giveUserUin) {
        this.isLinking = isLinking;
        this.mGiveGiftUserName = giveUserName;
        this.mGiveGiftUserUin = giveUserUin;
    }

    public ReceiveGiftUserInfoChangeEvent setPlayGiftUserUin(long playGiftUserUin) {
        this.mPlayGiftUserUin = playGiftUserUin;
        return this;
    }

    public ReceiveGiftUserInfoChangeEvent setPlayGiftUserName(String playGiftUserName) {
        this.mPlayGiftUserName = playGiftUserName;
        return this;
    }

    public ReceiveGiftUserInfoChangeEvent setListTransMsg(List<pbpaygiftsvr.TransparentMsg> lsTransMsg) {
        // A null or empty list leaves lsTransMsg as it was, which is null if it was never set. A
        // non-empty list is copied into a new ArrayList, so later changes to the caller's list do
        // not reach this event.
        if (lsTransMsg != null && !lsTransMsg.isEmpty()) {
            this.lsTransMsg = new ArrayList<>(lsTransMsg);
        }

        return this;
    }
}
