// Stand-in for the WeChat Open SDK: the handle on WeChat. WeChat counts as installed when a package named com.tencent.mm is
// (no certificate check); requests are recorded in order, and answers come back as intent extras
// written by BaseResp.toBundle.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

public class WXApi implements IWXAPI {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final List<BaseReq> SENT = new ArrayList<>();

    private final Context context;
    private String appId;

    public WXApi(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /** The requests handed to WeChat so far, oldest first. */
    public static List<BaseReq> sent() {
        return SENT;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean sendReq(BaseReq req) {
        SENT.add(req);
        return isWXAppInstalled();
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        BaseResp resp = intent == null ? null : BaseResp.read(intent.getExtras());
        if (resp == null) {
            return false;
        }
        handler.onResp(resp);
        return true;
    }
}
