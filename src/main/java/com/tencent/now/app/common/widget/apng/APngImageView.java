package com.tencent.now.app.common.widget.apng;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * An ImageView that shows a picture by URL, animated PNGs included (their first frame where the
 * platform decoder cannot animate them).
 */
public class APngImageView extends ImageView {

    private String mUrl;

    public APngImageView(Context context) {
        super(context);
    }

    public APngImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public APngImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageUrl(String url, boolean isApng) {
        if (TextUtils.isEmpty(url) || url.equals(mUrl)) {
            return;
        }
        mUrl = url;
        ImageLoader.getInstance().displayImage(url, this);
    }
}
