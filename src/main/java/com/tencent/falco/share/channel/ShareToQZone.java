/*
 * Shares a ShareEntity to QZone through the Tencent SDK instance inherited from ShareToQQ,
 * replacing its share logic. Its own mOnShareListener and mCallBack hide the parent's fields, so
 * SDK results forwarded through onActivityResult report channel 2 with status 1, 0 or 2.
 */
package com.tencent.falco.share.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.falco.base.IShareService;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class ShareToQZone extends ShareToQQ {

    public ShareToQZone(Context context, String appId) {
        super(context, appId);
    }

    private IShareService.OnShareListener mOnShareListener;
    // channel 2 (QZone); status 1 success, 0 fail, 2 cancel
    private IUiListener mCallBack = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            if (mOnShareListener != null)
                mOnShareListener.onShare(2, 1);
        }
        @Override
        public void onError(UiError uiError) {
            if (mOnShareListener != null)
                mOnShareListener.onShare(2, 0);
        }
        @Override
        public void onCancel() {
            if (mOnShareListener != null)
                mOnShareListener.onShare(2, 2);
        }
    };

    @Override
    public void share(IShareService.ShareEntity data, IShareService.OnShareListener onShareListener) {
        // Status 3 for QQ not installed, 0 for a null entity or a context that is not an Activity;
        // in these cases no listener is stored.
        if (!mTencent.isQQInstalled(context)) {
            onShareListener.onShare(2, 3);
            return;
        }
        if (data == null) {
            onShareListener.onShare(2, 0);
            return;
        }
        if (null == context || !(context instanceof Activity)) {
            onShareListener.onShare(2, 0);
            return;
        }
        this.mOnShareListener = onShareListener;

        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", data.getTitle());
        params.putString("summary", data.getContent());
        params.putString("targetUrl", data.getUrl());
        // The image list is always passed, empty when there is no image URL, so QZone gets zero or
        // one image.
        ArrayList<String> imageUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(data.getImgUrl())) imageUrls.add(data.getImgUrl());
        params.putStringArrayList("imageUrl", imageUrls);//图片地址ArrayList
        mTencent.shareToQzone((Activity) context, params, mCallBack);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Uses this class's mCallBack, not the parent's, so results are reported as channel 2.
        Tencent.onActivityResultData(requestCode, resultCode, data, mCallBack);
    }

}
