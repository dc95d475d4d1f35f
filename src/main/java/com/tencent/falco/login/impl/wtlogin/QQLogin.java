/*
 * Drives QQ account login through the wtlogin SDK and hands the result to an OnPlatformLogin
 * callback. Interactive login starts QQLoginActivity and learns the outcome from a
 * "wtlogin.result" broadcast caught by WtLoginReceiver. Automatic login reuses the last saved uin:
 * it takes the cached signature when the ticket is fresh, or asks the SDK for a new one through
 * wtloginListener when it is stale. Success paths end in onQQloginOk, which saves the uin and
 * copies ticket bytes into the single shared wtLoginInfo. Failures go to onPlatformFail on the
 * callback that init stored, and both public login methods call init first.
 */
package com.tencent.falco.login.impl.wtlogin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.component.utils.HexUtils;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.util;

public class QQLogin {
    /**
     * Static so that QQLoginActivity and getQuickLoginParam can read it without an instance. It
     * stays 0 until a QQLogin is constructed, and each later construction overwrites it for every
     * reader.
     */
    public static int QQ_APPID = 0;

    final String TAG = "lcs_qq_login";
    final int MAIN_SIG_MAP = 1052864;
    /**
     * Milliseconds. isExpired divides by 1000, so a ticket counts as stale 2700 seconds after its
     * create time.
     */
    final int PSKEY_REFRESH_INTERVAL = 2700000;
    private Context context;
    OnPlatformLogin upperOnPlatformLogin;
    /**
     * One instance is reused for every login. onQQloginOk overwrites its ticket fields in place
     * and passes this same object to each onPlatformSucceed call.
     */
    TicketInfo wtLoginInfo = new TicketInfo();

    WtloginHelper wtloginHelper;
    String uin;
    public static final String QQ_LOGIN_UIN = "login.qq..uin";

    private final String KEY_LAST_QQ = "KEY_LAST_QQ";
    /**
     * Editor for the "falco.login" preferences. loginAuto reads KEY_LAST_QQ back from the same
     * file, so both places must keep that name.
     */
    SharedPreferences.Editor spEditor;

    public QQLogin(Context context, String appId) {
        this.context = context;
        // Integer.valueOf throws NumberFormatException when appId is not a decimal integer, before
        // the helper or the receiver is set up.
        QQ_APPID = Integer.valueOf(appId);

        wtloginHelper = new WtloginHelper(context);
        // From construction on, results broadcast by QQLoginActivity reach this instance through
        // the Context passed in.
        context.registerReceiver(WtLoginReceiver, new IntentFilter("wtlogin.result"));

        spEditor = context.getApplicationContext().getSharedPreferences("falco.login", Context.MODE_PRIVATE).edit();
    }

    /**
     * Turns the activity's broadcast into a callback. Success needs code 0 and a non-null
     * "usersig" extra, and a missing code reads as -1. On failure the code is forwarded with the
     * fixed message "error", and the "msg" extra is not read. Example: the activity's cancel path
     * sends -20001, so onPlatformFail receives (-20001, -1, "error").
     */
    private BroadcastReceiver WtLoginReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, android.content.Intent intent) {
            int code = intent.getIntExtra("code", -1);
            WUserSigInfo siginfo = intent.getParcelableExtra("usersig");
            if (code == 0 && siginfo != null) {
                String uin = intent.getStringExtra("account");
                onQQloginOk(siginfo, uin);
            } else {
                onQQLoginFail(code, "error");
            }
        }
    };

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the activity. The method returns at
     * once, and the result arrives later through WtLoginReceiver.
     */
    public void loginQuick(final OnPlatformLogin upperOnPlatformLogin) {
        init(upperOnPlatformLogin);

        Intent intent = new Intent(context, QQLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Signs in without UI. A null uinToLogin falls back to the last saved uin, and if none is
     * saved the method fails with (-2, -1).
     */
    public void loginAuto(String uinToLogin, final OnPlatformLogin upperOnPlatformLogin) {
        init(upperOnPlatformLogin);

        if (uinToLogin == null) {
            SharedPreferences sp = context.getSharedPreferences("falco.login", Context.MODE_PRIVATE);
            uinToLogin = sp.getString(KEY_LAST_QQ, null);
        }
        if (uinToLogin == null) {
            Log.v(TAG, "WloginLastLoginInfo is null return ");
            handleFail(false, -2, -1, "登录失败，请重新登录");
            return;
        }

        // The uin is saved before its ticket is checked, so it becomes the default for the next
        // automatic login even if this attempt fails.
        uin = uinToLogin;
        spEditor.putString(KEY_LAST_QQ, uin);
        spEditor.commit();
        if (TextUtils.isEmpty(uin)) {
            return;
        }
        WtloginHelper.QuickLoginParam param = getQuickLoginParam();
        // ticket is expired ?
        Ticket t = wtloginHelper.GetLocalTicket(uin, QQ_APPID, 64);
        // The cached ticket of type 64 for this uin decides the path, and a missing ticket is
        // reported as (-2, -1).
        if (t != null) {
            // A stale ticket starts an asynchronous refresh whose reply arrives in
            // wtloginListener.OnGetStWithoutPasswd; the listener is set just before the request so
            // that the reply reaches it.
            if (isExpired(t._create_time)) {
                Log.v(TAG, "ticket expired, get without pswd");
                wtloginHelper.SetListener(wtloginListener);
                wtloginHelper.GetStWithoutPasswd(uin, QQ_APPID, QQ_APPID, 1L, param.sigMap, param.userSigInfo);
            } else {
                Log.v(TAG, "ticket ok, use last local");
                // A fresh ticket skips the request. The cached signature is read and success is
                // reported synchronously, before loginAuto returns.
                WUserSigInfo userSigInfo = wtloginHelper.GetLocalSig(uin, QQ_APPID);
                onQQloginOk(userSigInfo, uin);
            }
        } else {
            Log.v(TAG, "ticket is null, login failed");
            handleFail(false, -2, -1, "登录失败，请重新登录");
        }
    }

    /**
     * Stores the caller's callback for the attempt and sets wtLoginInfo.loginType to 0. A later
     * login replaces the callback, so results of an earlier pending attempt go to the newer
     * caller.
     */
    private void init(OnPlatformLogin platformLogin) {
        Log.v(TAG, "qq login begin...");
        this.upperOnPlatformLogin = platformLogin;
        wtLoginInfo.loginType = 0;
    }

    public void logout() {

    }

    public void onQQloginOk(WUserSigInfo userSigInfo, String uinWhenLoginOK) {
        onQQloginOk(userSigInfo, uinWhenLoginOK, true);
    }

    /**
     * Saves uin as the last QQ account, then extracts signatures by type. Type 64 fills a2 and
     * originalA2, 128 fills st and, through its key, stkey, and 4096 fills skey and originalSkey.
     * Type 32768 yields openid from its key and access_token from its signature, both as hex
     * strings.
     */
    public void onQQloginOk(WUserSigInfo userSigInfo, String uinWhenLoginOK, boolean firstLogin) {
        uin = uinWhenLoginOK;

        spEditor.putString(KEY_LAST_QQ, uin);
        spEditor.commit();

        // When userSigInfo is null the ticket fields keep their previous contents, and the success
        // callback below still runs.
        if (userSigInfo != null && wtLoginInfo != null) {
            wtLoginInfo.a2 = WtloginHelper.GetTicketSig(userSigInfo, 64);
            wtLoginInfo.originalA2 = wtLoginInfo.a2;
            wtLoginInfo.st = WtloginHelper.GetTicketSig(userSigInfo, 128);
            wtLoginInfo.skey = WtloginHelper.GetTicketSig(userSigInfo, 4096);
            // pSkey is requested for the single domain "now.qq.com" and read back from the
            // returned map. If GetPskey returns null, pSkey keeps its previous value.
            Ticket t = wtloginHelper.GetPskey(uin, QQ_APPID, new String[]{"now.qq.com"},null);
            if (t != null) {
                wtLoginInfo.pSkey = t._pskey_map.get("now.qq.com");
            }
            wtLoginInfo.originalSkey = WtloginHelper.GetTicketSig(userSigInfo, 4096);
            wtLoginInfo.stkey = WtloginHelper.GetTicketSigKey(userSigInfo, 128);
            wtLoginInfo.openid = HexUtils.bytesToHexString(WtloginHelper.GetTicketSigKey(userSigInfo, 32768));
            wtLoginInfo.access_token = HexUtils.bytesToHexString(WtloginHelper.GetTicketSig(userSigInfo, 32768));
            // Long.valueOf requires uin to be decimal digits; otherwise a NumberFormatException
            // stops the method before the success callback.
            wtLoginInfo.originalQQ = Long.valueOf(uin);
            Log.w(TAG, "qq login ok");
        }
        if (upperOnPlatformLogin != null) {
            upperOnPlatformLogin.onPlatformSucceed(wtLoginInfo);
        }
    }

    public void refreshCode() {
        WUserSigInfo userSigInfo = new WUserSigInfo();
        wtloginHelper.RefreshPictureData(uin, userSigInfo);
    }

    public void onQQLoginFail(int code, String msg) {
        handleFail(false, code, -1, msg);
    }

    /**
     * Handles SDK replies to requests made after SetListener. Failures map to platform codes: -2
     * for exceptions and password login, -1 for quick login, -3 for refresh without password. In
     * the kick case the SDK's stored data for the uin is cleared before the failure is reported.
     */
    WtloginListener wtloginListener = new WtloginListener() {
        @Override
        public void OnException(ErrMsg errMsg, int cmd, WUserSigInfo userSigInfo) {
            Log.e(TAG, "onException");
            String msg = "QQ Error";
            if (errMsg != null) {
                msg = errMsg.getMessage();
            }
            onQQLoginFail(-2, msg);
        }

        @Override
        public void onQuickLogin(String uinx, WtloginHelper.QuickLoginParam qlParam, int ret, ErrMsg errMsg) {
            Log.i(TAG, "quickLogin Result");
            if (ret != 0) {
                // 掉线不必继续再登录了,通知用户接入重新到登录页登录
                if (true == util.shouldKick(ret)) {
                    wtloginHelper.ClearUserLoginData(uinx, QQ_APPID);
                    Log.e(TAG, "quick login, shoudld kick " + ret);
                } else {
                    Log.e(TAG, "uin:" + uinx + " login failed 1, ret error code: " + ret);
                }
                if (upperOnPlatformLogin != null) {
                    upperOnPlatformLogin.onPlatformFail(-1, ret, "网络异常");
                }
            } else {
                // 拿到a1登录态,所有业务中需要使用登录信息的,后续票据更新情况需通知业务
                onQQloginOk(qlParam.userSigInfo, uinx);
            }
        }

        @Override
        public void OnGetStWithoutPasswd(String uinx, long appid, long dwMainSigMap, int dwSubSigMap, long norefreshTime, WUserSigInfo userSigInfo, int ret, ErrMsg errMsg) {
            if (ret != 0) {
                // 掉线不必继续再登录了,通知用户接入重新到登录页登录
                if (true == util.shouldKick(ret)) {
                    wtloginHelper.ClearUserLoginData(uinx, QQ_APPID);
                    Log.e(TAG, "without pswd, shoudld kick " + ret);
                } else {
                    Log.e(TAG, "uin:" + uinx + " login failed 2, ret error code: " + ret);
                }
                if (upperOnPlatformLogin != null) {
                    upperOnPlatformLogin.onPlatformFail(-3, ret, "网络异常");
                }
            } else {
                onQQloginOk(userSigInfo, uinx, false);
            }
        }

        @Override
        public void OnGetStWithPasswd(String uinx, long appid, int mainSigMap, long subAppid, String passwd,WUserSigInfo userSigInfo, int ret,ErrMsg errMsg) {
            Log.v(TAG, "we get st with pswd, return code "+ret);

            // uin is updated even on failure, so a later refreshCode uses the account from this
            // reply.
            uin = uinx;

            if (ret == 0) {
                onQQloginOk(userSigInfo, uinx, false);
            } else {
                // Reports platform code -2 and passes the SDK's ret through as the error code.
                handleFail(ret != 1, -2, ret, errMsg.toString());
            }
        }
    };

    /**
     * Shared exit for failures. It does nothing when no callback has been stored through init.
     */
    void handleFail(boolean rePasswordCheck, int platformCode, int errCode, String errMsg) {
        if (upperOnPlatformLogin != null) {
            upperOnPlatformLogin.onPlatformFail(platformCode, errCode, errMsg);
        }
    }

    /**
     * Works in seconds. Example: with createTime 1000, now 3701 exceeds 1000 + 2700 and is stale,
     * while now 3700 is still fresh. A now earlier than createTime also counts as stale, since the
     * clock may have been set back.
     */
    private boolean isExpired(long createTime) {
        long now = System.currentTimeMillis() / 1000;
        final long LEAVE_SEC = PSKEY_REFRESH_INTERVAL / 1000;
        if (now > createTime + LEAVE_SEC) {
            return true;
        }else if(now < createTime){
            Log.i(TAG,"time for system may be  modified manually expireTime "+createTime+"|current "+now);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the static QQ_APPID, so appid is 0 unless a QQLogin was constructed first. Only appid
     * and sigMap are set on the parameter.
     */
    public static WtloginHelper.QuickLoginParam getQuickLoginParam() {
        WtloginHelper.QuickLoginParam param = new WtloginHelper.QuickLoginParam();
        param.appid = QQLogin.QQ_APPID;
        param.sigMap = 1085664;

        return param;
    }
}
