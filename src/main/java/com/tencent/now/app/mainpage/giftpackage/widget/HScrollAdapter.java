/*
 * Builds one tile view per GiftInfo for a gift strip, offering adapter-style count, item and view
 * methods without extending an Android adapter. getView picks the background, placeholder image,
 * text colors and icon URL from the gift's state, then fills the day label and the gift and gold
 * lines from the sub-gift list. Icon bitmaps load asynchronously through ImageLoader with one
 * shared options object, and a claimable tile gets an endless shake animation plus a rotating ray.
 */
package com.tencent.now.app.mainpage.giftpackage.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.now.app.mainpage.giftpackage.model.GiftInfo;
import com.tencent.now.app.mainpage.giftpackage.model.GiftState;
import com.tencent.now.app.mainpage.giftpackage.model.SubGiftInfo;
import com.tencent.now.app.mainpage.giftpackage.model.SubGiftType;
import com.tencent.room.R;

import java.util.List;

public class HScrollAdapter
{

  private LayoutInflater mInflater;

  // 所有的礼包信息
  private List<GiftInfo> mDatas;
  private Context mContext;

  /**
   * Built once by getImageOptions and reused for every image load.
   */
  private DisplayImageOptions mImageOptions = null;

  public HScrollAdapter(Context context, List<GiftInfo> list) {
    this.mContext = context;
    this.mInflater = LayoutInflater.from(context);
    this.mDatas = list;
    mImageOptions = getImageOptions();
  }

  public int getCount() {
    // A null list counts as empty.
    return mDatas == null ? 0 : mDatas.size();
  }

  /**
   * Returns null for a null or empty list; otherwise a position out of range throws from List.get.
   */
  public Object getItem(int position) {
    if (mDatas == null || mDatas.size() == 0)
    {
      return null;
    }
    return mDatas.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {

    // Always inflates a fresh tile and ignores the passed convertView, so no recycled view is
    // reused.
    convertView = mInflater.inflate(R.layout.gift_day_item, parent, false);
    ImageView icon = ((ImageView) convertView.findViewById(R.id.gift_item_image));
    RotateView ray = ((RotateView) convertView.findViewById(R.id.gift_ray));
    TextView title = ((TextView) convertView.findViewById(R.id.gift_item_gift_name));
    TextView info = ((TextView) convertView.findViewById(R.id.gift_item_gold_name));

    int color = Color.rgb(22, 182, 104);
    int canGetColor = Color.rgb(200, 255, 186);

    String imageUrl = null;
    // Claimable gifts get the highlighted look and mIconUrl; not-yet-claimable and claimed gifts
    // share the dimmed look and mIconUrlGet. Any other state, such as STATE_ERROR, keeps the
    // layout defaults and leaves imageUrl null, so no icon is loaded.
    switch (mDatas.get(position).mGiftState)
    {
      case GiftState.STATE_CAN_GET:
        convertView
            .setBackground(mContext.getResources().getDrawable(R.drawable.gift_can_get_bg));
        icon.setImageResource(R.drawable.gift_image_not_get);
        imageUrl = mDatas.get(position).mIconUrl;
        ray.setImage(R.drawable.gift_ray_bg, true, true);
        startShakeAnim(icon);

        title.setTextColor(canGetColor);
        info.setTextColor(canGetColor);
        break;

      case GiftState.STATE_NOT_GET:
      case GiftState.STATE_GOT:
        convertView.setBackground(mContext.getResources()
            .getDrawable(R.drawable.gift_can_not_get_bg));
        icon.setImageResource(R.drawable.gift_image_can_not_get);
        ray.setVisibility(View.GONE);
        imageUrl = mDatas.get(position).mIconUrlGet;

        title.setTextColor(color);
        info.setTextColor(color);
        break;

      default:
        break;
    }

    TextView dayTxt = ((TextView) convertView.findViewById(R.id.day_index));
    ImageView got = ((ImageView) convertView.findViewById(R.id.gift_item_got));
    // Only claimed gifts show the got mark, which takes the day label's place.
    if (mDatas.get(position).mGiftState == GiftState.STATE_GOT)
    {
      got.setVisibility(View.VISIBLE);
      dayTxt.setVisibility(View.GONE);
    }

    // The placeholder set above stays until the bitmap arrives.
    setImageSrc(imageUrl, icon);

    dayTxt.setText(mDatas.get(position).mGiftName);

    // Each sub-gift writes its line as name × count; a gold entry named Gold with count 100 gives
    // "Gold × 100". A later entry of the same type overwrites an earlier one, and unknown types
    // are ignored.
    for (SubGiftInfo info2 : mDatas.get(position).mGiftSubInfos)
    {
      switch (info2.mType)
      {
        case SubGiftType.TYPE_NEW_GIFT:
          title.setText(info2.mName + " × " + info2.mCount);
          break;

        case SubGiftType.TYPE_GOLD:
          info.setText(info2.mName + " × " + info2.mCount);
          break;

        default:
          break;
      }
    }
    return convertView;
  }

  /**
   * Skips a null URL; on success the icon is replaced by the bitmap, while failed or cancelled
   * loads leave the placeholder.
   */
  private void setImageSrc(String iconUrl, final ImageView icon) {
    if (iconUrl == null)
    {
      return;
    }
    ImageLoader.getInstance().loadImage(iconUrl, getImageOptions(),
        new ImageLoadingListener() {
          @Override public void onLoadingStarted(String s, View view) {

          }

          @Override public void onLoadingFailed(String s, View view, FailReason failReason) {

          }

          @Override
          public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            if (bitmap == null)
            {
              return;
            }
            icon.setImageBitmap(bitmap);
          }

          @Override public void onLoadingCancelled(String s, View view) {

          }
        }
    );
  }

  /**
   * Lazily builds options that cache in memory and on disk with RGB_565 bitmaps; later calls
   * return the stored instance.
   */
  private DisplayImageOptions getImageOptions() {
    if (mImageOptions == null)
    {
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
   * Swings the view between -5 and 5 degrees, 160 ms each way, reversing forever; the animator is
   * not kept, so nothing here cancels it.
   */
  private void startShakeAnim(View v) {
    ObjectAnimator shakeAnim = ObjectAnimator.ofFloat(v, "rotation", -5F, 5F);
    shakeAnim.setDuration(160);
    shakeAnim.setRepeatCount(ObjectAnimator.INFINITE);
    shakeAnim.setRepeatMode(ObjectAnimator.REVERSE);
    shakeAnim.start();
  }
}
