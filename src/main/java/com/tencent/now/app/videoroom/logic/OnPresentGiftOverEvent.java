/*
 * Event describing a finished gift send: the gift id, count, type and name, the sender's nickname
 * and medal, the effect count, the combo sequence and the sender's uin.
 */
package com.tencent.now.app.videoroom.logic;

import com.tencent.now.app.medal.data.MedalInfo;

/**
 *礼物全部发送完成之后的事件
 *
 *
 */
public class OnPresentGiftOverEvent {
    public long giftId;//礼物ID
    public int sendCount;//礼物数量
    public int giftType;//礼物类型
    public String sendNickName;//发送人
    public String giftName;
    public MedalInfo medalInfo;
    public int effectNum;
    public int comboSeq;

    // 谁送出了礼物
    public long uin;
}
