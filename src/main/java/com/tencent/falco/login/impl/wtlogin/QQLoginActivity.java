/*
 * Runs one QQ login attempt as an Activity. onCreate starts the SDK's quick login,
 * onActivityResult takes the result back, and each outcome is reported as a "wtlogin.result"
 * broadcast limited to this app's package. Success broadcasts carry code 0, the signature under
 * "usersig" and the uin under "account"; failures carry the code and a "msg". Each path that
 * broadcasts also calls finish, so the activity lasts for a single attempt. It reads
 * QQLogin.QQ_APPID, so a QQLogin must have been constructed in the same process first.
 */
package com.tencent.falco.login.impl.wtlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.util;

/**
 * 负责qq的登录逻辑,当登录完成后会通过广播通知相关执行登录的组件
 */
public class QQLoginActivity extends Activity {

    final String TAG = "qqloginactivity";

    WtloginHelper wtloginHelper;

    // 腾讯sdk内部的回调
    WtloginListener wtloginListener = new WtloginListener() {
        @Override
        public void OnException(ErrMsg errMsg, int cmd, WUserSigInfo userSigInfo) {
            Log.e(TAG, "onException");
            // Any SDK exception is reported as -20000, whatever the ErrMsg says.
            handleFail(-20000, "网络异常, -20000");
        }

        @Override
        public void onQuickLogin(String uinx, WtloginHelper.QuickLoginParam qlParam, int ret, ErrMsg errMsg) {
            Log.i(TAG, "quickLogin Result");
            // Both failure branches broadcast ret itself as the code. The kick case also clears
            // the SDK's stored data for this uin first.
            if (ret != 0) {
                // 掉线不必继续再登录了,通知用户接入重新到登录页登录
                if (true == util.shouldKick(ret)) {
                    wtloginHelper.ClearUserLoginData(uinx, QQLogin.QQ_APPID);
                    Log.e(TAG, "quick login, shoudld kick " + ret);
                    handleFail(ret, "login failed, ret error code: " + ret);
                    return;
                } else {
                    Log.e(TAG, "uin:" + uinx + " login failed, ret error code: " + ret);
                    handleFail(ret, "login failed, ret error code: " + ret);
                    return;
                }
            } else {
                // 拿到a1登录态,所有业务中需要使用登录信息的,后续票据更新情况需通知业务
                Intent intent = new Intent("wtlogin.result");
                // setPackage keeps the broadcast inside this app, where QQLogin's receiver picks
                // it up.
                intent.setPackage(getPackageName());
                intent.putExtra("code", 0);
                intent.putExtra("usersig", qlParam.userSigInfo);
                intent.putExtra("account", uinx);
                sendBroadcast(intent);
            }

            finish();
        }

        @Override
        public void OnGetStWithoutPasswd(String uinx, long appid, long dwMainSigMap, int dwSubSigMap, long norefreshTime, WUserSigInfo userSigInfo, int ret, ErrMsg errMsg) {
            if (ret != 0) {
                // 掉线不必继续再登录了,通知用户接入重新到登录页登录
                if (true == util.shouldKick(ret)) {
                    wtloginHelper.ClearUserLoginData(uinx, QQLogin.QQ_APPID);
                    Log.e(TAG, "without pswd, shoudld kick " + ret);
                    return;
                } else {
                    Log.e(TAG, "uin:" + uinx + " login failed, ret error code: " + ret);
                }
            } else {
                Intent intent = new Intent("wtlogin.result");
                intent.setPackage(getPackageName());
                intent.putExtra("code", 0);
                intent.putExtra("usersig", userSigInfo);
                intent.putExtra("account", uinx);
                sendBroadcast(intent);
            }
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wtloginHelper = new WtloginHelper(getApplicationContext());
        // Stays -1 if quickLogin throws, so an exception is broadcast as code -1.
        int ret = -1;
        Log.e("lcs_qq_login", "QQLoginActivity oncreate");
        try {
            // 获取程序是否支持新版登录的信息
            long lSupportExchangeFlag = 1;
            // curAccount入参：存储账号的指针，具体值建议传入上次登录的账号名,如果之前没有登录过，传null
            // lSupportExchangeFlag入参：是否为新版登录，1为新版登录，0为之前版本登录
            ret = wtloginHelper.quickLogin(this, QQLogin.QQ_APPID, lSupportExchangeFlag, "1", null);
            // For these two return codes the activity stays open and waits for onActivityResult.
            // Every other code, or an exception, falls through to the failure broadcast below.
            if (-2001 == ret || -2000 == ret) {
                return;
            }
            Log.e(TAG, "quickLogin failed ret:" + ret);
        } catch (Exception e) {
        }

        // 其他返回值均视为登录出错
        handleFail(ret, "login error");
    }

    /**
     * 在qq中登录的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v(TAG, "onActivityResult " + requestCode + ", " + resultCode);
        // Results are processed only for request codes 1201 and 1202. Any other request code is
        // reported as -20002.
        if ((requestCode == 1201) || (requestCode == 1202)) {
            if (Activity.RESULT_OK == resultCode) {
                // 这里的代码是固定的,是根据wtlogin的错误码来定义的.是wtloginHelper.onQuickLoginActivityResultData接口中用到的
                wtloginHelper.SetListener(wtloginListener);
                // Uses the same appid and sigMap as QQLogin.getQuickLoginParam, so both paths
                // request the same signature set.
                WtloginHelper.QuickLoginParam param = new WtloginHelper.QuickLoginParam();
                param.appid = QQLogin.QQ_APPID;
                // 需要取的票据,均需按需取用,此例只是取了集中wtlogin而已
                param.sigMap = 1085664;
                int ret = wtloginHelper.onQuickLoginActivityResultData(param, data);
                // A return of -1001 leaves the activity open so that wtloginListener can broadcast
                // and finish. Any other value is broadcast as -20000 and the activity finishes
                // here, and the log line below runs in both cases.
                if (-1001 != ret) {
                    Log.e(getPackageName(), "onQuickLoginActivityResultData failed " + ret);
                    handleFail(-20000, "网络异常, -20000");
                }
                Log.e(TAG, "on activity result ok");
            } else {
                // Any result other than RESULT_OK is reported as -20001.
                handleFail(-20001, "取消登录");
            }
        } else {
            handleFail(-20002, "网络异常, -20002");
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared failure path: it broadcasts the code and message, then closes the activity. QQLogin's
     * receiver forwards only the code.
     */
    void handleFail(int errCode, String errMsg) {
        Intent intent = new Intent("wtlogin.result");
        intent.setPackage(getPackageName());
        intent.putExtra("code", errCode);
        intent.putExtra("msg", errMsg);
        sendBroadcast(intent);
        finish();
    }
}
