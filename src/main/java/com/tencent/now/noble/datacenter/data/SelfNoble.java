/*
 * Holds the current user's own noble state and builds medal icon addresses from a base string kept
 * in resources.
 */
package com.tencent.now.noble.datacenter.data;

import com.tencent.misc.R;
import com.tencent.now.app.AppRuntime;

public class SelfNoble {
    public int level = 0;//贵族等级
    public long beginTime;//开始时间
    public long endTime;//结束时间
    public boolean autoContinue;//自动续费
    public long lastSyncTime;
    public long medalId; //勋章id
    public int hideWitch; //是否隐藏贵族 0 为不隐藏 1 为隐藏
    public String faceSmall;
    public String faceBigger;
    public static final int BIG_PIC = 1;
    public static final int SMALL_PIC = 2;

    /**
     * Returns a blank instance whose level is 0, meaning no noble tier.
     */
    public static SelfNoble nonLevel() {
        return new SelfNoble();
    }

    @Override
    public String toString() {
        return "SelfNoble{" +
                "level=" + level +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", autoContinue=" + autoContinue +
                ", lastSyncTime=" + lastSyncTime +
                ", medalId=" + medalId +
                ", hideWitch=" + hideWitch +
                ", faceSmall=" + faceSmall +
                ", faceBigger=" + faceBigger +
                '}';
    }

    /**
     * Appends a size suffix, an underscore, the id and .png to the resource base; for example,
     * medalId 12 with BIG_PIC gives base + "bigger_12.png". A type other than BIG_PIC or SMALL_PIC
     * adds no suffix and gives base + "_12.png".
     */
    public static String getIconUrl(long medalId, int type) {
        StringBuffer url = new StringBuffer(
                AppRuntime.getContext().getString(R.string.medal_url));
        if (type == BIG_PIC) {
            url.append("bigger");
        } else if (type == SMALL_PIC) {
            url.append("small");
        }
        return url.append("_").append(medalId).append(".png").toString();
    }
}
