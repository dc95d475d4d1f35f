/*
 * Shows two fan medals side by side in one list row, using MedalItem's fields, image options,
 * flash animation and click handling with its own layout. Each side shows the level and name, the
 * anchor's nick and a face image. A worn medal also shows a badge and a flashing overlay.
 * setPairParams fills each side only when its MedalInfo is present.
 */
package com.tencent.now.noble.medalpage.ui.item;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.intervideo.nobe.R;
import com.tencent.now.app.misc.ui.ImageLoadHelper;
import com.tencent.now.noble.datacenter.data.MedalInfo;

/**
 * 粉丝勋章
 */

public class FansMedalItem extends MedalItem {
    private TextView mLeftFansNameTextView;
    private TextView mRightFansNameTextView;

    public FansMedalItem(Context context) {
        super(context);
        // initView is overridden, so if the parent constructor already called it, mLineItem is set
        // and this check keeps the layout from being inflated twice.
        if (mLineItem == null) {
            initView();
        }
    }

    @Override
    public void setPairParams(Pair<MedalInfo, MedalInfo> data) {
        // A null pair is ignored and mData keeps its previous value.
        if (data == null) {
            return;
        }
        mData = data;
        MedalInfo leftMedalInfo = mData.first;
        MedalInfo rightMedalInfo = mData.second;
        // A null side is skipped entirely, so its views keep whatever they showed before.
        if (leftMedalInfo != null) {
            // For example, level 5 with name "Star" is shown as "5 Star".
            String level = String.valueOf(leftMedalInfo.level);
            mLeftFansNameTextView.setText(level + " " + leftMedalInfo.name);
            mLeftTextView.setText(leftMedalInfo.anchorNick);
            mLeftWearedImageView.setVisibility(leftMedalInfo.isUse ? VISIBLE : GONE);
            mLeftMedalFlashView.setVisibility(leftMedalInfo.isUse ? VISIBLE : GONE);
            // The flash animation starts only for a worn medal; otherwise the flash view is hidden
            // and not animated.
            if (leftMedalInfo.isUse) {
                startFlashAnim(mLeftMedalFlashView);
            }

            ImageLoadHelper.displayImageByAntiShake(leftMedalInfo.faceBigger, mLeftImageView, mImgOptions);
        }
        if (rightMedalInfo != null) {
            String level = String.valueOf(rightMedalInfo.level);
            mRightFansNameTextView.setText(level + " " + rightMedalInfo.name);
            mRightTextView.setText(rightMedalInfo.anchorNick);
            mRightWearedImageView.setVisibility(rightMedalInfo.isUse ? VISIBLE : GONE);
            mRightMedalFlashView.setVisibility(rightMedalInfo.isUse ? VISIBLE : GONE);
            if (rightMedalInfo.isUse) {
                startFlashAnim(mRightMedalFlashView);
            }
            ImageLoadHelper.displayImageByAntiShake(rightMedalInfo.faceBigger, mRightImageView, mImgOptions);
        }
    }

    @Override
    protected void initView() {
        mLineItem = View.inflate(getContext(), R.layout.fans_medal_list_item, this);
        mLeftImageView = (ImageView) mLineItem.findViewById(R.id.iv_medal_icon_left);
        mRightImageView = (ImageView) mLineItem.findViewById(R.id.iv_medal_icon_right);
        mLeftTextView = (TextView) mLineItem.findViewById(R.id.iv_medal_desc_left);
        mRightTextView = (TextView) mLineItem.findViewById(R.id.iv_medal_desc_right);
        mLeftContainer = (LinearLayout) mLineItem.findViewById(R.id.left_container);
        mRightContainer = (LinearLayout) mLineItem.findViewById(R.id.right_container);
        mLeftWearedImageView = (ImageView) mLineItem.findViewById(R.id.weared_medal_icon_left);
        mRightWearedImageView = (ImageView) mLineItem.findViewById(R.id.weared_medal_icon_right);
        mLeftFansNameTextView = (TextView) mLineItem.findViewById(R.id.fans_name_left);
        mRightFansNameTextView = (TextView) mLineItem.findViewById(R.id.fans_name_right);
        mLeftMedalFlashView = (ImageView) mLineItem.findViewById(R.id.medal_flash_left);
        mRightMedalFlashView = (ImageView) mLineItem.findViewById(R.id.medal_flash_right);

        // Both halves send clicks to this item, so MedalItem's onClick tells them apart by
        // container.
        mLeftContainer.setOnClickListener(this);
        mRightContainer.setOnClickListener(this);
    }
}
