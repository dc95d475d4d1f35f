/*
 * Shares a ShareEntity to Weibo as text plus an optional image. share checks for the Weibo app,
 * stores the listener and entity, then resolves an image from an http URL through BitmapAsyncTask
 * or from a drawable id before calling weiboShare. weiboShare builds the message and hands it to a
 * WbShareHandler. The host must forward onActivityResult so the handler's result maps to channel 5
 * with status 1, 2 or 0.
 */
package com.tencent.falco.share.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.falco.base.IShareService;
import com.tencent.falco.share.request.BitmapAsyncTask;

public class ShareToWeibo extends ShareBase {

    /**
     * Created in weiboShare, so it stays null until a share is sent; onActivityResult ignores
     * results before that.
     */
    private WbShareHandler mShareHandler;

    private IShareService.OnShareListener listener;

    private IShareService.ShareEntity data;

    /**
     * 注册微博 SDK
     */
    public ShareToWeibo(Context context, String appKey, String redirectUrl) {
        super(context);
        this.context = context;
        // The SDK is registered with the application context, the app key, the redirect URL and a
        // fixed permission scope list.
        WbSdk.install(context.getApplicationContext(),new AuthInfo(context.getApplicationContext(), appKey, redirectUrl,
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
    }

    @Override
    public void share(IShareService.ShareEntity data, IShareService.OnShareListener onShareListener) {
        // channel 5 (Weibo); status 3 not installed, 0 fail
        if (!WbSdk.isWbInstall(context)) {
            onShareListener.onShare(5, 3);
            return;
        }
        if (data == null) {
            onShareListener.onShare(5, 0);
            return;
        }
        // Kept in fields because the image callback and getTextObj read them after share returns.
        listener = onShareListener;
        this.data = data;

        // With no image URL and a drawable id of 0, only the text is shared.
        if (!TextUtils.isEmpty(data.getImgUrl())) {
            // Only http URLs are fetched; any other non-empty image URL is shared as text only,
            // and a failed fetch falls back to text only too.
            if (data.getImgUrl().startsWith("http")) {
                BitmapAsyncTask task = new BitmapAsyncTask(data.getImgUrl(), new BitmapAsyncTask.OnBitmapListener() {

                    @Override
                    public void onSuccess(final Bitmap bitmap) {
                        weiboShare(bitmap);
                    }

                    @Override
                    public void onException(Exception e) {
                        weiboShare(null);
                    }
                });
                task.execute();
            } else {
                weiboShare(null);
            }
        } else if (data.getDrawableId() != 0) {
            // If the drawable cannot be loaded or is not a BitmapDrawable, only the text is shared.
            BitmapDrawable bmpDraw = null;
            try {
                // A drawable that is not a BitmapDrawable throws ClassCastException here, which is
                // caught and leaves bmpDraw null.
                bmpDraw  = (BitmapDrawable)context.getResources().getDrawable(data.getDrawableId());
            } catch (Exception ex) {

            }
            if (bmpDraw != null) {
                weiboShare(bmpDraw.getBitmap());
            } else {
                weiboShare(null);
            }
        } else {
            weiboShare(null);
        }
    }

    private void weiboShare(final Bitmap bitmap) {
        // 初始化微博的分享
        mShareHandler = new WbShareHandler((Activity)context);
        mShareHandler.registerApp();

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息

        TextObject textObject = getTextObj();
        weiboMessage.textObject = textObject;//设置分享的消息模型

        if (bitmap != null) {
            ImageObject imageObject = getImageObj(bitmap);
            weiboMessage.imageObject = imageObject;
        }

        mShareHandler.shareMessage(weiboMessage, false);
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        // Content and URL are joined with no separator, so content "Watch " and URL "u" give
        // "Watch u".
        textObject.text = data.getContent() + data.getUrl();
        return textObject;
    }


    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private ImageObject getImageObj(Bitmap mBitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(mBitmap);
        return imageObject;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(mShareHandler != null) {
            // The SDK reads the result intent and calls back success, cancel or fail, reported as
            // status 1, 2 and 0.
            mShareHandler.doResultIntent(data, new WbShareCallback() {
                @Override
                public void onWbShareSuccess() {
                    if (listener != null)
                        listener.onShare(5, 1);
                }

                @Override
                public void onWbShareCancel() {
                    if (listener != null)
                        listener.onShare(5, 2);
                }

                @Override
                public void onWbShareFail() {
                    if (listener != null)
                        listener.onShare(5, 0);
                }
            });
        }
    }

}
