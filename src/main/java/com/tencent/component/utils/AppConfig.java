/*
 * Holds process-wide static configuration for the app, selected by an integer appid. init replaces
 * configElem, derives client_type from the appid, loads assets/appconfig/<appid>.json into
 * configElem, builds the channel map, and records the external storage path and the package
 * versionCode. Getters read configElem afterwards, so init must run first; before that they see
 * the ConfigElem field defaults with empty operator lists. Several debug switches are kept as
 * marker files under sdCardPath/now/. Start and active source strings track how the app was
 * entered, with a five-second throttle on reading the active one.
 */
package com.tencent.component.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.component.core.multiprocessstorage.MultiProcessStorageCenter;
import com.tencent.developer.IDeveloperService;
import com.tencent.falco.framework.Falco;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AppConfig 读取应用配置文件，比如本应用使用的appid等。
 * 注意[平台相关]标记的部分，需要做移植性修改。
 */
public class AppConfig {
    final static String TAG = "appconfig_log";

    public static  int getWtloginAppId() { return 1600000942; }
    public static int getWnsAppId() {
        // Comes from login.wns_appid in the JSON, or the ConfigElem default when init has not run
        // or parsing failed.
        return configElem.wns_appid;
    }
    public static int getClientType() {
        return 16434;
    }

    public static String getMidasOfferId() {
        return "YOUR_MIDAS_OFFER_ID";
    }

    public static  String getWeixinAppId() {
        return configElem.wx_appid;
    }
    public static  String getQQShareAppId() {
        return configElem.qq_share_appid;
    }
    public static String getWeixinShareAppId() {
        return configElem.wx_share_appid;
    }
    public static boolean isQGamePlugin() {
        return configElem.appid == 1018;
    }

    /**
     * The first non-empty source passed to setStartSrc, kept for the life of the process.
     */
    private static String sStartSrc = null;
    /**
     * Holds every later source passed to setStartSrc, each overwriting the previous one until
     * clearActiveSrc.
     */
    private static String sActiveSrc = null;
    private static long sLastActiveSrcObtainTime = -1;
    /**
     * Set when the class is first loaded, so getActiveSrc stays silent for five seconds after
     * that.
     */
    private static long sLastAppStartTime = System.currentTimeMillis();

    public static final String START_SRC_BY_USER = "default";
    public static final String START_SRC_OFFLINE_PUSH_LIVE = "push1";
    public static final String START_SRC_OFFLINE_PUSH_OTHER = "push2";

    /**
     * Null or empty input is ignored. For example, setStartSrc("push1") and then
     * setStartSrc("push2") gives a start source of push1 and an active source of push2.
     */
    public static void setStartSrc(String startSrc) {
        if (TextUtils.isEmpty(startSrc)) {
            return;
        }
        if (TextUtils.isEmpty(sStartSrc)) {
            sStartSrc = startSrc;
        } else {
            sActiveSrc = startSrc;
        }
    }

    public static String getStartSrc() {
        if (TextUtils.isEmpty(sStartSrc)) {
            return START_SRC_BY_USER;
        } else {
            return sStartSrc;
        }
    }

    /**
     * Returns null if less than five seconds have passed since class load or since the previous
     * non-null result; otherwise stamps the time. Calls at 10s, 12s and 16s after load return a
     * value, null, and a value.
     */
    public static String getActiveSrc() {
        long now = System.currentTimeMillis();
        if (now - sLastActiveSrcObtainTime < 5 * 1000 || now - sLastAppStartTime < 5 * 1000) {
            return null;
        }
        sLastActiveSrcObtainTime = now;
        if (TextUtils.isEmpty(sActiveSrc)) {
            return START_SRC_BY_USER;
        } else {
            return sActiveSrc;
        }
    }

    public static void clearActiveSrc() {
        // With -1 the next call passes the obtain throttle at once, though the five-second start
        // window still applies.
        sLastActiveSrcObtainTime = -1;
        sActiveSrc = null;
    }

    static String fromId;
    final static String KANDIAN_FROM_ID_PREFIX = "kandian";
    final static String QZONE_IN_QQ_MIDAS_ID = "qzone";
    public static final String KEY_START_SRC = "KEY_START_SRC";

    /**
     * 获取系统的version code，作为组件的版本。
     */
    static int versionCode = 0;
    /**
     * 初始化配置，可能耗时，主要是解析assets/appconfig下的json配置文件。
     */
    public static void init(Context context, int appid) {
        // Starting from a fresh object drops any earlier parse. parseId must come before
        // parseConfig, because the asset file name is built from configElem.appid.
        configElem = new ConfigElem();
        parseId(appid);

        long pt = System.currentTimeMillis();
        parseConfig(context);
        // Runs after parseConfig because a failed parse swaps in a new configElem; building the
        // map earlier would put it on the discarded object.
        initMidasIds();
        try {
            // If the storage call throws, "." is used, so the marker-file methods work relative to
            // the process directory.
            sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } catch (RuntimeException e) {
            sdCardPath = ".";
        }

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // If the package lookup fails, versionCode stays 0.
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        Log.v(TAG,"appconfig init time consumed " + (System.currentTimeMillis() - pt) + "ms");
    }

    public static int getAppId() {
        return configElem.appid;
    }
    public static String getLogPath() {
        if (configElem.log_path == null) {
            configElem.log_path = "com.tencent.now";
        }
        return configElem.log_path;
    }

    public static boolean isPluginMode() {
        return configElem.run_in_plugin_mode;
    }

    //是否显示引导下载条
    public static boolean getShowDownloadGuide() {
        // setFromId collapses any qzone-prefixed id to "qzone", so these sources never show the
        // guide, whatever the config says.
        if(null != fromId && fromId.startsWith("qzone")){
            return false;
        }
        return configElem.show_download_guide;
    }

    /**
     * 游客模式是否开启，与插件模式一致。
     */
    public static boolean isGuestModeEnable() {
        return isPluginMode();
    }

    public static boolean isWeiShiPlugin() {
        return configElem.appid == 1017;
    }

    public static boolean isQBrowserPlugin() {
        return configElem.appid == 1023;
    }

    /**
     * The field initializers are the values used before init and after a failed parse. Both
     * operator lists start empty until setDefault or the JSON fills them.
     */
    static class ConfigElem {
        int appid = 401;
        String version = "Main";
        int client_type = 401;
        int wtlogin_appid = 1600000942;
        int wns_appid = 1000354;
        String wx_appid = "YOUR_WEIXIN_APP_ID";
        String qq_share_appid = "YOUR_QQ_SHARE_APP_ID";
        String wx_share_appid = "YOUR_WEIXIN_APP_ID";
        String midas_offer_id = "YOUR_MIDAS_OFFER_ID";
        Map<String,String> midas_offer_id_from_channel_map;
        boolean run_in_plugin_mode = false;
        boolean using_default_pay = true;
        boolean show_download_guide = false;
        String log_path = "com.tencent.now";       // 日志输出路径
        int testEnv = -1;
        int forceHttp = -1;
        int h5test4jiaoyou = -1;

        List<String> room_anchor_operator = new ArrayList<String>();
        List<String> room_watch_operator = new ArrayList<String>();
        /**
         * Appends rather than replaces, so it is only called on freshly created objects.
         */
        public void setDefault() {
            room_watch_operator.add("show_chat");
            room_watch_operator.add("show_privatemsg");
            room_watch_operator.add("show_record");
            room_watch_operator.add("show_share");
            room_watch_operator.add("show_linkmic");
            room_watch_operator.add("show_gift");

            room_anchor_operator.add("show_linkmic_new");
            room_anchor_operator.add("show_music");
            room_anchor_operator.add("show_record");
            room_anchor_operator.add("show_privatemsg");
            room_anchor_operator.add("show_more");
        }
    }
    static ConfigElem configElem = new ConfigElem();

    public static String getPluginModule() {
        // getClientType returns the constant 16434, not configElem.client_type, so this yields
        // "sdk_now_room".
        return getClientType() == 406 ? "QQ_now_room" : "sdk_now_room";
    }

    static void parseConfig(Context context) {
        Log.i(TAG,"parseConfig:configElem.appid=" + configElem.appid);
        // Appid 1017, for example, reads assets/appconfig/1017.json.
        String jsonContent = getJsonString(context, configElem.appid + ".json");
        Log.v(TAG,"get json content:\n" + jsonContent);
        Object obj = getJsonObject(jsonContent);

        // A top-level JSON array, an empty string or unparsable text all count as no config.
        if (obj == null || !(obj instanceof JSONObject)) {
            Log.e("appconfig", "json null");
            // The replacement starts from field defaults, including appid and client_type 401, so
            // the values set by parseId do not survive this path.
            configElem = new ConfigElem();
            configElem.setDefault();
            return;
        }

        JSONObject jsonObj = (JSONObject)obj;

        try {
            configElem.version = jsonObj.getString("version");
            // Plugin mode follows the appid, not any JSON key: every appid other than 401 runs as
            // a plugin.
            configElem.run_in_plugin_mode = configElem.appid != 401;

            // getJSONObject, getJSONArray, getString and getInt throw when a key is missing, so
            // version and the login, share, pay, room and misc sections are all required. Only the
            // two misc entries below are checked with has() first.
            JSONObject loginobj = jsonObj.getJSONObject("login");
            configElem.wtlogin_appid = loginobj.getInt("wtlogin_appid");
            configElem.wx_appid = loginobj.getString("weixin_appid");
            configElem.wns_appid = loginobj.getInt("wns_appid");

            JSONObject shareobj = jsonObj.getJSONObject("share");
            configElem.qq_share_appid = shareobj.getString("qq_share_appid");
            configElem.wx_share_appid = shareobj.getString("wexin_share_appid");

            JSONObject payobj = jsonObj.getJSONObject("pay");
            configElem.midas_offer_id = payobj.getString("midas_offer_id");


            JSONObject roomobj = jsonObj.getJSONObject("room");

            // On success setDefault is not called, so the JSON operator list is the whole watch
            // list. A "show_guidedownload" entry also turns on the download guide.
            JSONArray jsonArray = roomobj.getJSONArray("operator");
            for(int i = 0; i < jsonArray.length();++i) {
                // A non-string entry makes the cast throw, which lands in the catch below and
                // resets everything.
                configElem.room_watch_operator.add((String) jsonArray.get(i));
                if(jsonArray.get(i).equals("show_guidedownload")){
                    configElem.show_download_guide = true;
                }
            }

            jsonArray = roomobj.getJSONArray("anchor_operator");
            if(null != jsonArray){
                for(int i = 0; i < jsonArray.length();++i) {
                    configElem.room_anchor_operator.add((String) jsonArray.get(i));
                }
            }

            JSONObject miscobj = jsonObj.getJSONObject("misc");
            if(miscobj.has("using_default_pay")){
            	configElem.using_default_pay = miscobj.getBoolean("using_default_pay");
            }
            if (miscobj.has("log_path")) {
                configElem.log_path = miscobj.getString("log_path");
            }
        } catch (Exception e) {
            // Any failure, even after some fields were assigned, falls back to the full defaults
            // plus setDefault lists.
            configElem = new ConfigElem();
            configElem.setDefault();
            Log.e(TAG,"parse error: " + e.getMessage());
        }
    }

    static void initMidasIds() {
        // Rebuilt on each init. It is filled only for client_type 406, which parseId gives only
        // for appid 2.
        configElem.midas_offer_id_from_channel_map = new HashMap<String, String>();
        if (configElem.client_type == 406) {
            configElem.midas_offer_id_from_channel_map.put(QZONE_IN_QQ_MIDAS_ID,"YOUR_QZONE_MIDAS_OFFER_ID");
            configElem.midas_offer_id_from_channel_map.put(KANDIAN_FROM_ID_PREFIX,"YOUR_KANDIAN_MIDAS_OFFER_ID");
        }
    }

    // client_type: 401 为独立应用，2(手Q)为406，其余插件为 appid * 16 + 2
    static void parseId(int appid) {
        // Appid 0 is treated as the standalone app. Appid 1017 gives 1017 * 16 + 2 = 16274, and
        // appid 1000 gives 16002, the value isQZonePlugin checks.
        if (appid == 0) appid = 401;
        configElem.appid = appid;
        if (appid == 401) {
            configElem.client_type = 401;
        } else if (appid == 2){
            configElem.client_type = 406;
        }else {
            configElem.client_type = appid * 16 + 2;
        }
    }


    //[平台相关] 从assets/appconfig目录读取配置文件内容
    public static String getJsonString(Context context, String fileName) {
        // Lines are joined without separators, which is harmless for JSON whose line breaks sit
        // between tokens.
        StringBuilder buf=new StringBuilder();
        AssetManager assets=context.getAssets();
        BufferedReader in;
        try {
            in=new BufferedReader(new InputStreamReader(assets.open("appconfig/" + fileName)));
            String line;
            while((line=in.readLine()) != null) {
                buf.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A read error returns an empty string, even if part of the file was already read;
            // getJsonObject then returns null.
            buf.delete(0, buf.length());
        }
        return buf.toString().trim();
    }

    /**
     * Trims, strips a leading BOM, then picks the parser from the first character. Any other
     * start, or a parse error, returns null.
     */
    static Object getJsonObject(String json) {
        if (json == null) return null;
        json = json.trim();
        //过滤BOM
        if(json.length() > 0 && json.charAt(0) == 65279){
            json = json.substring(1);
        }

        if (json.startsWith("{")) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else if (json.startsWith("[")) {
            try {
                return new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    static String sdCardPath = null;

    /**
     * Plugins record the flag as a marker file; the standalone app stores it in multi-process
     * storage. getTestEnv reads neither directly and asks the developer service instead.
     */
    public static void setTestEnv(boolean isTest) {
        if (isPluginMode()) {
            setPluginTestEnv(isTest);
        } else {
            // for self dock
            MultiProcessStorageCenter.putBoolean("wns_test_env", isTest);
        }
    }

    public static boolean getTestEnv() {
        return Falco.getService(IDeveloperService.class).isTestEnv();
    }

    public static boolean getH5TestEnv4jiaoyou() {
        return false;
    }

    /**
     * 获取AVSDK appid
     */
    public static int getAVSdkAppid() {
        // The AV SDK appid and account type switch together on the same test-environment flag.
        if(getTestEnv()) {
            return 1400015341;
        } else {
            return 1400005918;
        }
    }

    /**
     * 获取AccountType
     */
    public static int getAVSdkAccountType() {
        if(getTestEnv()) {
            return 7747;
        } else {
            return 3256;
        }
    }

    private static void setPluginTestEnv(boolean isTest) {
        // Before init sdCardPath is null, and this does nothing.
        if (sdCardPath == null) return;

        String path =sdCardPath+"/now/";

        // Creates only the last directory level. A failed mkdir or createNewFile is not reported,
        // and the flag is just left unchanged.
        if(!FileUtils.isFolderExists(path)) {
            File dir = new File(path);
            dir.mkdir();
        }

        path += "testEnv";

        File file = new File(path);
        if (isTest) {
            try {
                file.createNewFile();
            } catch (Exception e) {
            }
        } else {
            file.delete();
        }
    }

    private static boolean isDebug=false;
    private static boolean getPluginH5TestEnv4jiaoyou() {
        return false;
    }
    private static boolean getPluginTestEnv() {
        return isDebug;
    }
    public static boolean getForceWebHttp() {
        // The file check runs once and is cached as 0 or 1 in configElem. Later setForceWebHttp
        // calls are not seen until init replaces configElem.
        if (configElem.forceHttp == -1) {
            if (sdCardPath == null) return false;

            String path =sdCardPath+"/now/";
            path += "force_http";

            File file = new File(path);
            configElem.forceHttp = file.exists() ? 1 : 0;
        }
        return configElem.forceHttp == 1 ? true : false;
    }
    public static void setForceWebHttp(boolean isForce) {
        if (sdCardPath == null) return;

        String path =sdCardPath+"/now/";

        if(!FileUtils.isFolderExists(path)) {
            File dir = new File(path);
            dir.mkdir();
        }

        path += "force_http";

        File file = new File(path);
        if (isForce) {
            try {
                file.createNewFile();
            } catch (Exception e) {
            }
        } else {
            file.delete();
        }
    }

    /**
     * Presence of the disabledOfflinePackage marker file is the whole state; false deletes it.
     */
    public static void setDisabledOfflinePackage(boolean isForce) {
        if (sdCardPath == null) return;
        String path = sdCardPath + "/now/";
        if(!FileUtils.isFolderExists(path)) {
            File dir = new File(path);
            dir.mkdir();
        }

        path += "disabledOfflinePackage";

        File file = new File(path);
        if (isForce) {
            try {
                file.createNewFile();
            } catch (Exception e) {
            }
        } else {
            file.delete();
        }
    }

    /**
     * Unlike getForceWebHttp, this checks the file on every call, so changes take effect at once.
     */
    public static boolean isDisabledOfflinePackage() {
        if (sdCardPath == null) {
            return false;
        }
        String path = sdCardPath+"/now/";
        path += "disabledOfflinePackage";
        File file = new File(path);
        return file.exists();
    }

    public static int getVersionCode()
    {
        return versionCode;
    }

    public static boolean isQZonePlugin() {
        // Compares client_type rather than appid; 16002 matches appid 1000 under parseId's appid *
        // 16 + 2 rule.
        return configElem.client_type == 16002;
    }

    public static boolean isNotPlugin() {
        return configElem.appid == 401;
    }

    public static boolean isNewsPlugin() {
        return configElem.appid == 1004;
    }

    public static boolean isKuaibaoPlugin() {
        return configElem.appid == 1011 || configElem.appid == 1012 || configElem.appid == 1013;
    }

    public static boolean isKuaibaoCommon() {
        return configElem.appid == 1011;
    }

    public static boolean isKuaibaoPro() {
        return configElem.appid == 1012;
    }

    public static boolean isKuaibaoLarge() {
        return configElem.appid == 1013;
    }

    public static boolean isQQPlugin() {
        return configElem.appid == 2;
    }

    public static boolean isQQBrowserPlugin() {
        return configElem.appid == 1023;
    }

    public static boolean isZhaohangPlugin() {
        return configElem.appid == 1006;
    }

    public static boolean isDongmanPlugin() {
        return configElem.appid == 1003;
    }

    public static boolean isDemoPlugin() {
        return configElem.appid == 1005;
    }

    /**
     * Returns the live list, so changes made by a caller alter the configuration everyone else
     * reads.
     */
    public static List<String> getWatchRoomOperators() {
        return configElem.room_watch_operator;
    }

    public static List<String> getAnchorRoomOperators() {
        return configElem.room_anchor_operator;
    }

    /**
     * Collapses prefixed ids: "qzone_feed" becomes "qzone", and "kandian123" becomes "kandian".
     * Other ids, and null or empty input, are stored as given.
     */
    public static void setFromId(String fromId) {
        if (!TextUtils.isEmpty(fromId)) {
            if (fromId.startsWith(QZONE_IN_QQ_MIDAS_ID)) {
                AppConfig.fromId = QZONE_IN_QQ_MIDAS_ID;
            } else if (fromId.startsWith(KANDIAN_FROM_ID_PREFIX)) {
                AppConfig.fromId = KANDIAN_FROM_ID_PREFIX;
            } else {
                AppConfig.fromId = fromId;
            }
        } else {
            AppConfig.fromId = fromId;
        }
    }

    /**
     * This flag is what getPluginTestEnv returns.
     */
    public static void setIsDebug(boolean isDebug){
        AppConfig.isDebug = isDebug;
    }
}
