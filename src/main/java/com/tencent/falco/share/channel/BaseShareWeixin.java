/*
 * Shares one entity to WeChat through an IWXAPI bound to the given app id. share() checks that
 * WeChat is installed and that the entity is present. It then finds an image from a URL, a file
 * path or a drawable, and calls send() with the bitmap or null. send() builds the message and
 * registers a result receiver before sending. report() is the single exit: it unregisters the
 * receiver and hands the status to the listener once. The listener and receiver are per-instance
 * state, so one instance tracks one share at a time.
 */
package com.tencent.falco.share.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.falco.base.IShareService;
import com.tencent.falco.share.request.BitmapAsyncTask;
import com.tencent.falco.share.util.ShareUtil;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Shares to WeChat through the WeChat open SDK: channel 3 sends to a friend, channel 4 to Moments.
 * A link is sent as a web page with the image as its thumbnail; a big local image is sent as an
 * image. WeChat's answer comes back as a broadcast from the app's WXEntryActivity.
 */
public class BaseShareWeixin extends ShareBase {
    /** Broadcast by the app's WXEntryActivity with the answer's "errcode". */
    static final String ACTION_WX_SHARE_RESULT = "wx_share_result_receiver";

    /**
     * Picks the WeChat scene in send(). SHARE_CHANNEL_WEIXIN_CIRCLE means Moments, and any other
     * value means a chat session.
     */
    private final int channel;
    private final IWXAPI api;
    /**
     * Held from share() until report() clears it, so a second share before the answer replaces the
     * first listener.
     */
    private IShareService.OnShareListener listener;
    /**
     * Non-null only while a WeChat answer is awaited. listenForResult() and report() use it to
     * register and unregister exactly once.
     */
    private BroadcastReceiver receiver;

    public BaseShareWeixin(Context context, int channel, String appID) {
        super(context);
        this.channel = channel;
        api = WXAPIFactory.createWXAPI(context, appID, true);
        api.registerApp(appID);
    }

    @Override
    public void share(IShareService.ShareEntity data, IShareService.OnShareListener onShareListener) {
        // The install check comes before the null check, so an uninstalled WeChat reports
        // SHARE_STATUS_UNINSTALL even for null data.
        if (!api.isWXAppInstalled()) {
            if (onShareListener != null) onShareListener.onShare(channel, IShareService.SHARE_STATUS_UNINSTALL);
            return;
        }
        if (data == null) {
            if (onShareListener != null) onShareListener.onShare(channel, IShareService.SHARE_STATUS_FAILED);
            return;
        }
        // Stored only after both early exits. Those exits call the passed listener directly and
        // never touch the field.
        listener = onShareListener;
        String img = data.getImgUrl();
        // Image source precedence: a value starting with "http" (so https too) is downloaded
        // asynchronously; any other non-empty value is read as a file path; then a non-zero
        // drawable id; otherwise no image.
        if (!TextUtils.isEmpty(img) && img.startsWith("http")) {
            new BitmapAsyncTask(img, new BitmapAsyncTask.OnBitmapListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    send(data, bitmap);
                }

                @Override
                public void onException(Exception e) {
                    // A failed download still shares, just without an image.
                    send(data, null);
                }
            }).execute();
        } else if (!TextUtils.isEmpty(img)) {
            // decodeFile yields null for an unreadable path, and the share then goes out without a
            // thumbnail.
            send(data, BitmapFactory.decodeFile(img));
        } else if (data.getDrawableId() != 0) {
            send(data, BitmapFactory.decodeResource(context.getResources(), data.getDrawableId()));
        } else {
            send(data, null);
        }
    }

    private void send(IShareService.ShareEntity data, Bitmap bitmap) {
        WXMediaMessage msg;
        // A big-image share needs a bitmap. Without one it falls back to a web page with title,
        // description and URL.
        if (data.isShareBigImg() && bitmap != null) {
            msg = new WXMediaMessage(new WXImageObject(bitmap));
        } else {
            WXWebpageObject page = new WXWebpageObject();
            page.webpageUrl = data.getUrl();
            msg = new WXMediaMessage(page);
            msg.title = data.getTitle();
            msg.description = data.getContent();
        }
        if (bitmap != null) {
            // The thumbnail is set for both the image and the web page form whenever a bitmap
            // exists.
            msg.thumbData = ShareUtil.bmpToByteArray(bitmap, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp keeps transaction ids distinct between shares made in different
        // milliseconds.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = msg;
        req.scene = channel == IShareService.SHARE_CHANNEL_WEIXIN_CIRCLE
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // The receiver is in place before the request goes out, so WeChat's answer is not missed.
        listenForResult();
        // If the request is rejected, failure is reported at once. That also unregisters the
        // receiver just registered.
        if (!api.sendReq(req)) {
            report(IShareService.SHARE_STATUS_FAILED);
        }
    }

    private void listenForResult() {
        // Avoids a second registration when another send happens before the answer arrives.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // "errcode" is read first, then EXTRA_WEIXIN_RESULT. If neither is present,
                // ERR_COMM applies and maps to a failure.
                int err = intent.getIntExtra("errcode",
                        intent.getIntExtra(IShareService.ShareConstant.EXTRA_WEIXIN_RESULT, BaseResp.ErrCode.ERR_COMM));
                // ERR_OK maps to complete and ERR_USER_CANCEL to cancel. Every other code maps to
                // failed.
                report(err == BaseResp.ErrCode.ERR_OK ? IShareService.SHARE_STATUS_COMPLETE
                        : err == BaseResp.ErrCode.ERR_USER_CANCEL ? IShareService.SHARE_STATUS_CANCEL
                        : IShareService.SHARE_STATUS_FAILED);
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_WX_SHARE_RESULT);
        // Both the local action and the shared WeChat callback action end up in the same report().
        filter.addAction(IShareService.ShareConstant.ACTION_WEIXIN_CALLBACK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Unlike the share service's receiver, this one is exported, so it also takes
            // broadcasts sent from other apps.
            context.getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.getApplicationContext().registerReceiver(receiver, filter);
        }
    }

    private void report(int status) {
        // Unregistering first means a repeated broadcast finds no receiver and no listener.
        if (receiver != null) {
            context.getApplicationContext().unregisterReceiver(receiver);
            receiver = null;
        }
        IShareService.OnShareListener l = listener;
        // The listener is cleared before it is called, so each share reports at most once even if
        // the callback starts a new share.
        listener = null;
        if (l != null) {
            l.onShare(channel, status);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
