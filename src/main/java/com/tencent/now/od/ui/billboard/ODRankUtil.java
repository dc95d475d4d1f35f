/*
 * Splits a packed rank number into a major part (the value divided by 100) and a minor part (the
 * last two digits), and resolves drawable resources from those parts.
 */
package com.tencent.now.od.ui.billboard;

import android.content.Context;

public class ODRankUtil {

    /**
     * 根据rank获取相亲游戏中的帽子资源id
     */
    public static int getDatingCapResId(Context context, int bottom, int rank) {
        // For rank 305, the major part 3 and the minor part 5 are passed, together with bottom, to
        // DatingRank.getCapRes.
        return DatingRank.getCapRes(context, bottom, getDatingMajor(rank), getDatingMinor(rank));
    }

    /**
     * A rank below 100, such as 42, has major part 0 and so counts as no rank.
     */
    public static boolean hasDatingRank(int rank) {
        if (0 == getDatingMajor(rank)) {
            return false;
        }
        return true;
    }

    public static int getDatingMajor(int rank) {
        return rank / 100;
    }

    public static int getDatingMinor(int rank) {
        return rank % 100;
    }

    public static int getMeleeMajor(int rank) {
        return rank / 100;
    }

    public static int getMeleeMinor(int rank) {
        return rank % 100;
    }

    public static int getMeleeLvRes(Context context, int rankId, int returnRes) {
        // Looks up the drawable named by the prefix plus rankId, such as biz_od_ui_melee_cap_3.
        // getIdentifier returns 0 when no such drawable exists.
        return getResIdSafely(context, "biz_od_ui_melee_cap_" + rankId);
    }

    private static int getResIdSafely(Context context, String name) {
        return context.getResources().getIdentifier(
                name,
                "drawable", context.getPackageName()
        );
    }

}
