/*
 * Each query tests one bit of the static PluginData.sCustomFlag, so its answers change as soon as
 * setCustomFlag stores a new value.
 */
package com.tencent.intervideo.nowplugin;

import com.tencent.intervideo.nowplugin.data.PluginData;
import com.tencent.intervideo.nowplugin.data.PluginData.CustomFlagBits;

/** Reads the host's custom flag bits (PluginData.sCustomFlag). */
public class CustomFlag {

    /**
     * Any nonzero AND counts as set; with the default 0x78, SHARE_QQ (0x08) gives true and
     * CUSTOM_PAY (0x02) gives false.
     */
    private static boolean has(int bit) {
        return (PluginData.sCustomFlag & bit) != 0;
    }

    public static boolean isUseCustomzedShare() {
        return has(CustomFlagBits.CUSTOM_SHARE);
    }

    public static boolean isUseCustomziedPay() {
        return has(CustomFlagBits.CUSTOM_PAY);
    }

    public static boolean isUseCustomSubscribe() {
        return has(CustomFlagBits.CUSTOM_SUBSCRIBE);
    }

    public static boolean isShowSharetoQQ() {
        return has(CustomFlagBits.SHARE_QQ);
    }

    public static boolean isShowSharetoQZone() {
        return has(CustomFlagBits.SHARE_QZONE);
    }

    public static boolean isShowSharetoWX() {
        return has(CustomFlagBits.SHARE_WX);
    }

    public static boolean isShowSharetoPYQ() {
        return has(CustomFlagBits.SHARE_PYQ);
    }

    /**
     * 0x80 lies outside the default 0x78, so this returns false until the host sets that bit.
     */
    public static boolean isShowSharetoWeibo() {
        return has(CustomFlagBits.SHARE_WEIBO);
    }
}
