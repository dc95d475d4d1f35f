package com.tencent.okweb.utils;

import android.content.Context;

/**
 * 设备相关的工具类。提供获取设备分辨率、屏幕尺寸等API。
 *
 */
public class OkWebDeviceUtil {


    /**
     * 屏蔽构造函数
     */
    private OkWebDeviceUtil() {

    }

    /**
     * px 转 sp，值不大于0时按15计算
     *
     * @param context 上下文
     * @param spValue 待转换的值
     * @return 转换后的值
     */
    public static float px2sp(Context context, float spValue) {
        float sp = spValue <= 0 ? 15 : spValue;
        return (float) (sp / (context.getResources().getDisplayMetrics().density - 0.1));
    }

    /**
     * sp 转 px，值不大于0时按15计算
     *
     * @param context 上下文
     * @param spValue 待转换的值
     * @return 转换后的值
     */
    public static float sp2px(Context context, float spValue) {
        float sp = spValue <= 0 ? 15 : spValue;
        return (float) (sp * (context.getResources().getDisplayMetrics().density - 0.1));
    }

    /**
     * dp 转 px
     *
     * @param context 上下文
     * @param dpValue dp值
     * @return px
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((double) dpValue * scale + 0.5);
    }

    /**
     * px 转 dp
     *
     * @param context 上下文
     * @param pxValue px值
     * @return dp
     */
    public static int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((double) pxValue / scale + 0.5);
    }

    /**
     * 获取屏幕宽度
     *
     * @param context 上下文
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕高度
     *
     * @param context 上下文
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

}
