/*
 * Serves the "money" namespace, which lets a web page buy a count of items through the Pay module.
 * Both pay and ActivityPay check the requested count, start Pay.pay, and report each outcome to
 * the page callback through JSCallDispatcher. On every outcome errCode is 0 and the "result" field
 * tells them apart: 0 for success, the Midas resultCode for failure, and 2 for cancel. A bad
 * request gets errCode 1 with result -1. onJsDestroy drops the activity and clears ThreadCenter
 * work keyed to this object, so a call made after it takes the errCode 1 path.
 */
package com.tencent.now.app.web.javascriptinterface;

import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.BalanceHelper;
import com.tencent.now.app.web.webframework.IBaseJavascriptInterface;
import com.tencent.now.app.web.webframework.JSCallDispatcher;
import com.tencent.now.app.web.webframework.WebManager;
import com.tencent.now.framework.pay.Pay;

import java.util.Map;


public class MoneyJavascriptInterface extends IBaseJavascriptInterface implements ThreadCenter.HandlerKeyable {

    private static final String TAG = "MoneyJavascriptInterface";

    public MoneyJavascriptInterface(final WebManager manager) {
        super(manager);
    }

    @Override
    public void onJsCreate() {

    }

    @Override
    public void onJsDestroy() {
        // Nulling the activity makes later pay calls fail validation instead of starting payment
        // on a destroyed screen.
        mActivity = null;
        // This object is passed to Pay.pay as its HandlerKeyable, so clearing it here drops
        // pending thread work registered under this key.
        ThreadCenter.clear(this);
    }

    @Override
    public String getName() {
        return "money";
    }


    @NewJavascriptInterface
    public void pay(Map<String, String> param) {
        final String callback = param.get("callback");
        final String buyCount = param.get("buyCount");
        // The key is read as "platfrom", so a page must send that exact spelling; when it is
        // absent, null is passed to Pay.pay.
        final String platform = param.get("platfrom");
        final int count;
        // count is assigned inside the condition. Short-circuit evaluation parses it only after
        // the empty and digit checks pass, and it is definitely assigned whenever the request is
        // not rejected. For example, "0" is rejected as <= 0, and "-3" is rejected by
        // isDigitsOnly.
        if (mActivity == null || TextUtils.isEmpty(buyCount)
                || !TextUtils.isDigitsOnly(buyCount)
                || (count = Integer.valueOf(buyCount)) <= 0) {
            new JSCallDispatcher(mWebManager).callback(callback).errCode(1)
                    .useOldFunc(false).addResultKV("result", -1).addResultKV("buyCount", 0)
                    .addResultKV("errorMsg", "支付失败").dispatcher();
            return;
        }
        LogUtil.d(TAG, "start pay");
        // The result listener runs once per outcome and answers the callback captured at call
        // time, so concurrent pay calls each reply to their own page callback.
        Pay.pay(this, mActivity, count, platform, new Pay.OnPayResultListener() {
            @Override
            public void onPaySucceed(int buyCount) {
                // On success, buyCount is the count reported by Pay, not the requested string.
                new JSCallDispatcher(mWebManager).callback(callback).errCode(0)
                        .useOldFunc(false).addResultKV("result", 0).addResultKV("buyCount", buyCount)
                        .addResultKV("errorMsg", "").dispatcher();
                LogUtil.d(TAG, "charge_succes,buycount=" + buyCount);


                // After a successful charge the balance is queried again with the current
                // account's uid and ST, so other screens can pick up the new total.
                BalanceHelper.queryTBalance(AppRuntime.getAccount().getUid(), AppRuntime.getAccount().getST());


            }

            @Override
            public void onPayFail(APMidasResponse response) {
                // On failure the result is Midas's resultCode and buyCount echoes the requested
                // string, so the page cannot rely on result alone to tell failure from success.
                new JSCallDispatcher(mWebManager).callback(callback).errCode(0)
                        .useOldFunc(false).addResultKV("result", response.resultCode).addResultKV("buyCount", buyCount)
                        .addResultKV("errorMsg", response.getResultMsg()).dispatcher();

                LogUtil.e(TAG, "charge_failed,responseCode=" +
                        response.resultCode + "responseMsg=" + response.getResultMsg());
            }

            @Override
            public void onPayCacel() {
                // Cancellation is reported as result 2 with errCode 0, not as an error.
                new JSCallDispatcher(mWebManager).callback(callback).errCode(0)
                        .useOldFunc(false).addResultKV("result", 2).addResultKV("buyCount", buyCount)
                        .addResultKV("errorMsg", "").dispatcher();

                LogUtil.e(TAG, "charge_cancel");
            }
        });
    }

    @NewJavascriptInterface
    public void ActivityPay(Map<String, String> param) {
        final String callback = param.get("callback");
        final String buyCount = param.get("buyCount");
        final String isActivity = param.get("isActivity");
        final String platform = param.get("platfrom");
        final int count;
        // Boolean.parseBoolean is true only for "true" in any case; a missing or other value gives
        // false.
        final boolean activity = Boolean.parseBoolean(isActivity);
        if (mActivity == null || TextUtils.isEmpty(buyCount)
                || !TextUtils.isDigitsOnly(buyCount)
                || (count = Integer.valueOf(buyCount)) <= 0) {
            new JSCallDispatcher(mWebManager).callback(callback).errCode(1)
                    .useOldFunc(false).addResultKV("result", -1).addResultKV("buyCount", 0)
                    .addResultKV("errorMsg", "支付失败").dispatcher();
            return;
        }
        LogUtil.d(TAG, "start pay");
        // Same flow as pay, except that the activity flag is passed to Pay.pay and a successful
        // charge does not trigger a balance query.
        Pay.pay(this, mActivity, count, platform, new Pay.OnPayResultListener() {
            @Override
            public void onPaySucceed(int buyCount) {
                new JSCallDispatcher(mWebManager).callback(callback).errCode(0)
                        .useOldFunc(false).addResultKV("result", 0).addResultKV("buyCount", buyCount)
                        .addResultKV("errorMsg", "").dispatcher();
                LogUtil.d(TAG, "charge_succes,buycount=" + buyCount);


            }

            @Override
            public void onPayFail(APMidasResponse response) {
                new JSCallDispatcher(mWebManager).callback(callback).errCode(0)
                        .useOldFunc(false).addResultKV("result", response.resultCode).addResultKV("buyCount", buyCount)
                        .addResultKV("errorMsg", response.getResultMsg()).dispatcher();

                LogUtil.e(TAG, "charge_failed,responseCode=" +
                        response.resultCode + "responseMsg=" + response.getResultMsg());
            }

            @Override
            public void onPayCacel() {
                new JSCallDispatcher(mWebManager).callback(callback).errCode(0)
                        .useOldFunc(false).addResultKV("result", 2).addResultKV("buyCount", buyCount)
                        .addResultKV("errorMsg", "").dispatcher();

                LogUtil.e(TAG, "charge_cancel");
            }
        }, activity);

    }
}
