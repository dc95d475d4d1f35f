/*
 * Holds the module and action names used for reporting and builds report tasks from them. report
 * sets the module and action on a new ReportTask and hands it back inside a ReportTaskWrapper, so
 * callers can chain extra values onto it. Its log call goes to a method with an empty body, so
 * nothing is logged.
 */
package com.tencent.now.noble.util;

import android.support.annotation.StringDef;

import com.tencent.now.framework.report.ReportTask;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NobleReportUtils {

    private static final String TAG = "NobleReportUtils";

    // 所有的module和action都放在这里
    // ------------------------------Modules------------------------------
    public static final String MODULE_VIP_NEW_CENTER = "vip_new_center";       // vip 中心模块
    public static final String MODULE_VIP_PUSH = "vip_push";                   // vip活动推广
    public static final String MODULE_MEDALS_AND_CAR = "medals_and_car";     // 勋章和座驾

    /**
     * SOURCE retention keeps these string annotations out of the compiled classes; they only let
     * lint check that arguments are among the listed constants.
     */
    @StringDef({MODULE_VIP_NEW_CENTER, MODULE_VIP_PUSH, MODULE_MEDALS_AND_CAR})
    @Retention(RetentionPolicy.SOURCE)
    @interface ReportModule {
    }


    // ------------------------------Actions------------------------------
    public static final String ACTION_TOP_UP_CLICK = "top_up_click";
    public static final String ACTION_GET_POINT_CLICK = "get_point_click";
    public static final String ACTION_EXPOSURE = "exposure"; // 曝光
    public static final String ACTION_UPGRADE = "upgrade";    // 开通
    public static final String ACTION_BUY = "buy"; //购买
    public static final String ACTION_AUTO_BUY = "autobuy"; //自动续费

    @StringDef({
            ACTION_AUTO_BUY,
            ACTION_BUY,
            ACTION_EXPOSURE,
            ACTION_UPGRADE
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface ReportAction {
    }

    /**
     * A new ReportTask is built on every call, so values chained onto one returned wrapper do not
     * carry over to the next.
     */
    public static ReportTaskWrapper report(@ReportModule String module, @ReportAction String action) {
        // 日志 开始
        log("module[" + module + "],action[" + action + "]");
        // 日志 结束

        // 上报 开始
        return ReportTaskWrapper.wrap(new ReportTask().setModule(module).setAction(action));
        // 上报 结束
    }

    private static void log(String txt) {
        // logging is disabled
    }

}
