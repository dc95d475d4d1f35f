/*
 * Static helpers for the float-window overlay permission. They check whether it is granted with
 * the method suited to the API level, rate-limit the in-app prompt asking for it with counters in
 * one shared-preferences file, and store two on/off flags in the same file. They also build the
 * intent that opens the matching system or vendor settings page, and detect vendor systems by
 * reading system properties through a shell command. All preference and permission calls use the
 * app-wide context from AppRuntime.
 */
package com.tencent.now.app.room.floatwindow.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.hy.common.utils.SharePreferenceUtil;
import com.tencent.now.app.AppRuntime;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 申请悬浮窗工具类
 */
public class FloatWindowUtils {

    private static final String TAG = "FloatWindowUtils";

    private static final int PERMISSION_SHOW_MAX_COUNT = 3;
    private static final int ONE_DAY_IN_MILL_SEC = 1000 * 60 * 60 * 24;

    /**
     * Name of the preferences file; every key below is stored in it.
     */
    private static final String FLOAT_WINDOW_SETTING = "floatwindow_setting";
    private static final String LAST_OPEN_PERMISSION_TIME = "last_open_permission_time";
    private static final String OPEN_PERMISSION_COUNT = "open_permission_count";
    private static final String SHOW_CLOSED_TIPS = "show_closed_tips";
    private static final String SHOW_SETTING = "show_setting";
    public static final String ACTION_VIVO = "permission.intent.action.softPermissionDetail";

    /**
     * 是否可以显示开启悬浮窗权限
     * 距上次显示满一天且已显示次数不超过3次
     * @return
     */
    public static boolean getShowOpenPermission() {
        SharePreferenceUtil spUtil = new SharePreferenceUtil(AppRuntime.getContext()
                , FLOAT_WINDOW_SETTING);

        boolean hasPermission = false;
        // From API 23 the overlay grant is queried directly, and on API 19 to 22 it is read from
        // app ops; below 19 hasPermission stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6.0+ 判断是否拥有权限
            hasPermission = hasPermission();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //4.4+ 判断是否拥有权限
            hasPermission = checkOp();
        }
        // Below API 19 the prompt is never offered, and it is not offered once the permission is
        // granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || hasPermission) {
            return false;
        }

        SharedPreferences sp = spUtil.getSp();
        // A missing time defaults to 0, so on first use delta is far above a day and only the
        // count can block.
        long lastOpenTime = sp.getLong(LAST_OPEN_PERMISSION_TIME, 0);
        int  openCount = sp.getInt(OPEN_PERMISSION_COUNT, 0);

        long current = System.currentTimeMillis();
        long delta = current - lastOpenTime;
        // Example: count 3 passes because 3 > 3 is false, while count 4 blocks; a last prompt 10
        // hours ago gives delta 36,000,000 ms, under 86,400,000, so it blocks.
        if (delta < ONE_DAY_IN_MILL_SEC || openCount > PERMISSION_SHOW_MAX_COUNT) {
            return false;
        }
        return true;
    }

    /**
     * 通知开启开启悬浮窗权限一次
     */
    public static void setShowOpenPermission() {
        SharePreferenceUtil spUtil = new SharePreferenceUtil(AppRuntime.getContext()
                , FLOAT_WINDOW_SETTING);
        SharedPreferences sp = spUtil.getSp();
        // Each call stamps the current time and adds one to the count, which restarts the one-day
        // wait and moves toward the limit that getShowOpenPermission checks.
        int  count = sp.getInt(OPEN_PERMISSION_COUNT, 0);
        SharedPreferences.Editor editor = spUtil.getSpEditor();
        editor.putLong(LAST_OPEN_PERMISSION_TIME, System.currentTimeMillis());
        editor.putInt(OPEN_PERMISSION_COUNT, count + 1);
        editor.commit();
    }

    /**
     * 是否需要提示悬浮窗权限被关闭了
     * @return
     */
    public static boolean getShowClosedTips() {
        SharePreferenceUtil spUtil = new SharePreferenceUtil(AppRuntime.getContext()
                , FLOAT_WINDOW_SETTING);
        SharedPreferences sp = spUtil.getSp();
        // Defaults to true until setShowClosedTips writes false; nothing here sets it back to
        // true.
        return sp.getBoolean(SHOW_CLOSED_TIPS, true);
    }

    /**
     * 悬浮窗被关闭提示已经显示
     */
    public static void setShowClosedTips() {
        SharePreferenceUtil spUtil = new SharePreferenceUtil(AppRuntime.getContext()
                , FLOAT_WINDOW_SETTING);
        SharedPreferences.Editor editor = spUtil.getSpEditor();
        editor.putBoolean(SHOW_CLOSED_TIPS, false);
        editor.commit();
    }

    /**
     * 是否需要显示悬浮窗的设置
     * @return
     */
    public static boolean getShowSetting() {
        SharePreferenceUtil spUtil = new SharePreferenceUtil(AppRuntime.getContext()
                , FLOAT_WINDOW_SETTING);
        SharedPreferences sp = spUtil.getSp();
        // Defaults to true when setShowSetting has never been called.
        return sp.getBoolean(SHOW_SETTING, true);
    }

    public static void setShowSetting(boolean show) {
        SharePreferenceUtil spUtil = new SharePreferenceUtil(AppRuntime.getContext()
                , FLOAT_WINDOW_SETTING);
        SharedPreferences.Editor editor = spUtil.getSpEditor();
        editor.putBoolean(SHOW_SETTING, show);
        editor.commit();
    }

    /**
     * 判断6.0系统是否有开启悬浮窗的权限
     * @return
     */
    public static boolean hasPermission() {
        // Settings.canDrawOverlays exists only from API 23, so callers must check the level first,
        // as getShowOpenPermission does.
        return Settings.canDrawOverlays(AppRuntime.getContext());
    }

    /**
     * 判断4.4系统是否有开启悬浮窗的权限
     * @return
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean checkOp() {
        int version = Build.VERSION.SDK_INT;
        if (version < 19) {
            LogUtil.e(TAG, "below 19  not invoke");
            return false;
        }
        Context context = AppRuntime.getContext();
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // checkOp(int, int, String) is looked up by reflection; any failure, such as a missing
        // method or a failed invoke, is logged and yields false.
        Class clazz = AppOpsManager.class;
        Method dispatchMethod = null;
        try {
            int OP_SYSTEM_ALERT_WINDOW = 24;
            dispatchMethod = clazz.getDeclaredMethod("checkOp", new Class[]{int.class, int.class,
                    String.class});

            // public int checkOp(int op, int uid, String packageName)
            int mode = (int) dispatchMethod.invoke(manager, OP_SYSTEM_ALERT_WINDOW,
                    Binder.getCallingUid(), context.getPackageName());
            LogUtil.i(TAG, "checkOp  result is " + mode);

            // Only MODE_ALLOWED counts; any other mode gives false.
            return AppOpsManager.MODE_ALLOWED == mode;
        } catch (Exception e) {
            LogUtil.printStackTrace(TAG, e);
        }
        return false;
    }

    /**
     * 读取系统属性
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Runs getprop and reads only the first output line; that line is null when the
            // process prints nothing, and an IOException also returns null.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            LogUtil.e(TAG, "Unable to read sysprop " + propName, ex);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    LogUtil.e(TAG, "Exception while closing InputStream", e);
                }
            }
        }
        return line;
    }

    /**
     * 判断是否是miui系统
     * @return
     */
    public static boolean checkIsMiuiRom() {
        // True when the version-name property is non-empty; a null from getSystemProperty counts
        // as empty.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    // 判断是否是Flyme系统
    public static boolean checkIsMeizuRom() {
        String meizuFlymeOSFlag  = getSystemProperty("ro.build.display.id");
        if (TextUtils.isEmpty(meizuFlymeOSFlag)){
            return false;
        }
        // The second test lowercases the display id, so it also matches mixed-case spellings that
        // the first test misses.
        if (meizuFlymeOSFlag.contains("flyme") || meizuFlymeOSFlag.toLowerCase().contains("flyme")){
            return  true;
        }
        return false;
    }

    public static void requestWindowPermission(Activity activity) {

        // The vendor permission screen is used only when the manufacturer matches ignoring case
        // and some activity resolves the action; a failure to start it is only logged, and the
        // method returns without trying the generic path.
        if ("vivo".equalsIgnoreCase(DeviceUtils.getManufactureInfo())
                && isIntentAvailable(activity, ACTION_VIVO)) {
            String appName = activity.getPackageName();
            Intent softPermissionIntent  = new Intent(ACTION_VIVO);
            try {
                softPermissionIntent.putExtra("packagename", appName);
                activity.startActivityForResult(softPermissionIntent, 1);
            } catch (Exception e){
                LogUtil.e(TAG, "openPermissionActivity Exception" + e);
            }
            return;
        }
        try {
            // The default target, the system applications list, is kept below API 20, and on API
            // 20 to 22 when neither vendor check matches.
            Intent intent =  new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                intent = requestMWindowPermission(activity);
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                if (checkIsMiuiRom()) {
                    intent = getMiuiPermissionIntent(activity);
                }  else if (checkIsMeizuRom()){
                    intent = getMeiZuPermissionIntent(activity);
                }
            }
            // Every path uses request code 1, so the caller's onActivityResult sees the same code
            // whichever page opened.
            activity.startActivityForResult(intent, 1);
        } catch (Exception e) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            activity.startActivityForResult(intent, 1);
        }
    }

    public static Intent requestMWindowPermission(Activity activity) {
        String pkgName = AppRuntime.getContext() .getPackageName();
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // The package: URI opens the overlay settings on this app's own entry, using the package
        // name from the app-wide context.
        intent.setData(Uri.parse("package:" + pkgName));
        return intent;
    }

    public static Intent getMiuiPermissionIntent(Activity activity) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        // Names an activity of the vendor security app explicitly, so starting it throws when that
        // app is absent, which the caller's catch handles.
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions"
                + ".PermissionsEditorActivity");
        intent.putExtra("extra_pkgname", AppRuntime.getContext().getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Same shape as the other vendor intent: an explicit component, the package name passed under
     * a vendor-specific extra key, and the NEW_TASK flag.
     */
    public static Intent getMeiZuPermissionIntent(Activity activity) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
        intent.putExtra("packageName", AppRuntime.getContext().getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static boolean isIntentAvailable(Context context, String action) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(action);
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // True when at least one activity resolves the action under MATCH_DEFAULT_ONLY, that is,
        // accepts an implicit launch.
        return list.size() > 0;
    }
}
