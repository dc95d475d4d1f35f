/*
 * Plain data holder for one gift send. It carries the uin and the effect player's uin, the gift
 * id, count, type and subtype, the sender names, medal, transparent messages, combo effect count
 * and effect wording.
 */
package com.tencent.now.app.videoroom.logic;

import com.tencent.now.app.medal.data.MedalInfo;
import com.tencent.pbpaygiftsvr.pbpaygiftsvr;

import java.util.List;

/**
 *礼物赠送
 *
 */
public class OnShowGiftEvent {
    public boolean isEffect; //是否需要seq。true:需要seq，用来区分连击。
    public long uin; //主播id
    public long playUin; //播放礼物特效的用户id；在点亮送礼模式时，全区可见；在普通模式时，只在观看直播的多个进程中可见。
    public long giftId;//礼物ID
    public int sendCount;//礼物数量
    public int giftType;//礼物类型
    public int subGiftType;
    public String sendNickName;//发送人
    public List<pbpaygiftsvr.TransparentMsg> lsTransMsg;
    public MedalInfo medalInfo;
    public String giftName;
    public String playName;//礼物播放界面的发送者昵称
    public int effectNum;//连击效果数量(在isEffect为true的情况下有意义，对于有些礼物每次送的fans是不一样的，在与seq一起用来设置显示不同的特效)
    public String effectWording;/** 有效礼物宣传语 **/
}
