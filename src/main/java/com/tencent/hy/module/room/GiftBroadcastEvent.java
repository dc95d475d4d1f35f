/*
 * Mutable carrier for one gift broadcast in a room: sender, receiver and player identities, gift
 * and combo counters, effect parameters, medal data and pass-through messages, all as public
 * fields. copyFrom takes another event's values into this one, building new lists and a new
 * MedalInfo while other references, such as comboPoint, are shared. dump and toString render the
 * state as text, dump briefly and toString in full.
 */
package com.tencent.hy.module.room;

import android.graphics.Point;
import android.graphics.PointF;

import com.tencent.now.app.medal.data.MedalInfo;
import com.tencent.now.widget.animation.BaseFullScreenLottie;
import com.tencent.pbpaygiftsvr.pbpaygiftsvr;

import java.util.ArrayList;
import java.util.List;

public class GiftBroadcastEvent {

    public int giftType;
    public int subGiftType;
    public long uin;
    public long headTimestamp;
    public String headKey;
    public String headUrl;
    public String uName;
    public long benefitUin; //收礼人
    public String benefitName; //收礼人
    public long playUin;
    public String playName;
    public long roomid;
    public long subroomid;
    public long giftid;
    public int giftnum;
    public long anchorval;//收入国币
    public String giftName;
    public String giftIcon;
    public long giftTimestamp;//礼物的时间戳 佩戴时间
    public List<Point> customizedPoints;//friends that use together.
    public long comboSeq;//combon seq
    public int comboCount;
    public String comment; //留言
    public String linkMickGiftComment;//连麦送礼留言

    public long recvTime; //接收时间
    public String apngUrl;
    public int effectNum;
    public String effectId;
    public int effectType; //特效类型 0-播放， 1-更新
    public int duration;//礼物连击超时，点击立即连击时需要覆盖掉

    public MedalInfo medalInfo;

    public PointF comboPoint;
    public int fromType;

    public boolean isSpecialNumGift = false; //是否是个性附加值礼物

    public List<pbpaygiftsvr.TransparentMsg> lsTransMsg; // 飘加透传消息

    public BaseFullScreenLottie baseFullScreenLottie; //全屏礼物播放器

    /**
     * Takes over the source's values in place, so the source must not be null. headTimestamp,
     * recvTime, isSpecialNumGift, effectWording and baseFullScreenLottie are not copied and keep
     * this object's values.
     */
    public void copyFrom(GiftBroadcastEvent event) {
        giftType = event.giftType;
        subGiftType = event.subGiftType;
        uin = event.uin;
        uName = event.uName;
        benefitUin = event.benefitUin;
        benefitName = event.benefitName;
        playUin = event.playUin;
        playName = event.playName;
        roomid = event.roomid;
        subroomid = event.subroomid;
        giftid = event.giftid;
        giftnum = event.giftnum;
        anchorval = event.anchorval;
        giftName = event.giftName;
        // A null source list leaves this object's list as it was instead of clearing it; a
        // non-null one becomes a new list holding the same Point instances.
        if (event.customizedPoints != null) {
            customizedPoints = new ArrayList<>(event.customizedPoints);
        }
        comboSeq = event.comboSeq;
        comboCount = event.comboCount;
        // The same PointF instance is assigned, so changing it through either event changes both.
        comboPoint = event.comboPoint;
        giftIcon = event.giftIcon;
        giftTimestamp = event.giftTimestamp;
        headKey = event.headKey;
        headUrl = event.headUrl;
        apngUrl = event.apngUrl;

        effectNum = event.effectNum;
        effectId = event.effectId;
        effectType = event.effectType;
        comment = event.comment;
        duration = event.duration;
        // A new MedalInfo is made on every call, so this event never shares the source's medal
        // object.
        medalInfo = new MedalInfo();
        medalInfo.copyFrom(event.medalInfo);
        fromType = event.fromType;
        linkMickGiftComment = event.linkMickGiftComment;
        // As with customizedPoints, a null or empty source list keeps this object's current list.
        if (event.lsTransMsg != null && !event.lsTransMsg.isEmpty()) {
            lsTransMsg = new ArrayList<>(event.lsTransMsg);
        }
    }

    /**
     * Short log line that reports only the number of customized points, 0 when the list is null,
     * rather than the points themselves.
     */
    public String dump() {
        return "playuin:" + playUin
                + " uin:" + uin
                + " gifttype" + giftType
                + " roomid:" + roomid
                + " subroomid:" + subroomid
                + " giftid:" + giftid
                + " giftnum:" + giftnum
                + " combseq:" + comboSeq
                + " combcount:" + comboCount
                + " points:" + (customizedPoints != null ? customizedPoints.size() : 0)
                + "linkMickGiftComment" + linkMickGiftComment;
    }

    /**
     * Fuller rendering than dump, including effectWording, the medal and the points list itself.
     */
    @Override
    public String toString() {
        return "GiftBroadcastEvent{" +
                "giftType=" + giftType +
                ", uin=" + uin +
                ", headTimestamp=" + headTimestamp +
                ", headKey='" + headKey + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", uName='" + uName + '\'' +
                ", benefitUin=" + benefitUin +
                ", benefitName='" + benefitName + '\'' +
                ", playUin=" + playUin +
                ", playName='" + playName + '\'' +
                ", roomid=" + roomid +
                ", subroomid=" + subroomid +
                ", giftid=" + giftid +
                ", giftnum=" + giftnum +
                ", anchorval=" + anchorval +
                ", giftName='" + giftName + '\'' +
                ", giftIcon='" + giftIcon + '\'' +
                ", giftTimestamp=" + giftTimestamp +
                ", customizedPoints=" + customizedPoints +
                ", comboSeq=" + comboSeq +
                ", comboCount=" + comboCount +
                ", comboPoint=" + comboPoint +
                ", recvTime=" + recvTime +
                ", apngUrl='" + apngUrl + '\'' +
                ", effectNum=" + effectNum +
                ", effectId='" + effectId + '\'' +
                ", effectType='" + effectType + '\'' +
                ", effectWording='" + effectWording + '\'' +
                ", comment='" + comment + '\'' +
                ", duration=" + duration +
                ", fromType=" + fromType +
                ", medalInfo=" + medalInfo +
                '}';
    }

    /**
     * Declared after toString but still part of its output; copyFrom does not copy it.
     */
    public String effectWording;

}
