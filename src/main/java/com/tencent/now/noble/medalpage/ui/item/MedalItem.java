/*
 * Renders one list row that holds up to two medals side by side: the pair's first medal goes on
 * the left and its second on the right. initView inflates the row layout and routes clicks on both
 * halves to this item. setPairParams then fills each non-null side with the medal's name and icon.
 * For a medal in use, it also shows the worn badge and starts a flash animation. Clicking a filled
 * half opens the medal detail screen with a callback that redraws that half's worn state. It then
 * reports the row position and side (0 left, 1 right) to the optional item listener.
 */
package com.tencent.now.noble.medalpage.ui.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.intervideo.nobe.R;
import com.tencent.now.app.misc.ui.ImageLoadHelper;
import com.tencent.now.noble.ActivityMedalDetailActivity;
import com.tencent.now.noble.CarAndMedalStateCallback;
import com.tencent.now.noble.datacenter.data.MedalInfo;
import com.tencent.now.noble.medalpage.ui.BaseListItem;

public class MedalItem extends BaseListItem implements View.OnClickListener {

    /**
     * Shared by both icons. Bitmaps are cached in memory and decoded as RGB_565, which uses 2
     * bytes per pixel instead of 4. medal_default is shown while loading, for an empty URI and
     * when loading fails.
     */
    protected DisplayImageOptions mImgOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(R.drawable.medal_default)
            .showImageForEmptyUri(R.drawable.medal_default)
            .showImageOnFail(R.drawable.medal_default).build();

    protected View mLineItem;
    protected ImageView mLeftImageView;
    protected ImageView mRightImageView;
    protected TextView mLeftTextView;
    protected TextView mRightTextView;
    protected LinearLayout mLeftContainer;
    protected LinearLayout mRightContainer;
    protected ImageView mLeftWearedImageView;
    protected ImageView mRightWearedImageView;

    protected ImageView mLeftMedalFlashView;
    protected ImageView mRightMedalFlashView;

    /**
     * Holds the pair from the last setPairParams call. onClick reads it to find which medal was
     * tapped, so it must be set before the row can be clicked.
     */
    protected Pair<MedalInfo, MedalInfo> mData;
    protected OnMedalItemClickListener mMedalItemClickListener;

    /**
     * Receives the row's mPosition and an index of 0 for the left medal or 1 for the right one.
     */
    public interface OnMedalItemClickListener {

        void onItemClick(int position, int index);
    }

    public void setMedalItemClickListener(OnMedalItemClickListener listener) {
        this.mMedalItemClickListener = listener;
    }

    /**
     * initView runs here, so all view fields are bound before any setter or click can reach them.
     */
    public MedalItem(Context context) {
        super(context);
        initView();
    }

    protected void initView() {
        // With this item passed as root, the layout is attached to the item, and the returned view
        // is the item itself. The lookups below therefore search the inflated children.
        mLineItem = inflate(getContext(), R.layout.medal_list_item, this);
        mLeftImageView = mLineItem.findViewById(R.id.iv_medal_icon_left);
        mRightImageView = mLineItem.findViewById(R.id.iv_medal_icon_right);
        mLeftTextView = mLineItem.findViewById(R.id.iv_medal_desc_left);
        mRightTextView = mLineItem.findViewById(R.id.iv_medal_desc_right);
        mLeftContainer = mLineItem.findViewById(R.id.left_container);
        mRightContainer = mLineItem.findViewById(R.id.right_container);
        mLeftWearedImageView = mLineItem.findViewById(R.id.weared_medal_icon_left);
        mRightWearedImageView = mLineItem.findViewById(R.id.weared_medal_icon_right);

        mLeftMedalFlashView = mLineItem.findViewById(R.id.medal_flash_left);
        mRightMedalFlashView = mLineItem.findViewById(R.id.medal_flash_right);

        // Both halves share one listener. onClick tells them apart by view id.
        mLeftContainer.setOnClickListener(this);
        mRightContainer.setOnClickListener(this);
    }

    public void setPairParams(Pair<MedalInfo, MedalInfo> data) {

        // A null pair leaves both the views and mData unchanged.
        if (data == null) {
            return;
        }

        this.mData = data;
        MedalInfo left_data = data.first;
        MedalInfo right_data = data.second;

        // A null side is skipped entirely, so its views keep whatever an earlier call showed
        // there.
        if (left_data != null) {
            mLeftTextView.setText(left_data.name);
            // isUse drives both the worn badge and the flash view. The animation starts only when
            // the flash view is made visible.
            mLeftWearedImageView.setVisibility((left_data.isUse) ? View.VISIBLE : View.GONE);
            mLeftMedalFlashView.setVisibility((left_data.isUse) ? View.VISIBLE : View.GONE);
            if (left_data.isUse) {
                startFlashAnim(mLeftMedalFlashView);
            }

            // faceBigger is treated as the image URI and loaded through the helper with
            // mImgOptions, so failures fall back to medal_default.
            ImageLoadHelper.displayImageByAntiShake(left_data.faceBigger, mLeftImageView, mImgOptions);

        }

        if (right_data != null) {
            mRightTextView.setText(right_data.name);
            mRightWearedImageView.setVisibility((right_data.isUse) ? View.VISIBLE : View.GONE);
            mRightMedalFlashView.setVisibility((right_data.isUse) ? View.VISIBLE : View.GONE);
            if (right_data.isUse) {
                startFlashAnim(mRightMedalFlashView);
            }

            ImageLoadHelper.displayImageByAntiShake(right_data.faceBigger, mRightImageView, mImgOptions);

        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the two container ids are handled; clicks from any other view do nothing.
        if (id == R.id.right_container) {
            MedalInfo r_item = mData.second;
            // A click on an empty half opens nothing and does not notify the item listener.
            if (r_item == null) {
                return;
            }
            // Passes the medal's fields one by one, plus a callback through which the detail
            // screen reports a changed worn state.
            ActivityMedalDetailActivity.startActivity(
                    getContext(),
                    r_item.id,
                    r_item.name,
                    r_item.medalType,
                    r_item.faceBigger,
                    r_item.endTime,
                    r_item.desc,
                    r_item.isUse,
                    r_item.isSelf,
                    r_item.anchorUid,
                    r_item.anchorNick,
                    r_item.anchorLogoUrl,
                    r_item.level,
                    new CarAndMedalStateCallback() {
                        @Override
                        public void callback(int pos, boolean isUse) {

                            // Only isUse is applied, to this row's right badge and flash; pos is
                            // not read.
                            mRightWearedImageView.setVisibility((isUse) ? View.VISIBLE : View.GONE);
                            mRightMedalFlashView.setVisibility((isUse) ? View.VISIBLE : View.GONE);
                            if (isUse) {
                                startFlashAnim(mRightMedalFlashView);
                            }
                        }
                    }
            );
            // The item listener is told after the detail screen has been started.
            if (mMedalItemClickListener != null) {
                mMedalItemClickListener.onItemClick(mPosition, 1);
            }
        } else if (id == R.id.left_container) {
            MedalInfo l_item = mData.first;
            if (l_item == null) {
                return;
            }
            ActivityMedalDetailActivity.startActivity(
                    getContext(),
                    l_item.id,
                    l_item.name,
                    l_item.medalType,
                    l_item.faceBigger,
                    l_item.endTime,
                    l_item.desc,
                    l_item.isUse,
                    l_item.isSelf,
                    l_item.anchorUid,
                    l_item.anchorNick,
                    l_item.anchorLogoUrl,
                    l_item.level,
                    new CarAndMedalStateCallback() {
                        @Override
                        public void callback(int pos, boolean isUse) {
                            // Same as the right half, but for the left badge and flash.
                            mLeftWearedImageView.setVisibility((isUse) ? View.VISIBLE : View.GONE);
                            mLeftMedalFlashView.setVisibility((isUse) ? View.VISIBLE : View.GONE);
                            if (isUse) {
                                startFlashAnim(mLeftMedalFlashView);
                            }
                        }
                    }
            );

            // Index 0 marks the left medal.
            if (mMedalItemClickListener != null) {
                mMedalItemClickListener.onItemClick(mPosition, 0);
            }
        }
    }

    /**
     * 该行数据没有使用
     */
    public void setParams(MedalInfo data) {

    }

    /**
     * 开始 徽章 flash 动画
     */
    protected void startFlashAnim(ImageView imageView) {
        // A null view is ignored, so callers need not check whether the flash view exists.
        if (imageView == null) {
            return;
        }
        // Each call loads a new Animation instance from anim_flash_medal and both attaches and
        // starts it on the view.
        Animation flash_animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_flash_medal);
        imageView.setAnimation(flash_animation);
        imageView.startAnimation(flash_animation);
    }

    /**
     * 停止 徽章 flash 动画
     */
    private void stopFlashAnim(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // Cancels whatever animation startFlashAnim attached to this view.
        imageView.clearAnimation();
    }
}
