/*
 * Receives replies from the WeChat SDK. onCreate and onNewIntent both pass the current intent to
 * the shared api field, and the SDK then calls back onReq or onResp on this activity. onResp sends
 * an auth code to the WxLogin held by AccountRuntime when a WeChat login is waiting, and otherwise
 * to a broadcast limited to this package. A share reply goes out as a broadcast carrying its error
 * code.
 */
package com.tencent.now.wxapi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.component.account.impl.core.AccountRuntime;
import com.tencent.component.account.impl.login.platform.WxLogin;
import com.tencent.component.core.log.LogUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

@TargetApi(3)
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.v("lcs_wx", "on create");
        super.onCreate(savedInstanceState);
        // The api is kept in a field so onNewIntent can reuse it; any exception from handleIntent
        // is only printed.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        try {
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent() below would still return the intent that first started
        // the activity, and the new reply would be lost.
        setIntent(intent);
        try {
            // Recreates the api if it is unset, so a reply delivered through onNewIntent can still
            // be handled.
            if (api == null) {
                api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
            }
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // 接收到微信后台请求
        LogUtil.v("lcs_wx", "on req");
    }

    /**
     * Every reply path ends in finish(). An auth reply forwards its code to the login in progress. Any reply that is
     * neither auth nor share cancels the login.
     */
    @Override
    public void onResp(BaseResp resp) {
        LogUtil.v("lcs_wx", "on resp");
        if (resp instanceof SendAuth.Resp) {
            String code = ((SendAuth.Resp) resp).code;
            // isInLoginWx picks the route: a waiting WxLogin takes the code directly, with no
            // broadcast sent.
            if (getWxLogin().isInLoginWx()) {
                getWxLogin().handleCode(code);
            } else {
                // The login page signs in through Falco's WxLogin, which waits for this broadcast.
                sendBroadcast(new Intent("falco.login.wx.code").setPackage(getPackageName()).putExtra("code", code));
            }
        } else if (resp instanceof SendMessageToWX.Resp) {
            //分享回调
            Intent intent = new Intent("wx_share_result_receiver");
            intent.putExtra("succeed", false);
            intent.putExtra("errcode", resp.errCode);
            sendBroadcast(intent);
            // A share reply also cancels any WeChat login still left waiting.
            if (getWxLogin().isInLoginWx()) {
                getWxLogin().cancel();
            }
        } else {
            getWxLogin().cancel();
        }
        finish();
    }

    /**
     * Every branch of onResp calls this, so a missing WxLogin component throws before finish() is
     * reached.
     */
    private WxLogin getWxLogin() {
        WxLogin login = AccountRuntime.getComponent(WxLogin.class);
        if (login == null) {
            throw new RuntimeException("Login object should not be null");
        }
        return login;
    }

}
