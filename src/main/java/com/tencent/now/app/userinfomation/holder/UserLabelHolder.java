/*
 * Shows a profile's personal tag row and its interest tag rows from a UserDetailInfo. setData
 * stores the info and calls buildViews, which first hides every title and row, then shows the
 * personal title, divider and row when personal_tags is non-empty. Each interest tag whose type
 * matches a known constant and whose value list is non-empty fills and shows its row. The interest
 * title is shown only if at least one such row was shown.
 */
package com.tencent.now.app.userinfomation.holder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.component.core.log.LogUtil;
import com.tencent.huiyin.userpage.R;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.common.widget.UserCenterLabelItemView;

import java.util.List;

public class UserLabelHolder extends BaseHolder<NewUserCenterInfo.UserDetailInfo> {
    public static final String TAG = "UserLabelHolder";

    /**
     * Values compared against InterestTag.type in buildViews.
     */
    public static final int LABEL_TYPE_PERSONAL = 0;
    public static final int LABEL_TYPE_PLACE = 1;
    public static final int LABEL_TYPE_FOOD = 2;
    public static final int LABEL_TYPE_BRAND = 3;
    public static final int LABEL_TYPE_SPORTS = 4;
    public static final int LABEL_TYPE_FILM = 5;
    public static final int LABEL_TYPE_STAR = 6;
    public static final int LABEL_TYPE_GAME = 7;

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;

    /**
     * Set by setData. buildViews reads it without a null check, so it must run after setData.
     */
    protected NewUserCenterInfo.UserDetailInfo mDetailInfo;

    // 个人标签
    protected View mPersonalTitle;
    private View mPersonalTitleDivider;
    protected UserCenterLabelItemView mItemPersonal;

    // 兴趣标签
    protected View mInterestTitle;
    protected UserCenterLabelItemView mItemGame;
    protected UserCenterLabelItemView mItemSport;
    protected UserCenterLabelItemView mItemStar;
    protected UserCenterLabelItemView mItemFilm;
    protected UserCenterLabelItemView mItemTrip;
    protected UserCenterLabelItemView mItemFood;
    protected UserCenterLabelItemView mItemBrand;

    public UserLabelHolder(long uin, View parent, Activity activity) {
        super(uin, parent, activity);

        mContext = activity;

        mPersonalTitle = parent.findViewById(R.id.personal_label_title);
        mPersonalTitleDivider = parent.findViewById(R.id.personal_label_title_divider);
        mInterestTitle = parent.findViewById(R.id.interest_label_title);
        mItemPersonal = (UserCenterLabelItemView) parent.findViewById(R.id.item_personal);
        mItemGame = (UserCenterLabelItemView) parent.findViewById(R.id.item_game);
        mItemSport = (UserCenterLabelItemView) parent.findViewById(R.id.item_sport);
        mItemStar = (UserCenterLabelItemView) parent.findViewById(R.id.item_star);
        mItemFilm = (UserCenterLabelItemView) parent.findViewById(R.id.item_film);
        mItemTrip = (UserCenterLabelItemView) parent.findViewById(R.id.place_label_item);
        mItemFood = (UserCenterLabelItemView) parent.findViewById(R.id.food_label_item);
        mItemBrand = (UserCenterLabelItemView) parent.findViewById(R.id.brand_label_item);

        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override public int getType() {
        return 7;
    }

    @Override
    public void setData(NewUserCenterInfo.UserDetailInfo data) {
        mDetailInfo = data;
        buildViews();
    }

    @Override public void getData() {

    }

    public void buildViews() {
        // Hiding everything before filling means a later call with fewer tags leaves no stale rows
        // visible.
        List<String> personalLabel = mDetailInfo.personal_tags.get();
        List<NewUserCenterInfo.InterestTag> interestLabel = mDetailInfo.interest_tags.get();

        LogUtil.i(TAG, "buildViews, personalLabel.size=" + personalLabel.size()
                + ", interestLabel.size=" + interestLabel.size());

        // 个人标签
        mPersonalTitle.setVisibility(View.GONE);
        mPersonalTitleDivider.setVisibility(View.GONE);
        mItemPersonal.setVisibility(View.GONE);
        if (personalLabel.size() > 0) {
            mItemPersonal.setLabels(personalLabel);
            mPersonalTitle.setVisibility(View.VISIBLE);
            mPersonalTitleDivider.setVisibility(View.VISIBLE);
            mItemPersonal.setVisibility(View.VISIBLE);
        }

        // 兴趣标签
        boolean hasInterestLabel = false;

        mInterestTitle.setVisibility(View.GONE);
        mItemGame.setVisibility(View.GONE);
        mItemSport.setVisibility(View.GONE);
        mItemFilm.setVisibility(View.GONE);
        mItemStar.setVisibility(View.GONE);
        mItemTrip.setVisibility(View.GONE);
        mItemFood.setVisibility(View.GONE);
        mItemBrand.setVisibility(View.GONE);
        if (interestLabel.size() > 0) {
            // Tags with no values are skipped. If two tags share a type, the later one's labels
            // replace the earlier one's in the same row. For example, types 7 and 99 show only the
            // game row, plus the interest title.
            for (NewUserCenterInfo.InterestTag it : interestLabel) {
                int type = it.type.get();
                List<String> values = it.tag_values.get();
                if (values.size() == 0) {
                    continue;
                }

                switch (type) {
                    case LABEL_TYPE_GAME:
                        mItemGame.setLabels(values);
                        mItemGame.setVisibility(View.VISIBLE);
                        break;
                    case LABEL_TYPE_SPORTS:
                        mItemSport.setLabels(values);
                        mItemSport.setVisibility(View.VISIBLE);
                        break;
                    case LABEL_TYPE_FILM:
                        mItemFilm.setLabels(values);
                        mItemFilm.setVisibility(View.VISIBLE);
                        break;
                    case LABEL_TYPE_STAR:
                        mItemStar.setLabels(values);
                        mItemStar.setVisibility(View.VISIBLE);
                        break;
                    case LABEL_TYPE_PLACE:  // 地点（"旅行"）
                        mItemTrip.setLabels(values);
                        mItemTrip.setVisibility(View.VISIBLE);
                        break;
                    case LABEL_TYPE_FOOD:  // 美食
                        mItemFood.setLabels(values);
                        mItemFood.setVisibility(View.VISIBLE);
                        break;
                    case LABEL_TYPE_BRAND:  // 品牌
                        mItemBrand.setLabels(values);
                        mItemBrand.setVisibility(View.VISIBLE);
                        break;
                    default:
                        // Unknown types skip the flag below, so they never make the interest title
                        // visible.
                        continue;
                }
                hasInterestLabel = true;
            }

            if (hasInterestLabel) {
                mInterestTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void clear() {
        super.clear();
    }

}
