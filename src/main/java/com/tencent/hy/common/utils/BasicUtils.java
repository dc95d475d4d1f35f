/*
 * Static helpers shared across the app: version and device ids, hex coding, short number and time
 * text, local IPv4 lookup, host trimming, permission and overlay checks, the settings details
 * screen, a saved hot-fix flag and network state. Methods that take no Context read the static
 * context field, so init must run before getVersionName, getVersionCode, getDeviceId or getImei.
 * The device id is cached in SharedPreferences and the IMEI in the static sImei field. Date
 * formatters are built on first use and reused.
 */
package com.tencent.hy.common.utils;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.afwrapper.R;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.misc.utils.TimeUtil;
import com.tencent.now.app.AppRuntime;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

public class BasicUtils {

    private static final String APP_PKG_NAME_21 = "com.android.settings.ApplicationPkgName";
    private static final String APP_PKG_NAME_22 = "pkg";
    private static final String APP_DETAILS_PACKAGE_NAME = "com.android.settings";
    private static final String APP_DETAILS_CLASS_NAME = "com.android.settings.InstalledAppDetails";
    private static final String SCHEME = "package";

    /**
     * Set by init; the helpers without a Context parameter rely on it having been set first.
     */
    static Context context;

    private static final Pattern IPV4_PATTERN = Pattern
            .compile("^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$");

    /**
     * The whole string must match, and the input must not be null.
     */
    public static boolean isIPv4Address(String input) {
        return IPV4_PATTERN.matcher(input).matches();
    }

    public static void init(Context context) {
        BasicUtils.context = context;
    }

    /**
     * Returns the installed versionName, or unknown if the package lookup or any later step
     * throws. When isAppInDebug is true and the name contains LocalCompile, the name is used as a
     * format string and the Android release is filled into it.
     */
    public static String getVersionName() {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (isAppInDebug() && pInfo.versionName.contains("LocalCompile")) {
                return String.format(pInfo.versionName, Build.VERSION.RELEASE);
            }
            return pInfo.versionName;
        } catch (Exception e) {
            return "unknown";
        }
    }

    /**
     * Returns 0 when the package is not found.
     */
    public static int getVersionCode() {
        int v = 0;
        try {
            v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return v;
    }

    /**
     * Returns a 32-digit hex id, built once and then read back from the saveUser preferences under
     * device_id. The UUID's high 64 bits come from the Android ID's hash. Its low bits OR the
     * telephony device id hash, shifted left 32, with the SIM serial hash. Concatenating onto an
     * empty string turns a null into the text null, so missing ids still hash. An exception
     * returns an empty string without storing it, so the next call tries again.
     */
    public static String getDeviceId() {
        SharePreferenceUtil spu = new SharePreferenceUtil(context, "saveUser");
        String deviceId = spu.getSp().getString("device_id", "");
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String tmDevice = "" + tm.getDeviceId();
            String tmSerial = "" + tm.getSimSerialNumber();
            String androidId = ""
                    + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
            deviceId = deviceUuid.toString().replaceAll("-", "");
            spu.getSp().edit().putString("device_id", deviceId).apply();
            return deviceId;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads the telephony device id once and caches it in sImei with underscores and dashes
     * removed. A failure or a null result is cached as an empty string, so later calls do not
     * query again.
     */
    public static String getImei() {
        if (sImei == null) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                sImei = tm.getDeviceId();
            } catch (Exception e) {
                LogUtil.printStackTrace("BasicUtil", e);
            }
            if (sImei == null) {
                sImei = "";
            }
            sImei = sImei.replace("_", "");
            sImei = sImei.replace("-", "");
        }
        return sImei;
    }

    /**
     * These formatters are used by formatTimeStamp2; each is created on first use and reused by
     * later calls.
     */
    static SimpleDateFormat sDatetime_today;
    static SimpleDateFormat sDatetime_yestoday;
    static SimpleDateFormat sDatetime_this_year;
    static SimpleDateFormat sDatetime_full;

    /**
     * Writes two lowercase hex digits per byte. Masking with 0xff turns a negative byte such as -1
     * into ff rather than a sign-extended value. Null or empty input gives an empty string.
     */
    public static String encode16(byte[] data) {
        if (data == null || !(data.length > 0)) {
            return "";
        }
        StringBuilder output = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            output.append(String.format("%02x", data[i] & 0xff));
        }
        return output.toString();
    }

    /**
     * Reverses encode16 in any letter case after removing spaces, reading two characters per byte.
     * For example 0aFF becomes 0AFF, then 0x0A gives 10 and 0xFF gives 255, which is stored as
     * byte -1. An odd trailing character is dropped by the integer division, and null or empty
     * input returns null.
     */
    public static byte[] decode16(String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        input = input.trim().replace(" ", "").toUpperCase(Locale.US);
        byte[] data = new byte[input.length() / 2];
        for (int i = 0; i < data.length; i++) {
            String s = "0x" + input.substring(2 * i, 2 * i + 1) + input.substring(2 * i + 1, 2 * i + 2);
            Integer d = Integer.decode(s);
            data[i] = d.byteValue();
        }
        return data;
    }

    /**
     * Shortens counts using 万, the unit of ten thousand. Below 10000 the number is printed as is,
     * above 10000000 it becomes whole 万 by integer division, and in between one decimal is kept.
     * So 9999 gives 9999, 12345 gives 1.2万 and 12345678 gives 1234万. Exactly 10000000 takes the
     * middle branch and gives 1000.0万.
     */
    public static String formatNumber(int num) {
        if (num < 10000) {
            return Integer.toString(num);
        } else if (num > 10000000) {
            return String.format("%d万", num / 10000);
        } else {
            return String.format("%.1f万", (double) num / 10000);
        }
    }

    public static String formatNumber(long num) {
        if (num < 10000) {
            return Long.toString(num);
        } else if (num > 10000000) {
            return String.format("%d万", num / 10000);
        } else {
            return String.format("%.1f万", (double) num / 10000);
        }
    }

    /**
     * Uses whole 万 from 10000 up with the remainder cut off, so 19999 gives 1万.
     */
    public static String formatNumber2(int num) {
        if (num < 10000) {
            return Integer.toString(num);
        } else {
            return String.format("%d万", num / 10000);
        }
    }

    /**
     * Says how long ago time was by the device clock. Under an hour it adds one to the whole
     * minutes, so 30 seconds shows 1 and 59 minutes 59 seconds shows 60. After that it uses whole
     * hours under a day, whole days under 365 days and whole 365-day years beyond. A future time
     * shows the just-now text.
     */
    public static String formatTimeStamp(long time) {
        long d = System.currentTimeMillis() - time;
        if (d < 0) {// in parallel world?
            return AppRuntime.getContext().getString(R.string.time_stamp_just_now);
        } else if (d < 60 * 60 * 1000) {
            return (d / 60 / 1000 + 1) + AppRuntime.getContext().getString(R.string.time_stamp_minutes);
        } else if (d < 24 * 60 * 60 * 1000) {
            return (d / 60 / 60 / 1000) + AppRuntime.getContext().getString(R.string.time_stamp_hours);
        } else if (d < 365L * 24 * 60 * 60 * 1000) {
            return (d / 24 / 60 / 60 / 1000) + AppRuntime.getContext().getString(R.string.time_stamp_days);
        } else {
            return (d / 365 / 24 / 60 / 60 / 1000) + AppRuntime.getContext().getString(R.string.time_stamp_years);
        }
    }

    /**
     * Formats time against the server clock. Times since local midnight show HH:mm, the previous
     * day shows 昨天 HH:mm, and earlier dates in the server's current year show month, day and time.
     * Anything older shows the full date. A time after the server time also shows HH:mm.
     */
    public static String formatTimeStamp2(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        long serverTime = TimeUtil.getServerCurTime();
        long d = serverTime - time;
        if (d < 0) {// in parallel world?
            if (sDatetime_today == null) {
                sDatetime_today = new SimpleDateFormat("HH:mm");
            }
            return sDatetime_today.format(cal.getTime());
        }

        Calendar curCal = Calendar.getInstance();
        curCal.setTimeInMillis(serverTime);
        // Milliseconds since local midnight at the server time. At 01:30:00.000 this is 5400000,
        // so an age below that counts as today, and an age below 5400000 plus one day counts as
        // yesterday.
        long todayMillis = (curCal.get(Calendar.HOUR_OF_DAY) * 60 + curCal.get(Calendar.MINUTE)) * 60 * 1000 +
                curCal.get(Calendar.SECOND) * 1000 + curCal.get(Calendar.MILLISECOND);
        if (d < todayMillis) {// today
            if (sDatetime_today == null) {
                sDatetime_today = new SimpleDateFormat("HH:mm");
            }
            return sDatetime_today.format(cal.getTime());
        } else if (d < todayMillis + 24 * 60 * 60 * 1000) {// yestoday
            if (sDatetime_yestoday == null) {
                sDatetime_yestoday = new SimpleDateFormat("'昨天' HH:mm");
            }
            return sDatetime_yestoday.format(cal.getTime());
        } else if (curCal.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            if (sDatetime_this_year == null) {
                sDatetime_this_year = new SimpleDateFormat("MM'月'dd'日' HH:mm");
            }
            return sDatetime_this_year.format(cal.getTime());
        } else {
            if (sDatetime_full == null) {
                sDatetime_full = new SimpleDateFormat("yyyy'年'MM'月'dd'日' HH:mm");
            }
            return sDatetime_full.format(cal.getTime());
        }
    }

    /**
     * SimpleDateFormat accepts the long as a Number, and any formatting error gives an empty
     * string; formatDate below behaves the same with 年, 月 and 日 separators.
     */
    public static String formatDay(long time) {
        String r = "";
        try {
            r = new SimpleDateFormat("yyyy.MM.dd").format(time);
        } catch (Exception e) {

        }
        return r;
    }

    public static String formatDate(long time) {
        String r = "";
        try {
            r = new SimpleDateFormat("yyyy'年'MM'月'dd'日'").format(time);
        } catch (Exception e) {

        }
        return r;
    }

    /**
     * Cached IMEI filled by getImei; null means it has not been read yet.
     */
    public static String sImei;

    /**
     * Scans interfaces and their addresses in enumeration order and returns the first non-loopback
     * address that matches the IPv4 pattern, which skips IPv6. Returns an empty string when none
     * is found or the enumeration fails.
     */
    public static String getLocalIPAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String ip = inetAddress.getHostAddress();
                        if (ip != null && isIPv4Address(ip)) {
                            LogUtil.i("BasicUtils", "getLocalIPAddress" + ip);
                            return ip;
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            LogUtil.e("getLocalIPAddress Error", ex.toString());
        } catch (NullPointerException e) {
            LogUtil.e("getLocalIPAddress Error", e.toString());
        }
        return "";
    }

    /**
     * Gives the last two host labels in lower case, so host A.B.C yields b.c.
     */
    public static String getTopLevelDomainInLowerCase(String url) {
        return getSpecifiedLevelDomain(url, 1).toLowerCase();
    }

    public static boolean isRunningPlugin() {
        return AppConfig.isPluginMode();
    }

    /**
     * Only client type 406 keeps QQ_now_room; every other type gets sdk_now_room.
     */
    public static String getPluginModule() {
        String module = "QQ_now_room";
        if (AppConfig.getClientType() != 406) {
            module = "sdk_now_room";
        }
        return module;
    }

    /**
     * Joins the host's last level + 1 labels with dots. For host a.b.c.d and level 1, baseIndex is
     * 4 - 2 = 2, giving c.d. A level deeper than the host clamps to index 0 and returns the whole
     * host. An empty URL, a level of 0 or below, a non-hierarchical URI, a missing host or a parse
     * error gives an empty string.
     */
    public static String getSpecifiedLevelDomain(String url, int level) {
        String domainName = "";
        if (!TextUtils.isEmpty(url) && level > 0) {
            try {
                Uri uri = Uri.parse(url);
                if (uri.isHierarchical()) {
                    String host = uri.getHost();
                    if (host != null) {
                        String[] sub = host.split("\\.");
                        if (sub.length > 0) {
                            StringBuilder sb = new StringBuilder(256);
                            int baseIndex = Math.max(0, sub.length - (level + 1));
                            sb.append(sub[baseIndex]);
                            baseIndex++;
                            for (; baseIndex < sub.length; ++baseIndex) {
                                sb.append('.');
                                sb.append(sub[baseIndex]);
                            }
                            domainName = sb.toString();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtil.i("BasicUtils", "domain=" + domainName + ",level=" + level);
        return domainName;
    }

    /**
     * check runtime permission
     */
    public static boolean isSelfPermissionGranted(Context context, String permission) {
        // Starts as true, so if the app's own package cannot be looked up the permission is
        // reported as granted.
        boolean granted = true;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int targetSdkVersion = info.applicationInfo.targetSdkVersion;

            // Which check applies depends on the app's targetSdkVersion, not only the device
            // level. Below 6.0 permissions are granted at install time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && targetSdkVersion >= Build.VERSION_CODES.M) {
                granted = (context.checkSelfPermission(permission) ==
                        PackageManager.PERMISSION_GRANTED);
            } else {
                granted = (PermissionChecker.checkSelfPermission(context, permission)
                        == PackageManager.PERMISSION_GRANTED);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        LogUtil.i("checkPermisson", "" + "isSelfPermissionGranted: " + granted + " permission:" + permission);
        return granted;
    }

    /**
     * Calls checkOp on the app ops service by reflection, with op code 24, the calling uid and
     * this package. It returns true when the mode is MODE_ALLOWED. Any other mode, a missing
     * service or a reflection failure falls through to the runtime check for SYSTEM_ALERT_WINDOW.
     */
    public static boolean isSystemAlertWindowAllow(Context context) {
        try {
            Object appOpsService = context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsService == null)
                return false;
            Class serviceClass = appOpsService.getClass();
            Class[] paramTypes = new Class[3];
            paramTypes[0] = Integer.TYPE;
            paramTypes[1] = Integer.TYPE;
            paramTypes[2] = String.class;
            Method method = serviceClass.getMethod("checkOp", paramTypes);
            if (method == null)
                return false;
            Object[] args = new Object[3];
            args[0] = Integer.valueOf(24);
            args[1] = Integer.valueOf(Binder.getCallingUid());
            args[2] = context.getPackageName();
            int m = ((Integer) method.invoke(appOpsService, args)).intValue();
            if (m == AppOpsManager.MODE_ALLOWED) {
                return true;
            }
        } catch (Exception e) {
        }

        // anyway,return isSelfPermissionGranted
        return isSelfPermissionGranted(context, Manifest.permission.SYSTEM_ALERT_WINDOW);
    }

    /**
     * 跳到系统的应用详情界面
     */
    public static void showInstalledAppDetails(Context context, String packageName) {
        Intent intent = new Intent();
        final int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel >= 9) { // 2.3（ApiLevel 9）以上，使用SDK提供的接口
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts(SCHEME, packageName, null);
            intent.setData(uri);
        } else { // 2.3以下，使用非公开的接口（查看InstalledAppDetails源码）
            // 2.2和2.1中，InstalledAppDetails使用的APP_PKG_NAME不同。
            final String appPkgName = (apiLevel == 8 ? APP_PKG_NAME_22
                    : APP_PKG_NAME_21);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName(APP_DETAILS_PACKAGE_NAME,
                    APP_DETAILS_CLASS_NAME);
            intent.putExtra(appPkgName, packageName);
        }
        // startActivity throws ActivityNotFoundException if nothing on the device handles this
        // intent.
        context.startActivity(intent);
    }

    /**
     * Reads hot_fix_state from the hotFixFlag preferences, which is false when unset;
     * setHotFixFlag writes the same key with a synchronous commit.
     */
    public static boolean getHotFixFlag(Context context) {
        SharePreferenceUtil spu = new SharePreferenceUtil(context, "hotFixFlag");
        return spu.getSp().getBoolean("hot_fix_state", false);
    }

    public static void setHotFixFlag(boolean flag) {
        SharePreferenceUtil spu = new SharePreferenceUtil(AppRuntime.getContext(), "hotFixFlag");
        spu.getSpEditor().putBoolean("hot_fix_state", flag);
        spu.getSpEditor().commit();
    }

    /**
     * Maps the sensor's network type text to a code: WIFI gives 2, 2G gives 3, 3G gives 4 and any
     * other value gives 1.
     */
    public static int getNetWorkType(Context context) {
        int type = 1;
        QtNetworkSensor netSensor = new QtNetworkSensor(context);
        if (netSensor.getNetworkType().equals("WIFI")) {
            type = 2;
        } else if (netSensor.getNetworkType().equals("2G")) {
            type = 3;
        } else if (netSensor.getNetworkType().equals("3G")) {
            type = 4;
        } else {
            type = 1;
        }
        return type;
    }

    /**
     * Returns true as soon as any reported network is CONNECTED. Returns false when the
     * connectivity service is missing or nothing is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) {
            return false;
        }
        NetworkInfo[] infos = connManager.getAllNetworkInfo();
        if (infos != null) {
            for (int i = 0; i < infos.length; i++) {
                if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }

        return result;
    }

    /**
     * Returns a fixed false, which getVersionName checks before treating the version name as a
     * format string.
     */
    public static boolean isAppInDebug() {
        return false;
    }

}
