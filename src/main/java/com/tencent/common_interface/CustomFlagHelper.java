/*
 * Stores per-plugin custom flags as static fields and fills them from a Bundle in parseCustomFlag,
 * which AppParam.parseAppParam calls after a plugin-manager launch. The share-menu setting is a
 * bitmask built from the FLAG_SHARE_MENU_* bits. Each of the four isNeedShow methods tests one
 * bit. They are instance methods, but they read only the static mask.
 */
package com.tencent.common_interface;

import android.os.Bundle;

/**
 * 各个bizPlugin的自定义标志
 *
 */
public class CustomFlagHelper {

    /**
     * 是否需要自定义分享
     */
    public static boolean sIsCustomShare = false;

    /**
     * 是否需要自定义支付
     */
    public static boolean sIsCustomPay = false;

    /**
     * 是否需要自定义订阅
     * */
    public static boolean sIsCustomSubscribe = false;

    /* 自定义分享入口Flag */
    /**
     * 分享到QQ
     */
    public static final int FLAG_SHARE_MENU_QQ = 1;
    /**
     * 分享到QZONE
     */
    public static final int FLAG_SHARE_MENU_QZONE = 1 << 1;

    /**
     * 分享到微信
     */
    public static final int FLAG_SHARE_MENU_WX = 1 << 2;
    /**
     * 分享到朋友圈
     */
    public static final int FLAG_SHARE_MENU_PYQ = 1 << 3;

    /**
     * 自定义分享入口
     */
    public static int sCustomShareMenuFlag = 0;

    /**
     * 是否需要活动回调
     */
    public static boolean sIsRegisterCoreActionCallback = false;

    /**
     * 解析自定义标志
     */
    public static void parseCustomFlag(Bundle bundle){
        // Each read passes the field's current value as the default, so keys missing from the
        // bundle keep earlier values instead of resetting them.
        sIsCustomShare = bundle.getBoolean("custom_share",sIsCustomShare);
        sIsCustomPay = bundle.getBoolean("custom_pay",sIsCustomPay);
        // The bundle key is read exactly as spelled here, so a sender must use this same string.
        sIsCustomSubscribe = bundle.getBoolean("custom_suscrib",sIsCustomSubscribe);
        // For example, a value of 5 (1 | 4) turns on the QQ and WeChat entries and leaves QZone
        // and Moments off.
        sCustomShareMenuFlag = bundle.getInt("custom_share_menu_flag",sCustomShareMenuFlag);

        sIsRegisterCoreActionCallback = bundle.getBoolean("core_action_callback",sIsRegisterCoreActionCallback);
    }

    /**
     * 是否需要显示QQ分享
     */
    public boolean isNeedShowQQMenu(){
        // With a mask of 0, all four checks return false. Each check is true only when its own bit
        // is set, whatever the other bits are.
        return (sCustomShareMenuFlag & FLAG_SHARE_MENU_QQ) == FLAG_SHARE_MENU_QQ;
    }

    /**
     * 是否需要显示QZone分享
     */
    public boolean isNeedShowQZONEMenu(){
        return (sCustomShareMenuFlag & FLAG_SHARE_MENU_QZONE) == FLAG_SHARE_MENU_QZONE;
    }

    /**
     * 是否需要显示微信分享
     */
    public boolean isNeedShowWXMenu(){
        return (sCustomShareMenuFlag & FLAG_SHARE_MENU_WX) == FLAG_SHARE_MENU_WX;
    }

    /**
     * 是否需要显示朋友圈分享
     */
    public boolean isNeedShowPYQMenu(){
        return (sCustomShareMenuFlag & FLAG_SHARE_MENU_PYQ) == FLAG_SHARE_MENU_PYQ;
    }
}
