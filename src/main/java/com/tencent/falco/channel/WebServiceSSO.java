package com.tencent.falco.channel;

import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.timint.TIMIntManager;

/**
 * SSO client for one app id and identity (tiny id and signature) at the given gateway. A command
 * goes out with its bytes through the IM SDK's request channel and the answer bytes come back to
 * the SSOCallback.
 */
public class WebServiceSSO {
    public interface SSOCallback {
        void onSucceed(byte[] data);

        void onFail(int code, String msg);
    }

    private final int appId;
    private final String appIdStr;
    private final long tinyId;
    private final String userSig;
    private final String url;

    public WebServiceSSO(int appId, int accountType, String appIdStr, long tinyId, String userSig, int env) {
        this(appId, accountType, appIdStr, tinyId, userSig, env, null);
    }

    public WebServiceSSO(int appId, int accountType, String appIdStr, long tinyId, String userSig, int env, String url) {
        this.appId = appId;
        this.appIdStr = appIdStr;
        this.tinyId = tinyId;
        this.userSig = userSig;
        this.url = url;
    }

    public void send(String cmd, byte[] data, final SSOCallback callback) {
        TIMIntManager.getInstance().request(cmd, data, new TIMValueCallBack<byte[]>() {
            @Override
            public void onError(int code, String desc) {
                callback.onFail(code, desc);
            }

            @Override
            public void onSuccess(byte[] bytes) {
                callback.onSucceed(bytes);
            }
        });
    }

    @Override
    public String toString() {
        return "WebServiceSSO{" + appIdStr + "/" + appId + ", tinyid=" + tinyId + ", " + url + "}";
    }
}
