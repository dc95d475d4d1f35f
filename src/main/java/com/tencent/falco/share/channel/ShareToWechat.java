/*
 * Shares to WeChat friends by passing channel 3 and the app id to BaseShareWeixin.
 */
package com.tencent.falco.share.channel;

import android.content.Context;

/**
 * 分享到微信好友
 * {@link BaseShareWeixin}
 */
public class ShareToWechat extends BaseShareWeixin {
    public ShareToWechat(Context context, String appID) {
        super(context, 3, appID); // 微信好友
    }
}
