/*
 * Shows an optional QQ group entry for the viewed user. setData replaces the stored id list with
 * the given id, or empties it on null. buildViews then either hides the container or rebuilds it
 * with a UserQQGroupPart for the id, handing that part the id, the viewed uid and the activity.
 */
package com.tencent.now.app.userinfomation.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.huiyin.userpage.R;
import com.tencent.now.app.userinfomation.userpage.UserQQGroupPart;

import java.util.ArrayList;

public class QQGroupHolder extends BaseHolder<Long> {

  private ViewGroup mContainer;

  private ArrayList<Long> mQQIds = new ArrayList<>();

  public QQGroupHolder(long uin, View itemView, Activity activity) {
    super(uin, itemView, activity);
    mContainer = (ViewGroup) itemView.findViewById(R.id.qq_group_container);
    mContainer.setVisibility(View.GONE);
  }

  @Override
  public void setData(Long aLong) {
    mQQIds.clear();
    if (aLong != null) {
      mQQIds.add(aLong);
    }

    buildViews();
  }

  @Override
  public void getData() {

  }

  @Override
  public void clear() {
    super.clear();
  }

  public void buildViews() {
    if (mQQIds.size() > 0) {
      mContainer.setVisibility(View.VISIBLE);
      for (Long qqid : mQQIds) {
        // setData stores at most one id, so the container ends with a single part that replaces
        // any earlier one.
        mContainer.removeAllViews();
        UserQQGroupPart qqGroupPart = new UserQQGroupPart(mContainer.getContext());
        qqGroupPart.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT));
        mContainer.addView(qqGroupPart);
        qqGroupPart.setQQId(qqid, mUin, mActivity);
      }
    } else {
      mContainer.setVisibility(View.GONE);
    }
  }

  @Override
  public int getType() {
    return ItemType.ITEM_TYPE_FANS_QQ_GROUP;
  }

  /**
   * Reflects the visibility set by buildViews; false until an id has been bound.
   */
  public boolean isVisible(){
   return mContainer != null && mContainer.getVisibility() == View.VISIBLE;
  }
}
