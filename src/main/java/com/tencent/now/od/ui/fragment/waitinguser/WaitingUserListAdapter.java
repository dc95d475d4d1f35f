/*
 * Shows each waiting guest as a row with a 1-based number, an operator button and a nickname
 * followed by medal icons. setData copies the list and redraws. onBindViewHolder puts one
 * placeholder character per medal after the nickname, and setMedalInfo covers each of them with a
 * local or default image span. setMedalImage then downloads the remaining icons in the background.
 * mMedalRequests, keyed by the nickname TextView and reset on every bind, makes a late download
 * apply only to the row that is still bound to the same medal list. Avatar and button clicks share
 * onClick, which forwards the tagged position to the listener.
 */
package com.tencent.now.od.ui.fragment.waitinguser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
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
import com.tencent.hy.module.liveroom.ui.CenterIconImageSpan;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.medal.data.MedalInfo;
import com.tencent.now.app.medal.data.MedalInfoMgr;
import com.tencent.now.app.medal.data.MedalItem;
import com.tencent.now.od.ui.R;
import com.tencent.qt.framework.util.DeviceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 男/女嘉宾候场列表 recyclerview adapter
 */
public class WaitingUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements View.OnClickListener {
  private Logger mLogger = LoggerFactory.getLogger(WaitingUserListAdapter.class.getSimpleName());
  private Context mContext;
  private OnItemClickListener mListener;
  private List<WaitingUserListItem> mData = new ArrayList<>();
  private DisplayImageOptions mImageOptions = null;
  /**
   * Only used by log() to pick the male or female prefix; the adapter's rows look the same for
   * both types.
   */
  private int mType = WaitingUserListFragment.TYPE_FEMALE_VIP;
  /**
   * Maps a nickname view to the medal list last bound to it. Download callbacks compare by
   * reference, so icons for an item the view no longer shows are dropped. Weak keys let detached
   * views be collected.
   */
  private final Map<TextView, List<MedalItem>> mMedalRequests = new WeakHashMap<>();

  /**
   * 列表条目的点击事件
   */
  interface OnItemClickListener {
    void onItemClick(View view, int position);
  }

  /**
   * Looks up the four row views once per inflated item so binds don't search the layout again.
   */
  private class ContentViewHolder extends RecyclerView.ViewHolder {

    public TextView mUserNumberTv;
    public ImageView mUserAvatarImg;
    public TextView mUserNickTv;
    public TextView mOperatorButton;

    public ContentViewHolder(View itemView) {
      super(itemView);
      mUserNumberTv = itemView.findViewById(R.id.waiting_user_number);
      mUserAvatarImg = itemView.findViewById(R.id.od_user_avatar);
      mUserNickTv = itemView.findViewById(R.id.od_user_nick);
      mOperatorButton = itemView.findViewById(R.id.waiting_user_operator_btn);
    }
  }

  public WaitingUserListAdapter(Context context) {
    mContext = context;
  }

  public void setType(int type) {
    mType = type;
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    mListener = listener;
  }

  /**
   * Copies the elements into the adapter's own list, so later edits to the caller's list show only
   * after the next setData.
   */
  public void setData(List<WaitingUserListItem> data) {
    mData.clear();
    mData.addAll(data);
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView attaches the row itself; the layout params still
    // come from parent.
    View view =
        LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.biz_od_ui_waiting_user_list_fragment_item, parent,
            false);
    ContentViewHolder holder = new ContentViewHolder(view);
    // Both clickable views share this adapter as listener; the fragment tells them apart by view
    // class, since both carry the same position tag.
    holder.mUserAvatarImg.setOnClickListener(this);
    holder.mOperatorButton.setOnClickListener(this);
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ContentViewHolder contentHolder = (ContentViewHolder) holder;
    WaitingUserListItem item = mData.get(position);
    // Clears the medal request left by the item this recycled view showed before, so its pending
    // downloads no longer match in onLoadingComplete.
    mMedalRequests.remove(contentHolder.mUserNickTv);
    item.userSetter.init(item.uid, contentHolder.itemView, false);

    if (mLogger.isInfoEnabled()) {
      mLogger.info("onBindViewHolder , position {}, item {}", position, item);
    }

    // Tags are rewritten on every bind because holders are recycled; onClick reads them back as
    // the position.
    contentHolder.mUserAvatarImg.setTag(position);
    contentHolder.mOperatorButton.setTag(position);
    // Position 0 is shown as "1".
    contentHolder.mUserNumberTv.setText(String.valueOf(position + 1));

    // The button is enabled or disabled per item from optBtnEnable, which the fragment sets from
    // the seat count; items without showOptBtn hide it with GONE, so it takes no space.
    if (item.showOptBtn) {
      if (item.optBtnEnable) {
        contentHolder.mOperatorButton.setEnabled(true);
        contentHolder.mOperatorButton.setTextColor(Color.parseColor("#12b7f5"));
        contentHolder.mOperatorButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.biz_od_ui_btn_corners));
      } else {
        contentHolder.mOperatorButton.setEnabled(false);
        contentHolder.mOperatorButton.setTextColor(Color.parseColor("#bbbbbb"));
        contentHolder.mOperatorButton.setBackground(
            ContextCompat.getDrawable(mContext, R.drawable.biz_od_ui_btn_waiting_list_opt_disable_bkg));
      }
      contentHolder.mOperatorButton.setVisibility(View.VISIBLE);
    } else {
      contentHolder.mOperatorButton.setVisibility(View.GONE);
    }

    // Only items with at least one medal get their nickname text set here; otherwise this method
    // leaves the nickname view as it is.
    if (item.medalInfo != null && item.medalInfo.medalItemList.size() > 0) {
      int size = item.medalInfo.medalItemList.size();
      StringBuilder builder = new StringBuilder(item.nickName);

      // 每个勋章占一个字符位置，之后替换为图片
      for (int i = 0; i < size; ++i) {
        builder.append("m");
      }

      contentHolder.mUserNickTv.setText(builder.toString());
      // The offset is where the placeholders begin. For example, nickname "Tom" with two medals
      // gives "Tommm" and offset 3, so the medals take characters 3 and 4.
      setMedalInfo(contentHolder.mUserNickTv, item.medalInfo, !TextUtils.isEmpty(item.nickName) ? item.nickName.length() : 0);
    }
  }

  /**
   * Puts one image span over each placeholder character starting at pos_medal_offset. A fans medal
   * gets a bitmap drawn locally. Type 5 gets a 48x22dp default image, and any other type an
   * 18x18dp default. setMedalImage then replaces the non-fans defaults with downloaded icons.
   */
  public void setMedalInfo(final TextView contentTextView, MedalInfo info, final int pos_medal_offset) {
    List<MedalItem> medalItemList = info.medalItemList;
    int size = medalItemList.size();
    if (size <= 0) {
      log("setNonTopUserChatText --- url 无效");
    } else {
      // Wraps the placeholder text already in the view, so span indices count from the start of
      // the nickname.
      SpannableString builder = new SpannableString(contentTextView.getText());
      for (int i = 0; i < size; ++i) {
        MedalItem medalItem = medalItemList.get(i);
        log("medalitem " + medalItem.medalName + " url =" + medalItem.medalSmallUrl);
        if (medalItem.medalType == MedalInfoMgr.MEDAL_TYPE_FANS) {
          // 粉丝勋章在本地绘制
          Bitmap bitmap = MedalInfoMgr.createFansBitmap(medalItem.subMedalLevel,
                  MedalInfoMgr.getFansName(medalItem.medalName), medalItem.medalBgColor, medalItem.medalFrameColor,
                  MedalInfoMgr.getInstance().getMedalWidthHeight(4).height);
          // If no bitmap is produced, that medal's placeholder character stays as plain text. A
          // bitmap with zero width or height gets 15dp in that dimension.
          if (bitmap != null) {
            Drawable drawable = new BitmapDrawable(bitmap);
            drawable.setBounds(
                    0,
                    0,
                    bitmap.getWidth() != 0 ? bitmap.getWidth() : DeviceManager.dip2px(
                            AppRuntime.getContext(), 15f),
                    bitmap.getHeight() != 0 ? bitmap.getHeight() : DeviceManager.dip2px(
                            AppRuntime.getContext(), 15f));
            CenterIconImageSpan imageSpan = new CenterIconImageSpan(drawable);
            // Each span covers exactly one character, offset+i to offset+i+1, matching the one
            // placeholder appended per medal.
            builder.setSpan(imageSpan, pos_medal_offset + i, pos_medal_offset + i + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          }

        } else {
          Drawable drawable;
          if (medalItem.medalType == 5) {
            // 设置默认的大勋章图片
            drawable = AppRuntime.getContext().getResources()
                    .getDrawable(com.tencent.room.R.drawable.room_default_honor_medal);

            drawable.setBounds(0, 0,
                    DeviceManager.dip2px(AppRuntime.getContext(), 48),
                    DeviceManager.dip2px(AppRuntime.getContext(), 22));
          } else {
            // 设置默认的勋章图片
            drawable = AppRuntime.getContext().getResources()
                    .getDrawable(com.tencent.room.R.drawable.room_default_business_medal);

            drawable.setBounds(
                    0,
                    0,
                    DeviceManager.dip2px(AppRuntime.getContext(), 18),
                    DeviceManager.dip2px(AppRuntime.getContext(), 18));
          }

          CenterIconImageSpan imageSpan = new CenterIconImageSpan(drawable);
          builder.setSpan(imageSpan, pos_medal_offset + i, pos_medal_offset + i + 1,
                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }
      // The text has to be set before setMedalImage runs, because its callbacks read tv.getText()
      // and add their spans on top of these.
      contentTextView.setText(builder);
      setMedalImage(contentTextView, pos_medal_offset, medalItemList);
    }
  }

  /**
   * Registers medalItemList for tv before requesting any icon, so callbacks can check that tv
   * still shows this list. Fans medals are skipped here because setMedalInfo already drew them.
   */
  private void setMedalImage(final TextView tv, final int pos_medal_offset, final List<MedalItem> medalItemList) {
    mMedalRequests.put(tv, medalItemList);
    for (int i = 0; i < medalItemList.size(); i++) {
      final MedalItem medalItem = medalItemList.get(i);
      String icon_url = getIconUrl(medalItem.medalId, medalItemList.get(i).medalVersion);
      log(" url =" + icon_url);
      // Copies the loop index into a final local so the callback knows which placeholder character
      // to replace.
      final int position = i;
      // 粉丝勋章已在本地生成图片，跳过下载
      if (medalItem.medalType == MedalInfoMgr.MEDAL_TYPE_FANS) {
        continue;
      }

      // Only successful loads are handled; on failure or cancel the default drawable from
      // setMedalInfo stays.
      ImageLoader.getInstance().loadImage(icon_url, getImageOptions(),
              new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              final Bitmap loadedImage) {
                  Drawable drawable = new BitmapDrawable(AppRuntime.getContext()
                          .getResources(), loadedImage);
                  // The icon is treated as half its bitmap size, and its width is scaled to the
                  // medal type's height with the aspect ratio kept. For example, an 80x40 bitmap
                  // halves to 40x20; with attribute height 16 the width is 40*16/20 = 32, giving
                  // 32dp x 16dp. A zero half-size falls back to the attribute width.
                  int imageWidth = loadedImage.getWidth() / 2;
                  int imageHeight = loadedImage.getHeight() / 2;
                  MedalInfoMgr.MedalAttribute atribute =
                          MedalInfoMgr.getInstance().getMedalWidthHeight(medalItem.medalType);
                  int targetWidth = imageWidth > 0 && imageHeight > 0 ? (imageWidth
                          * atribute.height / imageHeight) : atribute.width;
                  int targetHeight = atribute.height;
                  drawable.setBounds(
                          0,
                          0,
                          DeviceManager.dip2px(AppRuntime.getContext(), targetWidth),
                          DeviceManager.dip2px(AppRuntime.getContext(), targetHeight));
                  // A reference check, not equals: after a rebind the map holds another list or
                  // none, so this late result is ignored.
                  if (tv != null && mMedalRequests.get(tv) == medalItemList) {
                    SpannableString spanString = new SpannableString(tv
                            .getText());
                    CenterIconImageSpan imgSpan = new CenterIconImageSpan(drawable);
                    // Skips the span when the current text is too short to hold this medal's
                    // placeholder.
                    if (spanString.length() > pos_medal_offset + position) {
                      // 从勋章的位置开始替换
                      spanString.setSpan(imgSpan, pos_medal_offset + position, pos_medal_offset
                          + position + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                      tv.setText(spanString);
                    }
                  }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
              });
    }
  }

  /**
   * Appends "small_<id>.png?version=<version>" to the medal_url string resource; for example, id 7
   * and version 3 give "...small_7.png?version=3".
   */
  private String getIconUrl(int medalId, int medalVersion) {
    StringBuilder sb = new StringBuilder();
    sb.append(AppRuntime.getContext().getString(com.tencent.room.R.string.medal_url));
    sb.append("small_").append(medalId).append(".png").append("?version=").append(medalVersion);
    return sb.toString();
  }

  /**
   * 获得图片配置信息
   */
  private DisplayImageOptions getImageOptions() {
    // Built on first use and reused for every download: memory and disk caching, RGB_565 bitmaps.
    if (mImageOptions == null) {
      mImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
              .cacheOnDisk(true).considerExifParams(false)
              .bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(1).displayer(new SimpleBitmapDisplayer()).build();
    }
    return mImageOptions;
  }

  @Override
  public int getItemCount() {
    return mData.size();
  }

  @Override
  public void onClick(View v) {
    if (mListener != null) {
      // The tag holds the Integer position set in onBindViewHolder; the cast unboxes it.
      mListener.onItemClick(v, (int) v.getTag());
    }
  }

  /**
   * Writes at debug level, with a male prefix only for TYPE_MALE_VIP and a female prefix for any
   * other type.
   */
  private void log(String format, Object... args) {
    String type = mType == WaitingUserListFragment.TYPE_MALE_VIP ? "男嘉宾候场列表Adapter " :
        "女嘉宾候场列表Adapter ";
    if (mLogger.isDebugEnabled()) {
      mLogger.debug(type + format, args);
    }
  }
}
