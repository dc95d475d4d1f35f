/*
 * Shares to WeChat Moments by passing channel 4 and the app id to BaseShareWeixin.
 */
package com.tencent.falco.share.channel;

import android.content.Context;

/**
 * 分享到微信朋友圈
 * {@link BaseShareWeixin}
 */
public class ShareToWechatCircle extends BaseShareWeixin {

    public ShareToWechatCircle(Context context, String appID) {
        super(context, 4, appID); // 微信朋友圈
    }
}
