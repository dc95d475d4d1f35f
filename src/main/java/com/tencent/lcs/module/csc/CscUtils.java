/*
 * Static helpers for CscCenter. isDebugBuild caches a reflective read of a BuildConfig flag.
 * isAppUpgrade compares the stored version code with the current one and updates it. getCookie
 * builds a cookie string from the current account and app config. parseModel decodes a protobuf
 * login response into a timestamp and a ConfigModel holding uid, control bits and JSON settings
 * keyed by name.
 */
package com.tencent.lcs.module.csc;

import android.util.Pair;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.component.interfaces.account.Account;
import com.tencent.component.utils.AppConfig;
import com.tencent.csc.ConfigModel;
import com.tencent.lcs.core.LcsRuntime;
import com.tencent.lcs.module.account.AccountCenter;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.newlogin.LoginUserInfo;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CscUtils {

    /**
     * Null until the first isDebugBuild call, then holds the cached answer.
     */
    private static Boolean sDebug;

    static boolean isDebugBuild() {
        if (null == sDebug) {
            Field field = null;
            try {
                Class<?> buildConfigClass = Class.forName("com.tencent.now.BuildConfig");
                field = buildConfigClass.getField("DEBUG");
                field.setAccessible(true);
                // DEBUG is a static field, so it is read with a null instance.
                sDebug = field.getBoolean(null);
            } catch (Throwable e) {
                // BuildConfig 不可用时视为非 debug，其他异常视为 debug
                String message = e.getMessage();
                // A message naming BuildConfig, such as the class-not-found message carrying the
                // class name, yields false. Any other failure yields true.
                if (null != message && message.contains("BuildConfig")) {
                    sDebug = false;
                } else {
                    sDebug = true;
                }
            }
        }
        return sDebug;
    }

    /**
     * Appends _test in the test environment so test and production use different keys; for
     * example, key_csc_t_l becomes key_csc_t_l_test.
     */
    public static String getTimeStampLoginKey() {
        String testPostfix = "";
        if (AppConfig.getTestEnv()) {
            testPostfix = "_test";// 区分测试环境
        }
        return CscConstant.KEY_CSC_TIMESTAMP_LOGIN + testPostfix;
    }

    public static boolean isAppUpgrade() {
        int curVersion = AppConfig.getVersionCode();
        // With nothing stored the read gives 0, so a first run counts as an upgrade unless the
        // version code is itself 0.
        int lastVersion = StorageCenter.getInt(CscConstant.VERSION_CODE, 0);
        LogUtil.e(TAG, "[config] [init] isAppUpgrade curVersion " + curVersion
                + " lastVersion " + lastVersion);

        if (lastVersion == curVersion) {
            return false;
        } else {
            // Stores the new version so later calls in this version return false. A downgrade also
            // counts as a change.
            StorageCenter.putInt(CscConstant.VERSION_CODE, curVersion);
            return true;
        }
    }

    private static final String TAG = "CscUtils";

    static Pair<Long, ConfigModel> parseModel(byte[] data) {
        LoginUserInfo.RspBiz rsp;
        LoginUserInfo.ComConfInfoRsp comConfInfoRsp;
        try {
            rsp = new LoginUserInfo.RspBiz();
            // Only a protobuf decode failure returns null; the caller then skips both the
            // timestamp and the model.
            rsp.mergeFrom(data);
            comConfInfoRsp = rsp.rsp_config.get();

        } catch (InvalidProtocolBufferMicroException e) {
            LogUtil.e(TAG, "[config] [login] handleLoginSuccess InvalidProtocolBufferMicroException "
                    + e);
            e.printStackTrace();
            return null;
        }

        final long uid = comConfInfoRsp.uid.get();
        final long bits = comConfInfoRsp.login_control_bit.get();
        long timestamp = 0;
        LogUtil.e(TAG, "[config] [login] handleLoginSuccess start uid " + uid + " bits " + bits);

        // Collects the parsed settings; the map is copied into a new map when the ConfigModel is
        // built.
        Map<String, JSONObject> jsonObjectMap = new ConcurrentHashMap<String, JSONObject>(50);
        List<LoginUserInfo.ComConfItem> comConfItemList = comConfInfoRsp.rsp_items.get();

        if (null == comConfItemList || comConfItemList.isEmpty()) {
            LogUtil.e(TAG, "[config] [login] handleLoginSuccess empty comConfItemList "
                    + comConfItemList);
        } else {
            for (LoginUserInfo.ComConfItem comConfItem : comConfItemList) {
                // Only items of type 2 are read. If several exist, the last one's timestamp wins,
                // while their parameters merge into one map with later keys replacing earlier
                // ones.
                if (comConfItem.type.get() != 2) {
                    continue;
                }
                timestamp = comConfItem.current_settings_timestamp.get();
                LogUtil.e(TAG, "[config] [login] handleLoginSuccess timestamp " + timestamp);

                List<LoginUserInfo.PairMsg> pairList = comConfItem.parmlist.get();
                if (null == pairList || pairList.isEmpty()) {
                    LogUtil.e(TAG, "[config] [login] handleLoginSuccess empty pairList " + pairList);
                } else {
                    for (LoginUserInfo.PairMsg pair : pairList) {
                        String key = pair.key.get();
                        String value = pair.value.get();
                        JSONObject json;
                        try {
                            // Each value must parse as a JSON object; a bad value is logged and
                            // skipped without affecting the rest.
                            json = new JSONObject(value);
                            jsonObjectMap.put(key, json);
                            LogUtil.e(TAG, "[config] [login] success json value : " + value
                                    + " with key : " + key);
                        } catch (JSONException e) {
                            LogUtil.e(TAG, "[config] [login] Illegal json value : " + value
                                    + " with key : " + key);
                        }

                    }
                }
            }
        }

        // With no type-2 item the timestamp stays 0 and the model holds an empty map, but it still
        // carries uid and bits.
        return new Pair<Long, ConfigModel>(timestamp, new ConfigModel(uid, bits, new java.util.concurrent.ConcurrentHashMap<String, JSONObject>(jsonObjectMap)));
    }

    static String getCookie() {
        // Expects AccountCenter to hold an account. The fields are joined as name=value pairs
        // separated by semicolons, with the getOriginalQQ value prefixed by o.
        Account account = LcsRuntime.getInstance().getComponent(AccountCenter.class).getAccount();
        StringBuilder sb = new StringBuilder();
        // A2 is hex-encoded and skey is decoded with the platform default charset; either one,
        // when null, becomes an empty value.
        sb.append("uin=o").append(account.getAccountInfo().getOriginalQQ())
                .append(";ilive_uin=").append(account.getAccountInfo().getUid())
                .append(";ilive_a2=").append(account.getAccountInfo().getA2() != null ? bytesToHexString(account.getAccountInfo().getA2()) : "")
                .append(";ilive_tinyid=").append(account.getAccountInfo().getTinyId())
                .append(";skey=").append(account.getAccountInfo().getSKey() != null ? new String(account.getAccountInfo().getSKey()) : "")
                .append(";versioncode=").append(AppConfig.getVersionCode())
                .append(";__client_type=").append(AppConfig.getClientType());
        return sb.toString();
    }

    private static String bytesToHexString(byte[] src) {
        if (null == src) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (byte unsignedByte : src) {
            // Masking with 0xFF gives 0–255 instead of a sign-extended negative. Single digits get
            // a leading 0, so byte 10 gives 0a and -1 gives ff.
            String hv = Integer.toHexString(unsignedByte & 0xFF);
            if (hv.length() < 2) {
                stringBuilder.append('0');
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }
}
