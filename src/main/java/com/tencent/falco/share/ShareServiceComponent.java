/*
 * Routes a share request by channel constant. The WeChat friend, Moments and copy channels are
 * handled on the spot by a new channel object. QQ, QZone and Weibo launch
 * ShareTransparentActivity, and a one-shot broadcast receiver passes that activity's result to the
 * listener. The configuration is a static field, so every instance and the transparent activity
 * see the same values. openShareWithDefaultUI shows a picker dialog that feeds the chosen channel
 * back into share().
 */
package com.tencent.falco.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.tencent.falco.base.IShareService;
import com.tencent.falco.base.config.ShareConfig;
import com.tencent.falco.base.context.FalcoContext;
import com.tencent.falco.share.channel.ShareToClipboard;
import com.tencent.falco.share.channel.ShareToWechat;
import com.tencent.falco.share.channel.ShareToWechatCircle;

/**
 * The share service. WeChat and the clipboard are shared from the caller's activity; QQ, QZone and
 * Weibo run in ShareTransparentActivity, whose result broadcast is handed to the caller's listener.
 */
public class ShareServiceComponent implements IShareService {

    /** Read by ShareTransparentActivity for the channels' app ids. */
    public static ShareConfig shareConfig = new ShareConfig();

    /**
     * This array is parallel to DEFAULT_UI_LABELS: the item tapped at index i shares to the
     * channel at index i. Keep both arrays the same length and order.
     */
    private static final int[] DEFAULT_UI_CHANNELS = {SHARE_CHANNEL_WEIXIN_FRIEND, SHARE_CHANNEL_WEIXIN_CIRCLE,
            SHARE_CHANNEL_QQ, SHARE_CHANNEL_QZONE, SHARE_CHANNEL_SINA_WEIBO, SHARE_CHANNEL_COPY};
    private static final String[] DEFAULT_UI_LABELS = {"微信好友", "朋友圈", "QQ", "QQ空间", "微博", "复制链接"};

    @Override
    public void onLoad(FalcoContext context) {
    }

    @Override
    public void onUnload() {
    }

    @Override
    public ShareConfig getConfig() {
        // A static field is returned, so all instances share one configuration.
        return shareConfig;
    }

    @Override
    public void setConfig(ShareConfig config) {
        // This replaces the configuration for every instance and for ShareTransparentActivity,
        // including shares already in progress that read it later.
        shareConfig = config;
    }

    @Override
    public void share(Activity activity, ShareEntity shareEntity, int channel, OnShareListener listener) {
        switch (channel) {
            case SHARE_CHANNEL_WEIXIN_FRIEND:
                // A fresh channel object is created per share, using the WeChat app id from the
                // current config.
                new ShareToWechat(activity, shareConfig.wxShare_AppID).share(shareEntity, listener);
                break;
            case SHARE_CHANNEL_WEIXIN_CIRCLE:
                new ShareToWechatCircle(activity, shareConfig.wxShare_AppID).share(shareEntity, listener);
                break;
            case SHARE_CHANNEL_COPY:
                new ShareToClipboard(activity).share(shareEntity, listener);
                break;
            case SHARE_CHANNEL_QQ:
            case SHARE_CHANNEL_QZONE:
            case SHARE_CHANNEL_SINA_WEIBO:
                shareInTransparentActivity(activity, shareEntity, channel, listener);
                break;
            default:
                // An unknown channel fails at once and does not throw. A null listener means the
                // result is dropped.
                if (listener != null) listener.onShare(channel, SHARE_STATUS_FAILED);
                break;
        }
    }

    private void shareInTransparentActivity(Activity activity, ShareEntity shareEntity, int channel,
                                            final OnShareListener listener) {
        // The application context keeps the receiver registered past the calling activity's
        // lifetime.
        final Context app = activity.getApplicationContext();
        // With no listener, nothing is registered and the result broadcast goes unheard.
        if (listener != null) {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The receiver unregisters before it notifies, so it handles exactly one
                    // result broadcast.
                    app.unregisterReceiver(this);
                    // Missing extras fall back to channel 0 and SHARE_STATUS_FAILED.
                    listener.onShare(intent.getIntExtra("channel", 0), intent.getIntExtra("status", SHARE_STATUS_FAILED));
                }
            };
            IntentFilter filter = new IntentFilter(ShareTransparentActivity.ACTION_ONRESULT);
            // From API 33 the flag overload is used. RECEIVER_NOT_EXPORTED accepts only broadcasts
            // sent from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                app.registerReceiver(receiver, filter);
            }
        }
        Intent intent = new Intent(activity, ShareTransparentActivity.class);
        // The channel travels under the key "type", which ShareTransparentActivity must read with
        // the same key.
        intent.putExtra("type", channel);
        intent.putExtra("share_entity", shareEntity);
        activity.startActivity(intent);
    }

    @Override
    public void openShareWithDefaultUI(final Activity activity, final ShareEntity entity, final OnShareListener listener) {
        // Tapping item `which` shares with DEFAULT_UI_CHANNELS[which]. For example, index 2 gives
        // SHARE_CHANNEL_QQ, through the same share() path.
        new AlertDialog.Builder(activity)
                .setItems(DEFAULT_UI_LABELS, (dialog, which) -> share(activity, entity, DEFAULT_UI_CHANNELS[which], listener))
                .show();
    }
}
