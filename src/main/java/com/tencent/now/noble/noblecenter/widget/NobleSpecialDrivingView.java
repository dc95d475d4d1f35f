/*
 * Inflates a car preview layout and exposes its image view so callers can load the car picture
 * into it, with getImageOptions supplying the image loader settings. Implementing HandlerKeyable
 * lets unInit pass this view to ThreadCenter.clear as its key.
 */
package com.tencent.now.noble.noblecenter.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.intervideo.nobe.R;

/**
 * 座驾预览界面
 */
public class NobleSpecialDrivingView extends LinearLayout implements ThreadCenter.HandlerKeyable {

  private ImageView mCarImageView;

  public NobleSpecialDrivingView(Context context) {
    super(context);
    initView(context);
  }

  public NobleSpecialDrivingView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    initView(context);
  }

  public NobleSpecialDrivingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.layout_noble_special_driving_view, this, true);
    mCarImageView = (ImageView) findViewById(R.id.special_driving_img);
  }

  public void unInit() {
    ThreadCenter.clear(this);
  }

  public ImageView getDrivingImageView() {
    return mCarImageView;
  }

  public static DisplayImageOptions getImageOptions() {
    DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
    // Images are cached in memory and on disk and decoded as RGB_565, which takes two bytes per
    // pixel instead of four. They are subsampled by an integer factor, and the previous image
    // stays in the view while a new one loads.
    return builder.resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).delayBeforeLoading(1)
            .build();
  }
}
