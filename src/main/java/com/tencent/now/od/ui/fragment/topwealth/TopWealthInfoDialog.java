/*
 * Shows the current top wealth user's avatar, level frame, contribution and unlock progress, using
 * a TopWealthInfo passed through the fragment arguments. onCreate reads the info and clamps its
 * level. onCreateTopView inflates the header and caches its views. onViewCreated then picks the
 * level-specific drawables, grays out the privileges not yet unlocked and sets the progress bar.
 * At the maximum level the contribution and difference texts are replaced by a "level full" view.
 */
package com.tencent.now.od.ui.fragment.topwealth;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;
import com.tencent.now.od.logic.app.topwealth.TopWealthInfo;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.widget.StageProgressView;

/**
 *  爱神信息，显示爱神贡献值和特权解锁进度
 */
public class TopWealthInfoDialog extends TopWealthInfoBaseDialog
{
    /**
     * Bundle key shared by showDialog and onCreate.
     */
    private static final String ARG_INFO = "arg_info";

    /**
     * Indexed with level - 1, so it depends on onCreate having clamped the level to 1..3.
     */
    private static final int[] sTopWealthFrameImage = new int[]{
            R.drawable.biz_od_ui_top_wealth_frame_level_1,
            R.drawable.biz_od_ui_top_wealth_frame_level_2,
            R.drawable.biz_od_ui_top_wealth_frame_level_3,
    };
    /**
     * Gray icons for locked privileges, in seat, danmaku, gift order. The loop in onViewCreated
     * starts at the clamped level, which is at least 1, so only entries 1 and 2 are read.
     */
    private static final int[] sPrivilegeIconGray = new int[]{
            R.drawable.biz_od_ui_privilege_seat,
            R.drawable.biz_od_ui_privilege_danmaku_gray,
            R.drawable.biz_od_ui_privilege_gift_gray,
    };
    /**
     * Header backgrounds per level, indexed with level - 1.
     */
    private static final int[] sTopWealthTopBgImage = new int[]{
            R.drawable.biz_od_ui_top_wealth_is_me_level_1,
            R.drawable.biz_od_ui_top_wealth_is_me_level_2,
            R.drawable.biz_od_ui_top_wealth_is_me_level_3,
    };

    // UI控件
    private ColorfulAvatarView mTopWealthAvatarView;
    private TextView mTopWealthContribution;
    private ImageView mTopWealthFrameImage;
    private TextView mDiff2NextLevelView;
    private StageProgressView mLevelProgressView;
    private View mLevelFullView;
    private View mContributionLayout;

    // 属性
    private TopWealthInfo mTopWealthInfo;

    /**
     * The info travels as a Serializable argument, so a recreated fragment gets it back in
     * onCreate.
     */
    public static void showDialog(Activity activity, TopWealthInfo topWealthInfo)
    {
        TopWealthInfoDialog dialog = new TopWealthInfoDialog();
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_INFO, topWealthInfo);
        dialog.setArguments(arguments);
        dialog.show(activity.getFragmentManager(), "TopWealthInfoDialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            mTopWealthInfo = (TopWealthInfo) bundle.getSerializable(ARG_INFO);
        }
        // If no info arrived, an empty TopWealthInfo is used so the later lifecycle calls have an
        // object to read, and the dialog closes itself.
        if (mTopWealthInfo == null)
        {
            mTopWealthInfo = new TopWealthInfo();
            dismissAllowingStateLoss();
        }

        // Clamped once here; every level - 1 array access below depends on it.
        mTopWealthInfo.level = ensureTopWealthLevelLegal(mTopWealthInfo.level);
    }

    @Override
    protected View onCreateTopView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState)
    {
        // Only caches the header views; they are filled in onViewCreated, which runs after this
        // hook.
        View topView = LayoutInflater.from(AppRuntime.getContext())
                .inflate(R.layout.biz_od_ui_top_wealth_info_top_layout, null);

        mTopWealthAvatarView = topView.findViewById(R.id.topWealthAvatar);
        mTopWealthContribution = topView.findViewById(R.id.topWealthContribution);
        mTopWealthFrameImage = topView.findViewById(R.id.topWealthFrame);
        mDiff2NextLevelView = topView.findViewById(R.id.tvDiff);
        mLevelProgressView = topView.findViewById(R.id.levelProgress);
        mLevelFullView = topView.findViewById(R.id.levelFullView);
        mContributionLayout = topView.findViewById(R.id.contributionInfoLayout);
        return topView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // infoLayout belongs to the shared base layout, found through the view the base returned.
        view.findViewById(R.id.infoLayout).setBackgroundResource(
                sTopWealthTopBgImage[mTopWealthInfo.level - 1]
        );

        mPrivilegeTitleView.setTextColor(0xFF000000);
        mPrivilegeTitleView.setText("我的特权 " + mTopWealthInfo.level + "/" + TOP_WEALTH_MAX_LEVEL);

        mTopWealthFrameImage.setImageResource(sTopWealthFrameImage[mTopWealthInfo.level - 1]);

        TextView[] views = new TextView[]{
                mPrivilegeSeatView,
                mPrivilegeDanmakuView,
                mPrivilegeGiftView,
        };
        // Grays every privilege at or above the current level. For example, level 1 grays views[1]
        // and views[2] (danmaku and gift), level 2 grays only the gift entry, and level 3 grays
        // nothing.
        for (int i = mTopWealthInfo.level; i < TOP_WEALTH_MAX_LEVEL; ++i)
        {
            views[i].setCompoundDrawablesWithIntrinsicBounds(0, sPrivilegeIconGray[i], 0, 0);
            views[i].setTextColor(0xFFBBBBBB);
        }

        // The stage is level - 1 (0..2), and the sub-progress is the fraction of the way through
        // the current contribution band.
        mLevelProgressView.setProgress(mTopWealthInfo.level - 1);
        mLevelProgressView.setSubProgress(getSubProgress(mTopWealthInfo.contribution));

        mTopWealthAvatarView.setData(mTopWealthInfo.avatar);
        // At the maximum level there is no next level, so the contribution and difference are
        // hidden and the full-level view is shown.
        if (mTopWealthInfo.level >= TOP_WEALTH_MAX_LEVEL)
        {
            mContributionLayout.setVisibility(View.GONE);
            mLevelFullView.setVisibility(View.VISIBLE);
        }
        else
        {
            mContributionLayout.setVisibility(View.VISIBLE);
            mLevelFullView.setVisibility(View.GONE);
            mTopWealthContribution.setText(String.valueOf(mTopWealthInfo.contribution));
            mDiff2NextLevelView.setText(String.valueOf(mTopWealthInfo.value2NextLevel));
        }
    }

    /**
     * Maps a contribution to a fraction within its band, using the 500 / 2500 / 10000 bounds also
     * listed in TopWealthPrivilegeIntroduceDialog. For example, 1500 gives (1500-500)/2000 = 0.5,
     * and 5000 gives (5000-2500)/7500 ≈ 0.33; below 500 and at 10000 or more the result is 0. It
     * reads only the contribution, never the level.
     */
    private float getSubProgress(int contribution)
    {
        if (contribution >= 10000)
        {
            return 0.f;
        }
        else if (contribution >= 2500)
        {
            return (contribution - 2500) * 1.f / 7500.f;
        }
        else if (contribution >= 500)
        {
            return (contribution - 500) * 1.f / 2000.f;
        }
        else
        {
            return 0;
        }
    }
}
