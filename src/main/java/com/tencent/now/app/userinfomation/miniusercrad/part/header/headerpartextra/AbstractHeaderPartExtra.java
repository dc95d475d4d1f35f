/*
 * Base for the extra block of a mini user card header. The constructor finds the FrameLayout that
 * subclasses inflate into, and subclasses fill it from a personal info response. Shared helpers
 * build medal icon URLs and load those icons through Universal Image Loader. Subclasses set the
 * nobility and medal flags while parsing, and isHasNobilityContent reports whether any of them
 * ended up set.
 */
package com.tencent.now.app.userinfomation.miniusercrad.part.header.headerpartextra;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.component.core.log.LogUtil;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.miniusercrad.part.AbstractMiniUserPart;
import com.tencent.room.R;

public abstract class AbstractHeaderPartExtra {
  protected static final String TAG = "HeaderPartExtra";
  /**
   * Built lazily by getImageOptions, then reused for every icon load of this instance.
   */
  private DisplayImageOptions mImageOptions = null;
  protected FrameLayout mParentContent;
  protected int type;
  protected boolean isNobility = false;
  protected boolean isHasMedal = false;
  protected boolean isHasFansMedal = false;
  protected long mUin;

  /**
   * mUin is stored before the null check, so it is set even when no view is given. mParentContent
   * stays null when rootView is null or the lookup throws, so subclasses must check it before
   * inflating.
   */
  public AbstractHeaderPartExtra(View rootView, long uin) {
    mUin = uin;
    if (rootView == null) {
      LogUtil.i(TAG, "rootView is null");
      return;
    }

    try {
      mParentContent = (FrameLayout) rootView.findViewById(R.id.new_mini_user_header_extra_content);
    } catch (Exception e) {
      mParentContent = null;

      LogUtil.printStackTrace(e);
    }
  }

  public abstract void updateTextColor(int color);

  public abstract void updateExtraDataInLayout(NewUserCenterInfo.GetPersonalInfoRsp rsp);

  public abstract void updateExtraDataChangeLayout(NewUserCenterInfo.GetPersonalInfoRsp rsp);

  /**
   * The listener fires only for a non-null bitmap. Failed and cancelled loads call nothing, so the
   * caller's view keeps whatever it showed before.
   */
  protected void setMedalImage(final View v, final String url,
      final AbstractMiniUserPart.ImageLoadComplete listener) {
    ImageLoader.getInstance().loadImage(url, getImageOptions(),
        new ImageLoadingListener() {
          @Override
          public void onLoadingStarted(String imageUri, View view) {
          }

          @Override
          public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
          }

          @Override
          public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
            if (bitmap != null && listener != null) {
              listener.onComplete(bitmap);
            }
          }

          @Override
          public void onLoadingCancelled(String imageUri, View view) {
          }
        });
  }

  private DisplayImageOptions getImageOptions() {
    if (mImageOptions == null) {
      mImageOptions = new DisplayImageOptions.Builder()
          .cacheInMemory(true)
          .cacheOnDisk(true)
          .considerExifParams(false)
          .bitmapConfig(Bitmap.Config.RGB_565)
          .delayBeforeLoading(1)
          .displayer(new SimpleBitmapDisplayer())
          .build();
    }
    return mImageOptions;
  }

  /**
   * Appends to the medal_url string resource. For example, mid 12 and ver 3 give that base
   * followed by "small_12.png?version=3".
   */
  public String getIconUrl(final int mid, final int ver) {
    StringBuilder sb = new StringBuilder(
        AppRuntime.getContext().getString(R.string.medal_url))
        .append("small_").append(mid).append(".png")
        .append("?version=").append(ver);

    return sb.toString();
  }

  /**
   * True as soon as any one of the three flags has been set by a subclass.
   */
  public boolean isHasNobilityContent() {
    return isNobility || isHasFansMedal || isHasMedal;
  }
}
