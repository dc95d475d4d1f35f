/* Stand-in for the old Weibo SDK: shares through the Weibo app (package com.sina.weibo), which it starts for a result. */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    public static final String ACTION_SHARE = "com.sina.weibo.sdk.action.SHARE";
    public static final int REQUEST_SHARE = 765;
    /** Extra of the Weibo app's answer: 0 done, 1 cancelled, anything else failed. */
    public static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";

    private final Activity activity;
    private boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = WbSdk.getAuthInfo() != null;
        return registered;
    }

    /**
     * clientOnly is ignored: the intent always targets the Weibo app, so without it
     * startActivityForResult throws ActivityNotFoundException, where the SDK with clientOnly false
     * shares through the web.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Intent intent = new Intent(ACTION_SHARE).setPackage(WbSdk.WEIBO_PACKAGE);
        if (WbSdk.getAuthInfo() != null) intent.putExtra("appKey", WbSdk.getAuthInfo().appKey);
        if (message.textObject != null) intent.putExtra("text", message.textObject.text);
        if (message.imageObject != null) intent.putExtra("image", message.imageObject.imageData);
        activity.startActivityForResult(intent, REQUEST_SHARE);
    }

    public void doResultIntent(Intent data, WbShareCallback callback) {
        if (callback == null) return;
        int code = data == null ? 1 : data.getIntExtra(EXTRA_ERR_CODE, 2);
        if (code == 0) callback.onWbShareSuccess();
        else if (code == 1) callback.onWbShareCancel();
        else callback.onWbShareFail();
    }
}
