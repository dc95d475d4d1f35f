/*
 * Shows a user's medal wall: a nobility medal slot and up to three activity medal icons with a
 * total count. The constructor binds views, sets default icons and hides the whole card. Clicks on
 * both sections and their more buttons go to onClick, which opens the nobility or medal page
 * through the TNow handler and reports the click. setData parses the nobility and activity medal
 * data from the personal-info response. The card becomes visible when either parse succeeds or the
 * viewed user is the logged-in account; in that case an empty nobility slot shows a prompt with
 * the default icon.
 */
package com.tencent.now.app.userinfomation.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.huiyin.userpage.R;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.framework.report.ReportTask;

import java.util.List;

public class MedalWallHolder extends BaseHolder<NewUserCenterInfo.GetPersonalInfoRsp>
    implements View.OnClickListener {
    private ViewGroup mContainer;
    private static final String TAG = "OwnFansGroupHolder";

    private static final int COPPER_LEVEL = 10;
    private static final int SILVER_LEVEL = 20;
    private static final int GOLD_LEVEL = 30;
    private static final int MASONRY_LEVEL = 40;
    private static final int PLATINUM_LEVEL = 50;

    private int mNobilityType = 0;

    private View mNobilityContent;
    private View mMedalContent;
    private ColorfulAvatarView mNobilityImage;
    private TextView mNobilityName;

    private ColorfulAvatarView mMedalImage1;
    private ColorfulAvatarView mMedalImage2;
    private ColorfulAvatarView mMedalImage3;
    private TextView mMedalNum;

    /**
     * Declared separately from BaseHolder's isSelf, which it hides inside this class; it starts
     * false and is set only at the end of the constructor, after the views are bound.
     */
    private boolean isSelf = false;

    /**
     * Indexed by medal position; parseMedalInfo fills at most these three slots.
     */
    private ColorfulAvatarView[] mMedalImages;

    public MedalWallHolder(long uin, View itemView, Activity activity) {
        super(uin, itemView, activity);
        mContainer = (ViewGroup) itemView;
        // Hidden until setData finds something to show.
        mContainer.setVisibility(View.GONE);
        mNobilityContent = mContainer.findViewById(R.id.nobility_medal_container);
        mNobilityContent.setOnClickListener(this);

        mMedalContent = mContainer.findViewById(R.id.activity_medal_container);
        mMedalContent.setOnClickListener(this);

        mContainer.findViewById(R.id.nobility_medal_more).setOnClickListener(this);
        mContainer.findViewById(R.id.activity_medal_more).setOnClickListener(this);

        mNobilityImage = (ColorfulAvatarView) mContainer.findViewById(R.id.nobility_medal_icon);

        // default
        mNobilityName = (TextView) mContainer.findViewById(R.id.nobility_medal_name);
        if (isSelf) {
            mContainer.setVisibility(View.VISIBLE);
            mNobilityName.setText("点亮贵族勋章");
            mNobilityImage.setData(R.drawable.nobility_default);
        }

        mMedalImage1 = (ColorfulAvatarView) mContainer.findViewById(R.id.activity_medal_icon1);
        mMedalImage2 = (ColorfulAvatarView) mContainer.findViewById(R.id.activity_medal_icon2);
        mMedalImage3 = (ColorfulAvatarView) mContainer.findViewById(R.id.activity_medal_icon3);
        mMedalNum = (TextView) mContainer.findViewById(R.id.activity_medal_num);

        // Defaults remain for any slot the medal list does not reach.
        mMedalImage1.setData(R.drawable.activity_medal_default);
        mMedalImage2.setData(R.drawable.activity_medal_default);
        mMedalImage3.setData(R.drawable.activity_medal_default);

        mMedalImages = new ColorfulAvatarView[]{mMedalImage1, mMedalImage2, mMedalImage3};

        if (mUin == AppRuntime.getAccount().getUid()) {
            isSelf = true;
        }
    }

    @Override
    public void onClick(View v) {
        // Each container and its more button share a destination; obj1 codes differ per section,
        // 0/1 for nobility and 1/2 for medals, with the self value first.
        if (v.getId() == R.id.nobility_medal_container || v.getId() == R.id.nobility_medal_more) {
            AppRuntime.getTNowHandler().handle("tnow://openpage/noble?level=0&uin=" + mUin, null);
            new ReportTask().setModule("vip").setAction("click")
                .addKeyValue("obj1",isSelf?0:1).send();
        } else if (v.getId() == R.id.activity_medal_container || v.getId() == R.id.activity_medal_more) {
            AppRuntime.getTNowHandler().handle("tnow://openpage/medal?uin=" + mUin + "&level=0", null);
            new ReportTask().setModule("medal").setAction("click")
                .addKeyValue("obj1",isSelf?1:2).send();
        }
    }

    @Override
    public void getData() {
    }

    @Override
    public void setData(NewUserCenterInfo.GetPersonalInfoRsp pb) {
        if (pb == null) {
            LogUtil.i(TAG, "rsp is null");
            return;
        }

        // test nobility content
        boolean hasNobilityInfo = pb.nobility_medal_info.has();

        // For the own profile without nobility data, shows the prompt and default icon even if the
        // medal branch below does nothing.
        if (!hasNobilityInfo && mNobilityName != null && isSelf) {
            LogUtil.i(TAG, "no nobility info");

            mContainer.setVisibility(View.VISIBLE);
            mNobilityContent.setVisibility(View.VISIBLE);
            mNobilityName.setText("点亮贵族勋章");
            mNobilityImage.setData(R.drawable.nobility_default);
        }

        // Both parsers run when either field is present, so each must cope with empty input; they
        // return false for null, a zero id, a zero count or an empty list.
        if (pb.activity_medal_info.has() || pb.nobility_medal_info.has()) {
            boolean hasMedal = parseMedalInfo(pb.activity_medal_info.get());
            boolean hasNoble = parseNobilityInfo(pb.nobility_medal_info.get());
            if (hasMedal || hasNoble || isSelf) {
                mContainer.setVisibility(View.VISIBLE);
            } else {
                // Returning here leaves the card at its earlier visibility, GONE from construction
                // unless a previous bind showed it.
                return;
            }

            // The medal section is only set VISIBLE here; nothing in this class hides it again.
            if (hasMedal) {
                mMedalContent.setVisibility(View.VISIBLE);
                mMedalContent.setOnClickListener(this);
            }

            if (hasNoble || isSelf) {
                mNobilityContent.setVisibility(View.VISIBLE);
                mNobilityContent.setOnClickListener(this);
                // A parsed nobility medal keeps its own name and icon; only the self case without
                // one falls back to the prompt.
                if (!hasNoble && isSelf) {
                    mNobilityName.setText("点亮贵族勋章");
                    mNobilityImage.setData(R.drawable.nobility_default);
                }
            }
        } else {
            LogUtil.i(TAG, "no medal info");
        }
    }

    @Override
    public void clear() {
        super.clear();
    }

    /**
     * Returns true only with a nonzero medal_num and a non-empty list; the label uses medal_num,
     * so num 7 with 5 entries shows three icons and a count of 7.
     */
    private boolean parseMedalInfo(NewUserCenterInfo.ActivityMedalInfo medalInfo) {
        if (medalInfo == null) {
            LogUtil.i(TAG, "no medal info 1");
            return false;
        }

        int num = medalInfo.medal_num.get();
        List<NewUserCenterInfo.MedalInfo> medals = medalInfo.medal_info.get();
        if (num == 0 || medals == null || medals.size() == 0) {
            LogUtil.i(TAG, "no medal info 2");
            return false;
        }

        int size = medals.size();
        // Capped at the three icon views; slots past the list size keep their default icon.
        if (size >= 3) {
            size = 3;
        }

        for (int i = 0; i < size; i++) {
            mMedalImages[i].setData(getIconUrl(medals.get(i).medal_id.get(), medals.get(i).medal_version.get()), R.drawable.activity_medal_default);
            mMedalImages[i].setVisibility(View.VISIBLE);
        }

        mMedalNum.setText("已获得勋章 (" + num + ")");
        return true;
    }

    /**
     * medal_id 0 counts as no nobility medal; otherwise the icon and name are set and true is
     * returned.
     */
    private boolean parseNobilityInfo(NewUserCenterInfo.MedalInfo info) {
        if (info == null) {
            LogUtil.i(TAG, "no nobility info");
            return false;
        }

        int medalId = info.medal_id.get();
        if (medalId == 0) {
            LogUtil.i(TAG, "medal_id is 0");
            return false;
        }

        mNobilityImage.setData(getIconUrl(info.medal_id.get(), info.medal_version.get()), R.drawable.nobility_default);

        String name = info.medal_name.get();
        mNobilityName.setText(name);

        return true;
    }

    private void startWebActivity(String url) {
        Intent intent = new Intent(mActivity, WebActivity.class);
        intent.putExtra("show_loading", true);
        intent.putExtra("hide_title_divider", true);
        intent.putExtra("url", url);
        StartWebViewHelper.startInnerWebView(mActivity, intent);
    }

    /**
     * Appends bigger_<id>.png?version=<v> to the medal_url resource string, e.g. id 12 and version
     * 3 give the base followed by bigger_12.png?version=3.
     */
    private String getIconUrl(int id, int version) {
        return new StringBuilder(AppRuntime.getContext().getString(com.tencent.room.R.string.medal_url))
                .append("bigger_").append(id).append(".png").append("?version=").append(version).toString();
    }

    @Override
    public int getType() {
        return ItemType.ITEM_TYPE_MEDAL_WALL;
    }
}
