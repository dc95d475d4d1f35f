/*
 * Shows a user's avatar, level, medal count, car count and upgrade progress, and turns taps on the
 * medal and car count areas into index callbacks. initView inflates the layout, wires the two
 * click handlers and applies a shared number typeface. setData then fills every field except the
 * car count, which arrives separately through setCarNumber. The listener is read at click time, so
 * it can be set before or after setData.
 */
package com.tencent.now.noble.medalpage.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.intervideo.nobe.R;
import com.tencent.misc.utils.ViewUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.ImageLoadHelper;
import com.tencent.now.noble.datacenter.data.UserInfo;
import com.tencent.now.widget.CircleImageView;

/**
 * 贵族个人信息view
 */

public class UserInfoLayout extends RelativeLayout
{
    private CircleImageView mHeadImageView;
    private TextView        mLevelText;
    private TextView        mUpgrageDesc;
    private ProgressBar     mProgressBar;
    private TextView mMedalNum;
    private TextView mCarNum;
    private LinearLayout mMedalNumberContainer;
    private LinearLayout mCarNumberContainer;
    /**
     * Loaded once per view from the app context. If it comes back null, the two counts keep the
     * layout's default typeface.
     */
    private final Typeface  mCountTypeface  = ViewUtils.getTypeface(AppRuntime.getContext(), "DINAlternate-Bold.otf");
    /**
     * Avatar loads are cached in memory and decoded as RGB_565. The default head drawable shows
     * while loading, for an empty URL and on failure.
     */
    protected     DisplayImageOptions mImgOptions       = new DisplayImageOptions.Builder().cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.default_head_img)
            .showImageForEmptyUri(R.drawable.default_head_img).showImageOnFail(R.drawable.default_head_img).build();
    /**
     * The last value passed to setData. A null value returns early, so the views keep whatever
     * they showed before.
     */
    private UserInfo mUserInfo;
    private IClickedNumberListener mClickedNumberListener;

    public UserInfoLayout(Context context)
    {
        super(context);
        initView(context);
    }

    public UserInfoLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public UserInfoLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setOnClickedNumberListener(IClickedNumberListener listener)
    {
        mClickedNumberListener = listener;
    }

    /**
     * Only the car count is set here, and setData never touches it.
     */
    public void setCarNumber(String number)
    {
        mCarNum.setText(number);
    }

    public void setData(UserInfo userInfo)
    {
        mUserInfo = userInfo;
        if(mUserInfo == null)
        {
            return;
        }

        ImageLoadHelper.displayImageByAntiShake(mUserInfo.headUrl, mHeadImageView, mImgOptions);
        // The level shows as "LV." followed by the number, so level 12 gives LV.12.
        mLevelText.setText("LV." + String.valueOf(mUserInfo.level));

        // 勋章数
        mMedalNum.setText(String.valueOf(mUserInfo.medalNumber));

        // 升级描述
        String upgradeTemplate = getContext().getString(R.string.upgrade_desc_text);
        // Points left until the next level, shown as 0 from level 50 up. For example, level 10
        // with point 120 and nextPoint 200 gives 80, and the template is filled with 120 and 80.
        int leftPoint = mUserInfo.level >= 50 ? 0 : mUserInfo.nextPoint - mUserInfo.point;
        String upgradeDesc = String.format(upgradeTemplate, String.valueOf(mUserInfo.point), String.valueOf(leftPoint));
        mUpgrageDesc.setText(upgradeDesc);
        // The bar spans 0 to nextPoint, so the example above draws 120 of 200, a bar 60% full.
        mProgressBar.setMax(mUserInfo.nextPoint);
        mProgressBar.setProgress(mUserInfo.point);
    }

    private void initView(Context context)
    {
        View rootView = LayoutInflater.from(context).inflate(R.layout.user_medal_info_layout, this);
        mHeadImageView = rootView.findViewById(R.id.user_header_icon);
        mLevelText = rootView.findViewById(R.id.level_text);
        mUpgrageDesc = rootView.findViewById(R.id.upgrade_desc_text);
        mMedalNum = rootView.findViewById(R.id.medal_number);
        mCarNum = rootView.findViewById(R.id.car_number);
        mMedalNumberContainer = rootView.findViewById(R.id.medal_number_container);
        mCarNumberContainer = rootView.findViewById(R.id.car_number_container);

        // Taps are taken on the whole container, not just the number text, and are dropped while
        // no listener is set.
        mMedalNumberContainer.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(mClickedNumberListener != null)
                {
                    mClickedNumberListener.onClicked(0);
                }
            }
        });

        mCarNumberContainer.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(mClickedNumberListener != null)
                {
                    mClickedNumberListener.onClicked(1);
                }
            }
        });

        if (mCountTypeface != null)
        {
            mMedalNum.setTypeface(mCountTypeface);
            mCarNum.setTypeface(mCountTypeface);
        }

        // The progress bar is only read by setData, which depends on this lookup having run in
        // every constructor.
        mProgressBar = rootView.findViewById(R.id.upgrade_progress_bar);
    }

    public interface IClickedNumberListener
    {
        // 0 勋章 1 座驾
        void onClicked(int index);
    }
}
