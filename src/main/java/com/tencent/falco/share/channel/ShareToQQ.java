/*
 * Shares a ShareEntity to QQ friends through the Tencent SDK, or through a plain text send intent
 * when the link or title is missing. The SDK reports through mCallBack, which maps completion,
 * error and cancel to status 1, 0 and 2 for channel 1 using the listener stored in share. SDK
 * results arrive only when the host forwards onActivityResult to this class.
 */
package com.tencent.falco.share.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.falco.base.IShareService;
import com.tencent.falco.share.util.ShareUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;

public class ShareToQQ extends ShareBase {
    /**
     * Protected so ShareToQZone can reuse the same SDK instance.
     */
    protected Tencent mTencent;
    private IShareService.OnShareListener mOnShareListener;
    // channel 1 (QQ); status 1 success, 0 fail, 2 cancel
    private IUiListener mCallBack = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            if (mOnShareListener != null)
                mOnShareListener.onShare(1, 1);
        }
        @Override
        public void onError(UiError uiError) {
            if (mOnShareListener != null)
                mOnShareListener.onShare(1, 0);
        }
        @Override
        public void onCancel() {
            if (mOnShareListener != null)
                mOnShareListener.onShare(1, 2);
        }
    };

    public ShareToQQ(Context context, String appId) {
        super(context);
        mTencent = Tencent.createInstance(appId, context);
    }

    @Override
    public void share(IShareService.ShareEntity data, IShareService.OnShareListener onShareListener) {
        // Status 3 means QQ is not installed; the listener is not stored in that case.
        if (!mTencent.isQQInstalled(context)) {
            onShareListener.onShare(1, 3);
            return;
        }
        mOnShareListener = onShareListener;
        // The SDK link share is used unless a big image with a non-empty, non-http path is
        // requested. For example, isShareBigImg true with a local file path goes to the local
        // image branch, while the same flag with an http URL stays here.
        if (!data.isShareBigImg() || TextUtils.isEmpty(data.getImgUrl()) || data.getImgUrl().startsWith("http")){
            if (!TextUtils.isEmpty(data.getUrl()) && !TextUtils.isEmpty(data.getTitle())) {
                if (!(context instanceof Activity)) return;
                Bundle params = new Bundle();
                // req_type 1 is a link share; it becomes 2 below when an audio URL is present.
                params.putInt("req_type", 1);
                params.putString("title", data.getTitle());
                params.putString("summary", data.getContent()); //分享的消息摘要
                params.putString("targetUrl", data.getUrl());

                if (!TextUtils.isEmpty(data.getImgUrl()))
                    params.putString("imageUrl", data.getImgUrl());

                if (!TextUtils.isEmpty(data.getAudioUrl())) {
                    params.putInt("req_type", 2);
                    params.putString("audio_url", data.getAudioUrl());
                }
                mTencent.shareToQQ((Activity) context, params, mCallBack);
            } else {
                // Without both URL and title, the text goes to QQ's own text/plain share activity
                // found by a package query; className stays empty if no QQ activity matches.
                String className = "";
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                PackageManager packageManager = context.getPackageManager();
                List<ResolveInfo> resInfo = packageManager.queryIntentActivities(intent, 0);
                for (ResolveInfo i: resInfo) {
                    if (TextUtils.equals("com.tencent.mobileqq", i.activityInfo.packageName)) {
                        className = i.activityInfo.name;
                        break;
                    }
                }

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, data.getTitle());
                share.setClassName("com.tencent.mobileqq", className);
                // NEW_TASK lets the launch work from a context that is not an Activity.
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.putExtra(Intent.EXTRA_TEXT, data.getContent());
                // Status is reported from whether the launch succeeded, without waiting for the
                // user to send.
                if (ShareUtil.startActivity(context, share)) {
                    if (onShareListener != null) onShareListener.onShare(1, 1);
                } else {
                    if (onShareListener != null) onShareListener.onShare(1, 0);
                }
            }
        } else {
            // The local image branch, like the link branch above, returns without calling the
            // listener when context is not an Activity. An audio URL changes req_type from 5 to 2.
            if (!(context instanceof Activity)) return;
            Bundle params = new Bundle();
            // The image is passed as a local path with req_type 5 and cflag 2.
            params.putString("imageLocalUrl", data.getImgUrl());
            params.putInt("req_type", 5);
            params.putInt("cflag", 2);
            if (!TextUtils.isEmpty(data.getAudioUrl())) {
                params.putInt("req_type", 2);
                params.putString("audio_url", data.getAudioUrl());
            }
            mTencent.shareToQQ((Activity) context, params, mCallBack);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK parses the result and calls mCallBack, which reports channel 1.
        Tencent.onActivityResultData(requestCode, resultCode, data, mCallBack);
    }

}
