/*
 * Holds a dating rank packed into one int, split into major and minor parts, and maps the rank
 * plus gender to a cap drawable looked up by name at runtime.
 */
package com.tencent.now.od.ui.billboard;

import android.content.Context;

public class DatingRank {
    private int mixedInfo;

    private int major;
    private int minor;
    private int gender; // 男1, 女2

    public DatingRank() { }

    public int getMixedInfo() {
        return mixedInfo;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Builds the drawable name from the gender part and major only. For example, gender 2 with
     * major 3 looks up "biz_od_ui_od_datingrank_girl_cap3"; any other gender adds nothing, giving
     * "biz_od_ui_od_datingrank_3".
     */
    public static int getCapRes(Context context, int gender, int major, int minor) {
        StringBuilder sb = new StringBuilder();
        sb.append("biz_od_ui_od_datingrank_");
        switch (gender) {
            case 1:
                sb.append("boy_cap");
                break;
            case 2:
                sb.append("girl_cap");
                break;
            default:
                break;
        }
        sb.append(major);
        String resName = sb.toString();
        return getResIDSafely(context, resName);
    }

    /**
     * Splits by 100, so 305 gives major 3 and minor 5, while mixedInfo keeps 305.
     */
    public void setRank(int info) {
        mixedInfo = info;
        major = info / 100;
        minor = info % 100;
    }

    public int getCapRes(Context context) {
        return getCapRes(context, gender, major, minor);
    }

    /**
     * Any packed value below 100 gives major 0 and therefore no rank.
     */
    public boolean hasDatingRank() {
        return major != 0;
    }

    /**
     * Returns 0 for a null context; getIdentifier also returns 0 when no drawable has that name,
     * so a 0 result means no image.
     */
    private static int getResIDSafely(Context context, String resName) {
        if (context == null) {
            return 0;
        }
        int resId = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());

        return resId;
    }
}
