/*
 * Recycler adapter that renders one row per waiting guest: rank, contribution, an optional operate
 * button and a row of medal icons next to the nickname. setData copies the given list into the
 * adapter's own list and refreshes all rows. onBindViewHolder fills each row, passes user details
 * to the item's userSetter, and caps the nickname width so the medals fit. Each medal gets a local
 * placeholder drawable at once. For medals that are not fan medals, the real icon is then loaded
 * asynchronously with Universal Image Loader and swapped in. Avatar and button clicks both reach
 * the single listener with the row position read from the view tag.
 */
package com.tencent.now.od.ui.fragment.waitinguser;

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
import com.tencent.now.od.ui.R;
import com.tencent.qt.framework.util.DeviceManager;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FreePlayWaitingUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    /**
     * Receives the clicked view (avatar or operate button) and the row position that was stored in
     * its tag.
     */
    interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Logger mLogger = LoggerFactory.getLogger(FreePlayWaitingUserListAdapter.class.getSimpleName());

    /**
     * The adapter's own list. setData copies elements into it, so later changes to the caller's
     * list are not seen until the next setData.
     */
    private List<FreePlayWaitingUserListItem> mData = new ArrayList<>();
    private OnItemClickListener mListener;
    private Context mContext;
    private DisplayImageOptions mImageOptions = null;
    /**
     * Only selects the log prefix: 1 gives the male-list prefix, any other value the female one.
     */
    private int mType = 2;

    public FreePlayWaitingUserListAdapter(Context context) {
        mContext = context;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setData(List<FreePlayWaitingUserListItem> data) {
        mData.clear();
        mData.addAll(data);

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppRuntime.getContext()).inflate(
                R.layout.biz_od_ui_freeplay_waiting_user_list_fragment_item, parent, false);
        ContentViewHolder holder = new ContentViewHolder(view);

        // One adapter instance handles every holder's clicks; the position comes from the tag set
        // at bind time, so recycled holders report their current row.
        holder.mUserAvatarImg.setOnClickListener(this);
        holder.mOperatorButton.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
        FreePlayWaitingUserListItem data = mData.get(position);
        // Hands the row's root view and uid to the item's userSetter, which fills the
        // user-specific parts of the row.
        data.userSetter.init(data.uid, contentViewHolder.itemView, false);

        if (mLogger.isInfoEnabled()) {
            mLogger.info("onBindViewHolder , position {}, item {}", position, data);
        }
        // These Integer tags are what onClick casts back to a position.
        contentViewHolder.mUserAvatarImg.setTag(position);
        contentViewHolder.mOperatorButton.setTag(position);
        contentViewHolder.mContribution.setText(
                String.valueOf(data.contribution) + "贡献");
        // Rank shown is 1-based: position 0 displays "1".
        contentViewHolder.mUserNumberTv.setText(String.valueOf(position + 1));
        // Three states: hidden, shown and enabled in green with the rounded background, or shown
        // and disabled in grey. Each branch sets every property it uses, because a recycled holder
        // may still carry another row's state.
        if(data.showOptBtn){
            if(data.optBtnEnable){
                contentViewHolder.mOperatorButton.setEnabled(true);
                contentViewHolder.mOperatorButton.setTextColor(Color.parseColor("#05d380"));
                contentViewHolder.mOperatorButton.setBackground(ContextCompat.getDrawable(mContext,
                        R.drawable.biz_od_ui_btn_corners));
            }else{
                contentViewHolder.mOperatorButton.setEnabled(false);
                contentViewHolder.mOperatorButton.setTextColor(Color.parseColor("#bbbbbb"));
                contentViewHolder.mOperatorButton.setBackground(ContextCompat.getDrawable(mContext,
                        R.drawable.biz_od_ui_btn_waiting_list_opt_disable_bkg));
            }
            contentViewHolder.mOperatorButton.setVisibility(View.VISIBLE);
        }else{
            contentViewHolder.mOperatorButton.setVisibility(View.GONE);
        }
        // The nickname is narrowed only when the container is wider than the medals and nickname
        // plus medals would reach the container width. For example, container 300px, medals 60px,
        // nickname 270px: 330 >= 300, so the nickname becomes 240px wide. With a 200px nickname,
        // 260 < 300 and nothing changes. Before layout, getWidth returns 0, so the first test
        // fails.
        if(data.medalInfo != null && data.medalInfo.medalItemList.size() > 0) {
            int needWith = setMedalInfo(data.medalInfo, contentViewHolder.mMedalLayout);
            if(contentViewHolder.mNickContainer.getWidth() > needWith &&
                    contentViewHolder.mUserNickTv.getWidth() + needWith >=
                    contentViewHolder.mNickContainer.getWidth() ) {
                RelativeLayout.LayoutParams layoutParams =
                        new RelativeLayout.LayoutParams(
                                contentViewHolder.mNickContainer.getWidth()-needWith,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                contentViewHolder.mUserNickTv.setLayoutParams(layoutParams);
            }
        } else {
            // Clears medal views left from a recycled row and resets the nickname to wrap_content,
            // undoing any earlier width cap.
            contentViewHolder.mMedalLayout.removeAllViews();
            contentViewHolder.mMedalLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            contentViewHolder.mUserNickTv.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置勋章信息，返回勋章占用的宽度
     */
    private int setMedalInfo(MedalInfo medal, LinearLayout layout) {
        // Rebuilds the row from scratch, one ImageView per medal, and sums each medal's counted
        // width in pixels. A fan medal counts 15dp, a type 5 medal counts 22dp, and any other
        // medal counts 18dp; one fan medal plus one other medal gives dip2px(15) + dip2px(18).
        layout.removeAllViews();
        int needWidth = 0;
        for (int i = 0; i < medal.medalItemList.size(); i++) {
            MedalItem medalItem = medal.medalItemList.get(i);
            log("medalItem " + medalItem.medalName + " url =" + medalItem.medalSmallUrl);
            Drawable drawable = null;
            if (medalItem.medalType == MedalInfoMgr.MEDAL_TYPE_FANS) {
                // fans medal
                Bitmap bitmap = MedalInfoMgr.createFansBitmap(medalItem.subMedalLevel,
                        MedalInfoMgr.getFansName(medalItem.medalName),
                        medalItem.medalBgColor, medalItem.medalFrameColor,
                        MedalInfoMgr.getInstance().getMedalWidthHeight(4).height);
                // A null bitmap leaves the drawable null and counts no width, but an ImageView is
                // still added below. A zero width or height falls back to 15dp for that side.
                if (bitmap != null) {
                    drawable = new BitmapDrawable(bitmap);
                    drawable.setBounds(0, 0,
                            bitmap.getWidth() != 0 ? bitmap.getWidth() :
                                    DeviceManager.dip2px(AppRuntime.getContext(), 15),
                            bitmap.getHeight() != 0 ? bitmap.getHeight() :
                                    DeviceManager.dip2px(AppRuntime.getContext(), 15));
                    needWidth += DeviceManager.dip2px(AppRuntime.getContext(), 15);
                }
            } else if (medalItem.medalType == 5) {
                // 荣耀勛章
                drawable = AppRuntime.getContext().getResources().getDrawable(
                        com.tencent.room.R.drawable.room_default_honor_medal);
                drawable.setBounds(0, 0, DeviceManager.dip2px(AppRuntime.getContext(), 48),
                        DeviceManager.dip2px(AppRuntime.getContext(), 22));
                needWidth += DeviceManager.dip2px(AppRuntime.getContext(), 22);
            } else {
                drawable = AppRuntime.getContext().getResources().getDrawable(
                        com.tencent.room.R.drawable.room_default_business_medal);
                drawable.setBounds(0, 0, DeviceManager.dip2px(AppRuntime.getContext(), 18),
                        DeviceManager.dip2px(AppRuntime.getContext(), 18));
                needWidth += DeviceManager.dip2px(AppRuntime.getContext(), 18);
            }

            // The placeholder becomes the background, and setMedalImage may replace it once a
            // downloaded icon arrives.
            ImageView iv = new ImageView(layout.getContext());
            iv.setBackground(drawable);
            layout.addView(iv);
            setMedalImage(iv, medalItem);
        }
        layout.setVisibility(View.VISIBLE);
        return needWidth;
    }

    /**
     * 根据url设置勋章
     */
    private void setMedalImage(final ImageView ivMedal, final MedalItem item) {
        // The URL is built for every medal, but only non-fan medals are fetched; fan medals keep
        // the bitmap drawn locally.
        String url = getIconUrl(item.medalId, item.medalVersion);
        log(" url =" + url);
        if (item.medalType != MedalInfoMgr.MEDAL_TYPE_FANS) { //not supporting fans
            ImageLoader.getInstance().loadImage(url, getImageOptions(),
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                            log("onLoadingStarted");
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            log("onLoadingFailed " + failReason);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            Drawable drawable = new BitmapDrawable(
                                    AppRuntime.getContext().getResources(), bitmap);
                            // The bitmap is halved, then scaled to the configured height keeping
                            // its aspect ratio, then converted from dp to px. For example, a 96x44
                            // bitmap becomes 48x22; with a config height of 18, the width is
                            // 48*18/22 = 39 using integer division. If a halved side is 0, the
                            // configured width is used.
                            int width = bitmap.getWidth() / 2;
                            int height = bitmap.getHeight() / 2;
                            MedalInfoMgr.MedalAttribute config =
                                    MedalInfoMgr.getInstance().
                                            getMedalWidthHeight(item.medalType);
                            if (width > 0 && height > 0) {
                                width = width * config.height / height;
                            } else {
                                width = config.width;
                            }
                            height = config.height;

                            drawable.setBounds(0, 0, DeviceManager.dip2px(
                                    AppRuntime.getContext(), width),
                                    DeviceManager.dip2px(
                                            AppRuntime.getContext(), height));
                            ivMedal.setBackground(drawable);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                            log("onLoadingCancelled ");
                        }
                    });
        }
    }

    /**
     * Appends to the medal_url string resource: id 12 at version 3 yields the base followed by
     * "small_12.png?version=3".
     */
    private String getIconUrl(int id, int version) {
        StringBuilder sb = new StringBuilder(AppRuntime.getContext().getString(
                com.tencent.room.R.string.medal_url));
        sb.append("small_").append(id).append(".png")
                .append("?version=").append(version);
        return sb.toString();
    }

    /**
     * 得到能获取图片的配置
     */
    private DisplayImageOptions getImageOptions() {
        // Built lazily once per adapter and reused for every medal load. It caches in memory and
        // on disk and decodes as RGB_565, which uses 2 bytes per pixel.
        if (null == mImageOptions) {
            mImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(false)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .delayBeforeLoading(1)
                    .displayer(new SimpleBitmapDisplayer()).build();
        }
        return mImageOptions;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onClick(View view) {
        // Clicks are dropped while no listener is set. The cast relies on the Integer tag that
        // onBindViewHolder puts on both views using this listener.
        if (mListener != null) {
            mListener.onItemClick(view, ((Integer) view.getTag()));
        }
    }

    /**
     * Arguments are passed to SLF4J's {} placeholders, and output happens only at debug level.
     */
    private void log(String log, Object... args) {
        String prefix;
        if (mType == 1) {
            prefix = "男嘉宾候场列表Adapter ";
        } else {
            prefix = "女嘉宾候场列表Adapter ";
        }
        if (mLogger.isDebugEnabled()) {
            mLogger.debug(prefix + log, args);
        }
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView mUserNumberTv;
        public ImageView mUserAvatarImg;
        public TextView mUserNickTv;
        public TextView mOperatorButton;
        public LinearLayout mMedalLayout;
        public RelativeLayout mNickContainer;
        public TextView mContribution;

        public ContentViewHolder(View itemView) {
            super(itemView);

            mUserNumberTv = itemView.findViewById(R.id.waiting_user_number);
            mUserAvatarImg = itemView.findViewById(R.id.od_user_avatar);
            mUserNickTv = itemView.findViewById(R.id.od_user_nick);
            mOperatorButton = itemView.findViewById(R.id.waiting_user_operator_btn);
            mMedalLayout = itemView.findViewById(R.id.waiting_user_medal_layout);
            mNickContainer = itemView.findViewById(R.id.od_user_nick_container);
            mContribution = itemView.findViewById(R.id.waiting_contribution);
        }
    }
}
