// Stand-in for the WeChat Open SDK: makes the handle on WeChat under the SDK's newer package name.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.openapi.WXApi;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context, appId);
    }

    private static final class Api extends WXApi implements IWXAPI {
        Api(Context context, String appId) {
            super(context, appId);
        }
    }
}
