/*
 * Describes one noble tier: its level value, price, cost type, discount and medal image addresses
 * with checksums. It also holds the shared tier constants, the extension name and key for purchase
 * broadcasts, and a helper that turns a tier level into its owned-tier text.
 */
package com.tencent.now.noble.datacenter.data;

import com.tencent.intervideo.nobe.R;
import com.tencent.now.app.AppRuntime;

public class NobleInfo {
    public static int LEVEL_FEEDBACK_LIMIT = 60;
    /**
     * Key and extension name that NobleOperator uses to broadcast the level after a successful buy
     * or upgrade.
     */
    public static final String NOBLE_LEVEL = "noble_level";
    public static final String EXTENSION_BUY_NOBLE_SUCCESS = "extension_on_buy_noble_success";
    public static final int COST_TYPE_POINT = 0;//花费甜糖
    public static final int COST_TYPE_GOLD = 1;//花费金币
    /**
     * Tier values are spaced rather than consecutive, so level checks such as CarInfo.isEnable
     * rely on numeric order, not on adjacency.
     */
    public static final int LEVEL_NONE = 0;//无等级
    public static final int LEVEL_IRON = 3;//守护等级
    public static final int LEVEL_DARKSTEEL = 5;//精钢等级
    public static final int LEVEL_BRONZE = 10;//青铜等级
    public static final int LEVEL_SILVER = 20;
    public static final int LEVEL_GOLD = 30;
    public static final int LEVEL_PLATINUM = 40;
    public static final int LEVEL_DIAMOND = 50;
    public static final int LEVEL_STAR_DIAMOND = 60;
    public int level = LEVEL_NONE;// 等级value;
    public String name;//贵族等级
    public long cost;// 	花费多少甜豆
    public int costType = COST_TYPE_POINT;// 花费类型：1: 金币 0: 甜豆
    public String smallMedalUrl;//勋章小
    public String smallMedalMd5;//小图标md5
    public String middleMedalUrl;//勋章中
    public String middleMedalMd5;
    public String bigMedalUrl;//勋章大
    public String bigMedalMd5;//大图标md5
    public String bigMedalUrlLow;//勋章大低配
    public String bigMedalMd5Low;//勋章md5

    public int discount = 80;//折扣 例子：80 表示8折

    /**
     * Converts the stored percentage into the figure to show: a round 80 becomes 8, 85 stays 85,
     * and anything outside 1 to 99, such as 0, 100 or a negative value, falls back to 10.
     */
    public int getDiscount() {
        return (discount > 0 && discount < 100) ? (discount % 10 == 0 ? discount / 10 : discount) : 10;
    }

    /**
     * Only the seven tiers from darksteel up have text; LEVEL_IRON, LEVEL_NONE or any unlisted
     * value yields an empty string. Resolving the strings needs the context from AppRuntime.
     */
    public static String getOwnedLevelText(int level) {
        switch (level) {
            case NobleInfo.LEVEL_STAR_DIAMOND:
                return AppRuntime.getContext().getString(R.string.star_diamond_owned);
            case NobleInfo.LEVEL_DIAMOND:
                return AppRuntime.getContext().getString(R.string.diamond_owned);
            case NobleInfo.LEVEL_PLATINUM:
                return AppRuntime.getContext().getString(R.string.platinum_owned);
            case NobleInfo.LEVEL_GOLD:
                return AppRuntime.getContext().getString(R.string.gold_owned);
            case NobleInfo.LEVEL_SILVER:
                return AppRuntime.getContext().getString(R.string.silver_owned);
            case NobleInfo.LEVEL_BRONZE:
                return AppRuntime.getContext().getString(R.string.bronze_owned);
            case NobleInfo.LEVEL_DARKSTEEL:
                return AppRuntime.getContext().getString(R.string.darksteel_owned);
            default:
                return "";
        }
    }
}
