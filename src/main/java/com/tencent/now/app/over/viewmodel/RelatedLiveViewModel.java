/*
 * Shows one related live room: setData loads its cover, sets the watch-count text, starts the live
 * indicator animation and builds the jump URL. onContainerClick opens that URL with the cover
 * passed in a Bundle and reports the click with the anchor type. onContainerClick reads what
 * setData stored, so setData must run first.
 */
package com.tencent.now.app.over.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.over.data.RelatedLiveInfo;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now_biz_module.R;
import com.tencent.now_biz_module.databinding.RelatedLiveLayoutBinding;

public class RelatedLiveViewModel extends android.databinding.BaseObservable {
    private Context mContext;
    private RelatedLiveLayoutBinding mBinding;
    private String mWatchCount;
    private String mJumpUrl;
    private RelatedLiveInfo mRelatedLiveInfo;

    /**
     * Cached in memory and on disk, with the default discovery cover shown while loading or for an
     * empty or failed URI.
     */
    public static final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.discovery_default_cover)
            .showImageOnLoading(R.drawable.discovery_default_cover)
            .showImageOnFail(R.drawable.discovery_default_cover)
            .displayer(new FadeInBitmapDisplayer(200))
            .build();

    public RelatedLiveViewModel(Context ctx, RelatedLiveLayoutBinding binding) {
        mContext = ctx;
        mBinding = binding;
    }

    public String getWatchCount() {
        return mWatchCount;
    }

    public void setWatchCount(int watch) {
        // For example, 1234 viewers gives "1234人在看".
        mWatchCount = String.valueOf(watch) + "人在看";
        notifyPropertyChanged(70);
    }

    public void setData(RelatedLiveInfo relatedLiveInfo) {
        ImageLoader.getInstance().displayImage(relatedLiveInfo.coverUrl, mBinding.logoImg, imageOptions);
        setWatchCount(relatedLiveInfo.watchCount);
        mBinding.livingImg.setAnimationRes(R.drawable.follow_living_ani);
        mBinding.livingImg.start();
        // The suffix is appended with "&", so it assumes jumpUrl already has a query string. For
        // example, "x?a=1" becomes "x?a=1&type=0&cover_url=" followed by the cover URL.
        mJumpUrl = relatedLiveInfo.jumpUrl + "&type=0&cover_url=" + relatedLiveInfo.coverUrl;
        mRelatedLiveInfo = relatedLiveInfo;
    }

    public void onContainerClick() {
        Bundle bundle = new Bundle();
        // The cover URL is passed both in the Bundle and in the jump URL.
        bundle.putString("cover_url", mRelatedLiveInfo.coverUrl);
        AppRuntime.getTNowHandler().handle(Uri.parse(mJumpUrl), bundle);
        new ReportTask()
                .setModule("show_end")
                .setAction("user_click")
                .addKeyValue("obj1", 2)
                .addKeyValue("obj2", mRelatedLiveInfo.anchorType)
                .send();
    }
}
