/*
 * Read-only profile panel that inflates user_info_layout and fills its rows from a
 * SyncUserInfo.UserInfo. Every constructor runs initUI, which binds the text rows, hides their
 * arrows and backgrounds, hides the location row, and binds seven interest-label rows. setData
 * then writes the nickname, gender with relationship state, job, school and signature. It routes
 * each interest tag to a label row by its type number. A field left empty in the data keeps
 * whatever text the row already showed.
 */
package com.tencent.now.app.userinfomation.syncprofile;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.component.core.log.LogUtil;
import com.tencent.huiyin.userpage.R;
import com.tencent.newuserinfo.SyncUserInfo;
import com.tencent.now.app.common.widget.CommonListItemView;
import com.tencent.now.app.common.widget.UserCenterLabelItemView;
import com.tencent.now.app.userinfomation.dialog.MarriedWheelSlidingDialog;

import java.util.List;

public class UserInfoLayout extends LinearLayout
{
  private static final String TAG = "UserInfoLayout";
  private UserCenterLabelItemView mBrandLabelItem;
  private Context mContext;
  private UserCenterLabelItemView mFilmLabelItem;
  private UserCenterLabelItemView mFoodLabelItem;
  private UserCenterLabelItemView mGameLabelItem;
  private CommonListItemView mJobView;
  private CommonListItemView mLocationView;
  private CommonListItemView mMaskView;
  private CommonListItemView mNickView;
  private UserCenterLabelItemView mPlaceLabelItem;
  private CommonListItemView mSchoolView;
  private CommonListItemView mSexView;
  private UserCenterLabelItemView mSportLabelItem;
  private UserCenterLabelItemView mStarLabelItem;

  public UserInfoLayout(Context context)
  {
    super(context);
    initUI(context);
  }

  public UserInfoLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initUI(context);
  }

  public UserInfoLayout(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initUI(context);
  }

  private void initUI(Context context)
  {
    this.mContext = context;
    // attachToRoot is true, so the inflated rows become children of this layout, where the
    // findViewById calls below find them.
    LayoutInflater.from(context).inflate(R.layout.user_info_layout, this, true);
    this.mNickView = ((CommonListItemView)findViewById(R.id.nick));
    // The arrow is hidden and the background cleared, so these rows display values
    // and are not tappable entries.
    this.mNickView.more.setVisibility(View.GONE);
    this.mNickView.setBackgroundResource(0);
    this.mSexView = ((CommonListItemView)findViewById(R.id.gender));
    this.mSexView.more.setVisibility(View.GONE);
    this.mSexView.setBackgroundResource(0);
    this.mLocationView = ((CommonListItemView)findViewById(R.id.location));
    this.mLocationView.more.setVisibility(View.GONE);
    this.mLocationView.setBackgroundResource(0);
    // The location row stays hidden, and setData never fills it.
    this.mLocationView.setVisibility(View.GONE);
    this.mJobView = ((CommonListItemView)findViewById(R.id.job));
    this.mJobView.more.setVisibility(View.GONE);
    this.mJobView.setBackgroundResource(0);
    this.mSchoolView = ((CommonListItemView)findViewById(R.id.school));
    this.mSchoolView.more.setVisibility(View.GONE);
    this.mSchoolView.setBackgroundResource(0);
    this.mMaskView = ((CommonListItemView)findViewById(R.id.mask));
    this.mMaskView.more.setVisibility(View.GONE);
    this.mMaskView.setBackgroundResource(0);
    this.mGameLabelItem = ((UserCenterLabelItemView)findViewById(R.id.game_label_item));
    this.mSportLabelItem = ((UserCenterLabelItemView)findViewById(R.id.sport_label_item));
    this.mStarLabelItem = ((UserCenterLabelItemView)findViewById(R.id.star_label_item));
    this.mFilmLabelItem = ((UserCenterLabelItemView)findViewById(R.id.film_label_item));
    this.mPlaceLabelItem = ((UserCenterLabelItemView)findViewById(R.id.place_label_item));
    this.mFoodLabelItem = ((UserCenterLabelItemView)findViewById(R.id.food_label_item));
    this.mBrandLabelItem = ((UserCenterLabelItemView)findViewById(R.id.brand_label_item));
  }

  public void setData(SyncUserInfo.UserInfo userInfo)
  {
    if (userInfo == null)
    {
      LogUtil.i("UserInfoLayout", "userInfo == null");
      return;
    }
    // Empty strings are skipped rather than written, so calling setData again with a blank nick
    // keeps the earlier one.
    if (!TextUtils.isEmpty(userInfo.nick.get()))
      this.mNickView.title.setText(userInfo.nick.get());
    String gender;
    // Gender 1 selects the first fixed string; every other value, including 0 or an unknown one,
    // selects the second.
    if (1 == userInfo.gender.get())
      gender = "\u7537";
    else
      gender = "\u5973";
    String loveStatus;
    // love_status 1 to 4 maps to MARRIED_STATE[status - 1] plus a space; for example, 3 reads
    // index 2. Values outside that range add nothing, leaving just the gender and a trailing
    // space.
    if ((userInfo.love_status.get() >= 1) && (userInfo.love_status.get() <= 4))
      loveStatus = MarriedWheelSlidingDialog.MARRIED_STATE[(-1 + userInfo.love_status.get())] + " ";
    else
      loveStatus = "";
    this.mSexView.title.setText(gender + " " + loveStatus);
    String[] jobItems = getResources().getStringArray(R.array.job_items);
    // profession indexes job_items directly, from 1 up to length - 1. With a 10-entry array, 9
    // shows the last item, while 0 and 10 leave the row unchanged.
    if ((userInfo.profession.get() >= 1) && (userInfo.profession.get() < jobItems.length))
      this.mJobView.title.setText(jobItems[userInfo.profession.get()]);
    if (!TextUtils.isEmpty(userInfo.college.get()))
      this.mSchoolView.title.setText(userInfo.college.get());
    if (!TextUtils.isEmpty(userInfo.signature.get()))
      this.mMaskView.title.setText(userInfo.signature.get());
    // With no tag list, every label row keeps its previous labels.
    if (userInfo.interest_tag_list == null)
      return;
    List<SyncUserInfo.InterestTag> tags = userInfo.interest_tag_list.get();
    // Only these four rows are cleared first. The place, food and brand rows keep their old labels
    // unless a tag of their type arrives.
    this.mGameLabelItem.setLabels(null);
    this.mSportLabelItem.setLabels(null);
    this.mStarLabelItem.setLabels(null);
    this.mFilmLabelItem.setLabels(null);
    for (SyncUserInfo.InterestTag tag : tags)
    {
      int type = tag.type.get();
      List values = tag.tag_values.get();
      LogUtil.d("UserInfoLayout", "item.type=" + type + ", item.size=" + values.size());
      // Types 1 to 7 each pick one row and other types are ignored. A later tag of the same type
      // replaces the earlier labels.
      switch (type)
      {
      default:
        break;
      case 1:
        this.mPlaceLabelItem.setLabels(values);
        break;
      case 2:
        this.mFoodLabelItem.setLabels(values);
        break;
      case 3:
        this.mBrandLabelItem.setLabels(values);
        break;
      case 4:
        this.mSportLabelItem.setLabels(values);
        break;
      case 5:
        this.mFilmLabelItem.setLabels(values);
        break;
      case 6:
        this.mStarLabelItem.setLabels(values);
        break;
      case 7:
        this.mGameLabelItem.setLabels(values);
      }
    }
  }
}
