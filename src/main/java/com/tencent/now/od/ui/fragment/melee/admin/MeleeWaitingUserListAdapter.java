/*
 * Binds waiting guests into RecyclerView rows, each with a 1-based rank, an avatar, a nickname, an
 * optional operator button and a row of medal icons. setData copies the caller's list in and
 * refreshes the rows. Avatar and button clicks go through one onClick, which reads the row
 * position stored in the view's tag and forwards it to the OnItemClickListener. setMedalInfo
 * builds one ImageView per medal with a generated or placeholder drawable and adds up the row's
 * width. setMedalImage then loads the real icon with ImageLoader and swaps it in later; mType only
 * picks the log label.
 */
package com.tencent.now.od.ui.fragment.melee.admin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.medal.data.MedalInfo;
import com.tencent.now.app.medal.data.MedalInfoMgr;
import com.tencent.now.app.medal.data.MedalItem;
import com.tencent.now.od.logic.game.meleegame.TeamType;
import com.tencent.now.od.ui.R;
import com.tencent.qt.framework.util.DeviceManager;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 主持人后台-红蓝队嘉宾候场列表
 *
 */
public class MeleeWaitingUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements View.OnClickListener {

  /**
   * Receives the clicked view, either the avatar or the operator button, and the row position read
   * from that view's tag.
   */
  interface OnItemClickListener {
    void onItemClick(View itemView, int position);
  }

  private Logger mLogger = LoggerFactory.getLogger(MeleeWaitingUserListAdapter.class.getSimpleName());

  private Context mContext;
  /**
   * Owned copy of the rows; a list passed to setData is copied in, so later changes to it do not
   * reach the rows until setData is called again.
   */
  private List<MeleeWaitingUserListItem> mData = new ArrayList<MeleeWaitingUserListItem>();
  private OnItemClickListener mListener;

  /**
   * Built lazily by getImageOptions and shared by all medal icon loads.
   */
  private DisplayImageOptions mImageOptions = null;

  /**
   * Only read by log, where 1 selects the red label and any other value the blue one.
   */
  @TeamType
  private int mType;

  /**
   * RGB_565 stores 2 bytes per pixel instead of 4; the default head image covers empty and failed
   * avatar URLs.
   */
  private DisplayImageOptions mHeadImageOptions;

  public MeleeWaitingUserListAdapter(Context context) {
    mContext = context;

    mHeadImageOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .showImageForEmptyUri(R.drawable.default_head_img)
        .showImageOnFail(R.drawable.default_head_img)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .displayer(new SimpleBitmapDisplayer())
        .build();
  }

  public void setType(@TeamType int type) {
    mType = type;
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    mListener = listener;
  }

  /**
   * Replaces the rows rather than appending; a null list makes addAll throw after the old rows are
   * already cleared.
   */
  public void setData(List<MeleeWaitingUserListItem> data) {
    mData.clear();
    mData.addAll(data);
    notifyDataSetChanged();
  }

  /**
   * Click listeners are attached once per holder rather than on every bind; the position comes
   * from the tag set in onBindViewHolder, so a recycled holder reports its current row.
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(mContext).inflate(R.layout.biz_od_ui_melee_waiting_admin_list_item, parent,
        false);
    ContentViewHolder viewHolder = new ContentViewHolder(view);
    viewHolder.mUserAvatarImg.setOnClickListener(this);
    viewHolder.mOperatorButton.setOnClickListener(this);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ContentViewHolder cell = (ContentViewHolder) holder;
    MeleeWaitingUserListItem item = mData.get(position);
    if (mLogger.isInfoEnabled()) {
      mLogger.info("onBindViewHolder , position {}, item {}", position, item);
    }
    // onClick casts these tags back to Integer, so both views must always carry the bind-time
    // position.
    cell.mUserAvatarImg.setTag(position);
    cell.mOperatorButton.setTag(position);
    // The rank shown is 1-based, so position 0 shows "1".
    cell.mUserNumberTv.setText(String.valueOf(position + 1));
    // 操作按钮是否可见
    if (item.showOptBtn) {
      // 操作按钮是否可用
      if (item.optBtnEnable) {
        cell.mOperatorButton.setEnabled(true);
        cell.mOperatorButton.setTextColor(Color.parseColor("#05d380"));
        cell.mOperatorButton.setBackground(ContextCompat
            .getDrawable(mContext, R.drawable.biz_od_ui_btn_corners));
      } else {
        cell.mOperatorButton.setEnabled(false);
        cell.mOperatorButton.setTextColor(Color.parseColor("#bbbbbb"));
        cell.mOperatorButton.setBackground(ContextCompat
            .getDrawable(mContext, R.drawable.biz_od_ui_btn_waiting_list_opt_disable_bkg));
      }
      cell.mOperatorButton.setVisibility(View.VISIBLE);
    } else {
      cell.mOperatorButton.setVisibility(View.GONE);
    }

    cell.mUserNickTv.setText(item.nickName);
    ImageLoader.getInstance().displayImage(item.avatarUrl, cell.mUserAvatarImg, mHeadImageOptions);

    // 勋章列表
    if (item.medalInfo != null && item.medalInfo.medalItemList.size() > 0) {
      int medalWidth = setMedalInfo(item.medalInfo, cell.mMedalLayout);
      if (cell.mNickContainer.getWidth() > medalWidth
          && cell.mUserNickTv.getWidth() + medalWidth >= cell.mNickContainer.getWidth()) {
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(cell.mNickContainer.getWidth()
            - medalWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.CENTER_VERTICAL);
        cell.mUserNickTv.setLayoutParams(param);
      }
    } else {
      // Clears medals and restores a wrap_content nickname so a width cap left by a recycled row
      // does not carry over.
      cell.mMedalLayout.removeAllViews();
      cell.mMedalLayout.setVisibility(View.GONE);
      RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
          RelativeLayout.LayoutParams.WRAP_CONTENT);
      param.addRule(RelativeLayout.CENTER_VERTICAL);
      cell.mUserNickTv.setLayoutParams(param);
    }
  }

  /**
   * Rebuilds the medal row from scratch and returns an estimated total width in pixels, the sum of
   * a fixed dip width per medal. Fan medals are drawn locally from level, name and colours; bounds
   * fall back to 15dp when the bitmap reports a zero size. If the bitmap is null, an ImageView
   * with no background is still added and nothing is counted. Type 5 gets a 48x22dp honor
   * placeholder and every other type an 18x18dp business placeholder, each later replaced by
   * setMedalImage.
   */
  private int setMedalInfo(MedalInfo medalInfo, LinearLayout allMedalLayout) {
    allMedalLayout.removeAllViews();
    int medalWidth = 0;
    for (int i = 0; i < medalInfo.medalItemList.size(); i++) {
      MedalItem medalItem = medalInfo.medalItemList.get(i);
      log("medalItem " + medalItem.medalName + " url =" + medalItem.medalSmallUrl);
      Drawable drawable = null;
      if (medalItem.medalType == MedalInfoMgr.MEDAL_TYPE_FANS) {//fans
        String text = MedalInfoMgr.getFansName(medalItem.medalName);
        Bitmap bitmap = MedalInfoMgr.createFansBitmap(medalItem.subMedalLevel, text, medalItem.medalBgColor,
            medalItem.medalFrameColor, MedalInfoMgr
                .getInstance().getMedalWidthHeight(4).height);
        if (bitmap != null) {
          drawable = new BitmapDrawable(bitmap);
          drawable.setBounds(0, 0, bitmap.getWidth() != 0 ? bitmap.getWidth() :
              DeviceManager.dip2px(AppRuntime.getContext(), 15), bitmap.getHeight() != 0 ? bitmap
              .getHeight() : DeviceManager.dip2px(AppRuntime.getContext(), 15));
          medalWidth += DeviceManager.dip2px(AppRuntime.getContext(), 15);
        }
      } else if (medalItem.medalType == 5) {
        drawable = AppRuntime.getContext().getResources()
            .getDrawable(com.tencent.room.R.drawable.room_default_honor_medal);
        drawable.setBounds(0, 0, DeviceManager.dip2px(AppRuntime.getContext(), 48), DeviceManager.dip2px
            (AppRuntime
                .getContext(), 22));
        medalWidth += DeviceManager.dip2px(AppRuntime.getContext(), 22);
      } else {
        drawable = AppRuntime.getContext().getResources()
            .getDrawable(com.tencent.room.R.drawable.room_default_business_medal);
        drawable.setBounds(0, 0, DeviceManager.dip2px(AppRuntime.getContext(), 18), DeviceManager.dip2px
            (AppRuntime
                .getContext(), 18));
        medalWidth += DeviceManager.dip2px(AppRuntime.getContext(), 18);
      }

      ImageView imageView = new ImageView(allMedalLayout.getContext());
      imageView.setBackground(drawable);
      allMedalLayout.addView(imageView);
      // Runs after the ImageView is added so the placeholder shows while the icon loads.
      setMedalImage(imageView, medalItem);
    }
    allMedalLayout.setVisibility(View.VISIBLE);
    return medalWidth;
  }

  /**
   * Fan medals keep their generated drawable; all other types download their icon and replace the
   * placeholder when loading completes. The callback holds the ImageView it was given. If the row
   * is rebound first, setMedalInfo has already removed that view, so the late result lands on a
   * detached view.
   */
  private void setMedalImage(final ImageView imageView, final MedalItem medal_item) {
    final String url = getIconUrl(medal_item.medalId, medal_item.medalVersion);
    log(" url =" + url);
    // 粉丝勋章(4)为本地生成，无需加载图片
    if (medal_item.medalType != MedalInfoMgr.MEDAL_TYPE_FANS) {
      ImageLoader.getInstance().loadImage(url, getImageOptions(), new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
          log("onLoadingStarted");
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
          log("onLoadingFailed " + failReason);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
          Drawable drawable = new BitmapDrawable(AppRuntime.getContext().getResources(), loadedImage);
          // The bitmap is halved, then rescaled to the medal type's height with its aspect ratio
          // kept. For example, 120x44 becomes 60x22, and with a target height of 22 the width
          // stays 60 * 22 / 22 = 60. Both values are treated as dip and converted to pixels. If a
          // halved side is 0, as with a 1px bitmap, the type's default width is used instead.
          int width = loadedImage.getWidth() / 2;
          int height = loadedImage.getHeight() / 2;

          MedalInfoMgr.MedalAttribute medalAttribute = MedalInfoMgr.getInstance()
              .getMedalWidthHeight(medal_item.medalType);

          if (width > 0 && height > 0) {
            width = (width * medalAttribute.height) / height;
          } else {
            width = medalAttribute.width;
          }

          height = medalAttribute.height;
          drawable.setBounds(0, 0, DeviceManager.dip2px(
              AppRuntime.getContext(), width), DeviceManager.dip2px(AppRuntime.getContext(), height));
          imageView.setBackground(drawable);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
          log("onLoadingCancelled ");
        }
      });
    }
  }

  /**
   * Appends to the base URL resource, so id 12 and version 3 give the base followed by
   * "small_12.png?version=3". The version query makes each icon version a separate key in
   * ImageLoader's caches.
   */
  private String getIconUrl(int medalId, int version) {
    StringBuilder stringBuilder = new StringBuilder(AppRuntime.getContext()
        .getString(com.tencent.room.R.string.medal_url)).append("small_").append(medalId).append(".png")
        .append("?version=").append(version);
    return stringBuilder.toString();
  }

  /**
   * No displayer target is involved because these options feed loadImage, whose result is applied
   * by hand in setMedalImage.
   */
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

  @Override
  public int getItemCount() {
    return mData.size();
  }

  /**
   * Clicks are dropped while no listener is set.
   */
  @Override
  public void onClick(View v) {
    if (mListener != null) {
      mListener.onItemClick(v, (Integer) v.getTag());
    }
  }

  /**
   * Looks up the row's views once so binds do not search the layout again.
   */
  class ContentViewHolder extends RecyclerView.ViewHolder {
    public TextView mUserNumberTv;
    public ImageView mUserAvatarImg;
    public TextView mUserNickTv;
    public TextView mOperatorButton;
    public LinearLayout mMedalLayout;
    public RelativeLayout mNickContainer;

    public ContentViewHolder(View itemView) {
      super(itemView);
      mUserNumberTv = (TextView) itemView.findViewById(R.id.melee_waiting_user_number);
      mUserAvatarImg = (ImageView) itemView.findViewById(R.id.melee_od_user_avatar);
      mUserNickTv = (TextView) itemView.findViewById(R.id.melee_od_user_nick);
      mOperatorButton = (TextView) itemView.findViewById(R.id.melee_waiting_user_operator_btn);
      mMedalLayout = (LinearLayout) itemView.findViewById(R.id.melee_waiting_user_medal_layout);
      mNickContainer = (RelativeLayout) itemView.findViewById(R.id.melee_od_user_nick_container);
    }
  }

  /**
   * Messages are written only at debug level, prefixed with the team label chosen from mType.
   */
  private void log(String msg, Object... data) {

    String lable = "蓝队嘉宾候场列表Adapter ";
    if (mType == 1) {
      lable = "红队嘉宾候场列表Adapter ";
    }

    if (mLogger.isDebugEnabled()) {
      mLogger.debug(lable + msg, data);
    }
  }
}
