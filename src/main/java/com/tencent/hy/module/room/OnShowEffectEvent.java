/*
 * Public-field description of a gift effect to show: sender, player, room, gift, effect id, type
 * and count, combo wording and medal, plus an optional list of further events. clone builds a new
 * event with every field copied by assignment, so most references end up shared with the original.
 */
package com.tencent.hy.module.room;

import com.tencent.now.app.medal.data.MedalInfo;

import java.util.ArrayList;
import java.util.List;

public class OnShowEffectEvent {

    public int giftType;
    public long uin;
    public long headTimestamp;
    public String headKey;
    public String headUrl;
    public String uName;
    public long playUin;
    public String playName;
    public long roomid;
    public long subroomid;
    public long giftid;
    public int giftnum;
    public String giftName;
    public String giftIcon;
    public long giftTimestamp;//礼物的时间戳 佩戴时间
    public String effectId;
    public int effectType; //特效类型 0-播放， 1-更新
    public int effectNum;
    public String comboEffectWording;

    public MedalInfo medalInfo;

    public List<OnShowEffectEvent> data;

    @Override
    public OnShowEffectEvent clone() {
        OnShowEffectEvent event = new OnShowEffectEvent();
        event.giftType = giftType;
        event.uin = uin;
        event.headTimestamp = headTimestamp;
        event.headKey = headKey;
        event.headUrl = headUrl;
        event.uName = uName;
        event.playUin = playUin;
        event.playName = playName;
        event.roomid = roomid;
        event.subroomid = subroomid;
        event.giftid = giftid;
        event.giftnum = giftnum;
        event.giftName = giftName;
        event.giftIcon = giftIcon;
        event.giftTimestamp = giftTimestamp;
        event.effectId = effectId;
        event.effectType = effectType;
        event.effectNum = effectNum;
        event.comboEffectWording = comboEffectWording;

        // The medal is shared, not copied, so changes to it show in both events.
        event.medalInfo = medalInfo;
        // A null list stays null in the clone; otherwise the new list holds the same event
        // instances.
        if(data != null) {
            event.data = new ArrayList<>(data);
        }
        return event;
    }
}
