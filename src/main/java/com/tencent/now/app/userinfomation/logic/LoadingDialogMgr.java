/*
 * Keeps at most one loading dialog, held in a static field, and shows or dismisses it on request.
 * Each show dismisses the previous dialog first, so a later call replaces an earlier dialog
 * instead of stacking a new one on top.
 */
package com.tencent.now.app.userinfomation.logic;

import android.app.Activity;
import android.app.Dialog;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;

/**
 * loading 框的统一管理类
 */
public class LoadingDialogMgr {
    /**
     * 延时基础信息单元
     */
    public final static int DELAY_TIME_BASIC_INFO_UINT = 1000;
    /**
     * 延时我的图片信息单元
     */
    public final static int DELAY_TIME_PIC_UINT = 3500;
    /**
     * 延时同步图片单元
     */
    public final static int DELAY_TIME_SYNC_PICS = DELAY_TIME_BASIC_INFO_UINT * 2;

    private static Dialog mLoading;

    public static void showLoading() {
        hideLoading();
        // With no top activity nothing is shown, and the field stays null from the hide above.
        Activity activity = AppRuntime.getActivityMgr().getTopActivity();
        if (activity != null) {
            mLoading = UIUtil.showLoading(activity, false);
            mLoading.show();
        }
    }

    public static void showLoading(Activity activity) {
        hideLoading();

        mLoading = UIUtil.showLoading(activity, false);
        mLoading.show();
    }

    public static void hideLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
        // Cleared even when the dialog was already hidden, so a repeated hide does nothing.
        mLoading = null;
    }
}
