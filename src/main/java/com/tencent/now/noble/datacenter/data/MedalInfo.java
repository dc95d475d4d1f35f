package com.tencent.now.noble.datacenter.data;

/**
 * @brief 勋章、里程碑、粉丝勋章的信息
 */

public class MedalInfo {
    /**
     * These are compared against medalType. 2 matches the activity value listed below.
     */
    public static final int TYPE_ACTIVITY = 2;
    public static final int TYPE_FANS = 4;

    /* 图标id */
    public int id;

    /* 规格:比如纪念章，110*110 */
    public int version;

    /* 0表示非粉丝勋章 */
    public int level;

    public String name;

    public String desc;

    /* 0: 里程碑, 1：微信， 2：活动， 3：七夕 */
    public int medalType;

    /* 1: select  已经使用, 0:select  非使用 */
    public boolean isUse;

    /* 小图标地址 */
    public String faceSmall;

    /* 大图标地址 */
    public String faceBigger;

    public long startTime;

    public long endTime;

    public long anchorUid;

    public String anchorNick;

    public String anchorLogoUrl;

    public boolean isSelf;
}
