/*
 * Fills a profile's info block of list rows from a GetPersonalInfoRsp protobuf and handles taps on
 * those rows. The constructor looks up each row under the given parent, hides the parent, and
 * hides every row whose bit is set in the display flag. setData makes itemView visible once the
 * response carries basic user info, then sets or hides each row from the response fields.
 * refreshFollowAndFansNum and refreshMineData later overwrite some of those rows: the first with
 * counts passed in by the caller, the second with the logged-in user's cached profile. onClick
 * copies the ID, opens the fans or follow list, or opens the 1v1 rating web page.
 */
package com.tencent.now.app.userinfomation.holder;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.component.appx.utils.FalcoUtils;
import com.tencent.component.core.log.LogUtil;
import com.tencent.huiyin.userpage.R;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.kernel.account.Gender;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.config.NowUserProfileConfig;
import com.tencent.now.app.common.widget.CommonListItemView;
import com.tencent.now.app.misc.ui.GradientUtils;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.activity.RelationshipListActivity;
import com.tencent.now.app.userinfomation.dialog.ConstellationWheelSlidingDialog;
import com.tencent.now.app.userinfomation.dialog.MarriedWheelSlidingDialog;
import com.tencent.now.app.userinfomation.logic.SelectHometownMgr;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.onetoone.OneToOneHaiWan;

public class UserInfoHolder extends BaseHolder<NewUserCenterInfo.GetPersonalInfoRsp> implements
    View.OnClickListener
{
  private static final String TAG = "UserInfoHolder";

  static final String URL_NOW_CONFIRM =
      "https://now.qq.com/mobile/verification_status.html?_ha=0&_bid=2334";
  // 用户信息
  private CommonListItemView mExplicitIdView;
  private CommonListItemView mGenderView;
  private CommonListItemView mIdCardConfirmView;
  private CommonListItemView mLocationView;
  private CommonListItemView mMaskView;
  private CommonListItemView mFansNumView;
  private CommonListItemView mSubscribeNumView;
  private CommonListItemView mConsumeValueView;
  private CommonListItemView mJobView;
  private CommonListItemView mSchoolView;
  private CommonListItemView mOneToOneRatingView;
  /**
   * Bit mask of NowUserProfileConfig FLAG_BLOCK_* values, the same value the constructor tests to
   * hide rows.
   */
  private long mDisplayFlag;

  public UserInfoHolder(long uin, long displayFlag,
      View parent, Activity activity)
  {
    super(uin, parent, activity);
    // 初始化用户信息
    parent.setVisibility(View.GONE);
    mDisplayFlag = displayFlag;
    mExplicitIdView = (CommonListItemView) parent.findViewById(R.id.explicit_id);
    // The summary shows a copy hint, while the title later holds the ID that onClick copies.
    mExplicitIdView.summary.setText("点击复制");
    mExplicitIdView.summary.setTextSize(14);
    mExplicitIdView.title.setCompoundDrawablePadding(DeviceManager.dip2px(activity, 16));
    mExplicitIdView.setOnClickListener(this);
    mExplicitIdView.findViewById(R.id.more).setVisibility(View.GONE);
    // setData never sets this row back to visible, so a blocked ID row stays hidden whatever the
    // data holds.
    if ((displayFlag & NowUserProfileConfig.FLAG_BLOCK_ID) != 0) {
      mExplicitIdView.setVisibility(View.GONE);
    }

    mGenderView = (CommonListItemView) parent.findViewById(R.id.gender);
    mGenderView.title.setCompoundDrawablePadding(DeviceManager.dip2px(activity, 16));
    mGenderView.findViewById(R.id.more).setVisibility(View.GONE);
    mIdCardConfirmView = (CommonListItemView) parent.findViewById(R.id.idcard_confirm);
    mIdCardConfirmView.summary.setTextSize(14);
    mIdCardConfirmView.title.setCompoundDrawablePadding(DeviceManager.dip2px(activity, 16));
    mLocationView = (CommonListItemView) parent.findViewById(R.id.location);
    mLocationView.summary.setTextSize(14);
    mLocationView.title.setCompoundDrawablePadding(DeviceManager.dip2px(activity, 16));
    mLocationView.findViewById(R.id.more).setVisibility(View.GONE);
    mMaskView = (CommonListItemView) parent.findViewById(R.id.mask);
    mMaskView.summary.setTextSize(14);
    mMaskView.title.setCompoundDrawablePadding(DeviceManager.dip2px(activity, 16));
    mMaskView.findViewById(R.id.more).setVisibility(View.GONE);
    mFansNumView = (CommonListItemView) parent.findViewById(R.id.fans_num);
    mFansNumView.summary.setTextSize(14);
    mFansNumView.title.setCompoundDrawablePadding(DeviceManager.dip2px(activity, 16));
    mFansNumView.setOnClickListener(this);
    // setData and refreshFollowAndFansNum only change the titles of the fans and follow rows, so a
    // row hidden here stays hidden.
    if ((displayFlag & NowUserProfileConfig.FLAG_BLOCK_FANS_NUM) != 0) {
      mFansNumView.setVisibility(View.GONE);
    }
    mSubscribeNumView = (CommonListItemView) parent.findViewById(R.id.subscribe_num);
    mSubscribeNumView.summary.setTextSize(14);
    mSubscribeNumView.title.setCompoundDrawablePadding(DeviceManager.dip2px(activity, 16));
    mSubscribeNumView.setOnClickListener(this);
    if ((displayFlag & NowUserProfileConfig.FLAG_BLOCK_FOLLOW_NUM) != 0) {
      mSubscribeNumView.setVisibility(View.GONE);
    }
    mConsumeValueView = (CommonListItemView) parent.findViewById(R.id.consume_value);
    mConsumeValueView.summary.setTextSize(14);
    mConsumeValueView.title.setCompoundDrawablePadding(DeviceManager.dip2px(activity, 16));
    mConsumeValueView.findViewById(R.id.more).setVisibility(View.GONE);
    mJobView = (CommonListItemView) parent.findViewById(R.id.job);
    mJobView.summary.setTextSize(14);
    mJobView.title.setCompoundDrawablePadding(DeviceManager.dip2px(activity, 16));
    mJobView.findViewById(R.id.more).setVisibility(View.GONE);
    mSchoolView = (CommonListItemView) parent.findViewById(R.id.school);
    mSchoolView.summary.setTextSize(14);
    mSchoolView.title.setCompoundDrawablePadding(DeviceManager.dip2px(activity, 16));
    mSchoolView.findViewById(R.id.more).setVisibility(View.GONE);
    mOneToOneRatingView = (CommonListItemView) parent.findViewById(R.id.one_to_one_rating);
    mOneToOneRatingView.summary.setText("点击复制");
    mOneToOneRatingView.summary.setTextSize(14);
    mOneToOneRatingView.title.setCompoundDrawablePadding(DeviceManager.dip2px(activity, 16));
    mOneToOneRatingView.setOnClickListener(this);
    mOneToOneRatingView.findViewById(R.id.more).setVisibility(View.GONE);
    if ((displayFlag & NowUserProfileConfig.FLAG_BLOCK_ONE_TO_ONE_RATING) != 0) {
      mOneToOneRatingView.setVisibility(View.GONE);
    }
  }

  @Override
  public int getType() {
    return 3;
  }

  @Override
  public void getData() {
  }

  @Override
  public void clear() {
    super.clear();
  }

  @Override
  public void onClick(View v) {
    // Every tap except the ID row needs a network connection; copying the ID works offline.
    if (R.id.explicit_id != v.getId()) {
      if (!NetworkUtil.isNetworkAvailable()) {
        UIUtil.showToast(mActivity.getString(R.string.network_failed), false,
            0);
        return;
      }
    }
    if (v.getId() == R.id.explicit_id) {
      final ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(
          Context.CLIPBOARD_SERVICE);
      // If the clipboard service is unavailable, nothing is copied and no toast appears.
      if (clipboardManager != null) {
        clipboardManager.setPrimaryClip(
            ClipData.newPlainText("text", mExplicitIdView.title.getText()));
        UIUtil.showToast(mExplicitIdView.getContext()
            .getString(R.string.clipboard_succeed), false,
            2);
      }
    } else if (v.getId() == R.id.fans_num) {
      // Both list branches pass the profile's uin; the type extra is 2 for fans and 1 for follows.
      mActivity.startActivity(new Intent(mActivity, RelationshipListActivity.class)
          .putExtra("uin", mUin)
          .putExtra("type", 2));
      new ReportTask().setModule("fans_list").setAction("click").send();
    } else if (v.getId() == R.id.subscribe_num) {
      mActivity.startActivity(new Intent(mActivity, RelationshipListActivity.class)
          .putExtra("uin", mUin)
          .putExtra("type", 1));
      new ReportTask().setModule("follow_list").setAction("click").send();
    } else if (v.getId() == R.id.one_to_one_rating) {
      Intent intent = new Intent(mActivity, WebActivity.class);
      intent.putExtra("url", "https://now.qq.com/app/1v1chat/index.html?_bid=3004");
      StartWebViewHelper.startInnerWebView(mActivity, intent);
    }
  }

  @Override
  public void setData(NewUserCenterInfo.GetPersonalInfoRsp rsp) {
    LogUtil.i(TAG, "setDataAndNotify");

    if (rsp == null) {
      LogUtil.i(TAG, "GetPersonalInfoRsp is null!");
    } else {
      // The sub-messages are read before any has() check. userDetailInfo is used below without
      // one.
      NewUserCenterInfo.UserBasicInfo userInfo = rsp.user_basic_info.get();
      NewUserCenterInfo.FanGroupInfo fanGroupInfo = rsp.fan_group_info.get();
      NewUserCenterInfo.FollowRelation followRelation = rsp.follow_relation.get();
      NewUserCenterInfo.GiftCharmInfo giftCharmInfo = rsp.gift_charm.get();
      NewUserCenterInfo.UserDetailInfo userDetailInfo = rsp.user_detail_info.get();

      if (userInfo != null && userInfo.has()) {
        if (itemView != null) {
          itemView.setVisibility(View.VISIBLE);
        }

        // vip_explicit_id takes priority over explicit_uid. The value stays -1 when neither is
        // present, and only a positive value replaces the title.
        long explicitId = -1;
        if (userInfo.vip_explicit_id.has()) {
          explicitId = userInfo.vip_explicit_id.get();
          LogUtil.i(TAG, "vip_explicit_id: %d", explicitId);
          // The VIP gradient is sized from the title's current text size and painted onto its
          // text.
          LinearGradient shader =
              GradientUtils.createVipExplicitGradientShader(mExplicitIdView.title.getPaint()
                  .getTextSize());
          mExplicitIdView.title.getPaint().setShader(shader);
          // The check on child index 2 keeps repeated setData calls from inserting a second badge.
          // The badge goes in at that index as a 14dp square, vertically centred, with a 3.5dp
          // left margin.
          if (!(mExplicitIdView.getChildAt(2) instanceof ImageView)) {
            ImageView v = new ImageView(mActivity);
            v.setImageResource(R.drawable.ic_vip_explicit_id);
            int size = FalcoUtils.UI.dip2px(14);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.leftMargin = FalcoUtils.UI.dip2px(3.5f);
            mExplicitIdView.addView(v, 2, params);
          }
        } else if (userInfo.explicit_uid.has()) {
          explicitId = userInfo.explicit_uid.get();
          LogUtil.i(TAG, "explicit_uid: %d", explicitId);
        }
        if (explicitId > 0) {
          mExplicitIdView.title.setText(String.valueOf(explicitId));
        }

        // Builds one line from gender, age, constellation and friend mood, each followed by a
        // space. Constellation 1..12 and mood 1..4 index their arrays from 0, and out-of-range
        // values are skipped. For example, gender 2, age "25" and constellation 3 give "女 25 " +
        // CONSTELLATIONS[2] + " ". If every part is absent, the row is hidden.
        String title = "";
        if (userInfo.user_gender.get() == 1) {
          title += "男 ";
        } else if (userInfo.user_gender.get() == 2) {
          title += "女 ";
        } else {
          LogUtil.i(TAG, "user_gender unkown!");
        }
        if (userDetailInfo.age.has() && !TextUtils.isEmpty(userDetailInfo.age.get())) {
          title += userDetailInfo.age.get() + " ";
        }
        if (userDetailInfo.constellation.has() && userDetailInfo.constellation.get() >= 1
            && userDetailInfo.constellation.get() <= 12) {
          title +=
              ConstellationWheelSlidingDialog.CONSTELLATIONS[userDetailInfo.constellation.get() - 1]
                  + " ";
        }
        if (userDetailInfo.make_friend_mood.has() && userDetailInfo.make_friend_mood.get() >= 1
            && userDetailInfo.make_friend_mood.get() <= 4) {
          title += MarriedWheelSlidingDialog.MARRIED_STATE[userDetailInfo.make_friend_mood.get()
              - 1] + " ";
        }
        if (!TextUtils.isEmpty(title)) {
          mGenderView.title.setText(title);
        } else {
          mGenderView.setVisibility(View.GONE);
        }
        // A non-zero authentication value shows the fixed verified text without an arrow;
        // otherwise the row is hidden.
        if (userInfo.authentication.has() && userInfo.authentication.get() != 0) {
          mIdCardConfirmView.title.setText("已实名认证");
          mIdCardConfirmView.more.setVisibility(View.GONE);
        } else {
          mIdCardConfirmView.setVisibility(View.GONE);
        }

        // 设置位置的显示
        if (userDetailInfo.qq_home_town.has()
            && userDetailInfo.qq_home_town.get() != null && !TextUtils.isEmpty(
            userDetailInfo.qq_home_town.get())) {
          // qq_home_town takes priority over hometown. If its SelectHometown description is empty,
          // the row is hidden without falling back to hometown.
          mLocationView.setVisibility(View.VISIBLE);

          SelectHometownMgr.SelectHometown selectHometown =
              new SelectHometownMgr.SelectHometown();
          selectHometown.init(userDetailInfo.qq_home_town.get());
          if (!TextUtils.isEmpty(selectHometown.getDesc("-"))) {
            mLocationView.title.setText(selectHometown.getDesc("-"));
            mLocationView.setVisibility(View.VISIBLE);
          } else {
            mLocationView.setVisibility(View.GONE);
          }
        } else if (userDetailInfo.hometown.has()
            && userDetailInfo.hometown.get() != null
            && !TextUtils.isEmpty(userDetailInfo.hometown.get())) {
          mLocationView.setVisibility(View.VISIBLE);
          mLocationView.title.setText(userDetailInfo.hometown.get());
        } else {
          mLocationView.setVisibility(View.GONE);
        }

        // 设置个人签名
        if (userInfo.signature.has()
            && userInfo.signature.get() != null
            && !TextUtils.isEmpty(userInfo.signature.get().toStringUtf8())) {
          // The signature field is bytes and is decoded as UTF-8 before display.
          mMaskView.title.setText(userInfo.signature.get().toStringUtf8());
          mMaskView.setVisibility(View.VISIBLE);
        } else {
          mMaskView.setVisibility(View.GONE);
        }

        // A missing relation or count shows "0" rather than keeping the old title. Counts go
        // through formatNumber, so 23456 fans shows as "2.3万个粉丝".
        if (followRelation != null && followRelation.total_fans.has()) {
          // 粉丝数
          long fanNum = followRelation.total_fans.get();
          String fansDisplay = formatNumber(fanNum) + "个粉丝";
          mFansNumView.title.setText(fansDisplay);
        } else {
          mFansNumView.title.setText("0个粉丝");
        }

        if (followRelation != null && followRelation.total_follows.has()) {
          // 关注数
          long followNum = followRelation.total_follows.get();
          String followDisplay = formatNumber(followNum) + "个关注";
          mSubscribeNumView.title.setText(followDisplay);
        } else {
          mSubscribeNumView.title.setText("0个关注");
        }

        // Without gift info, the consume row keeps its previous title and its visibility.
        if (giftCharmInfo != null && giftCharmInfo.has()) {
          String str =
              "消费" + formatNumber(giftCharmInfo.gift_total_u64.get()) + "金币";
          mConsumeValueView.title.setText(str);
        }

        // 设置学校
        String schoolDisplay = "";
        if (userDetailInfo.school.has()) {
          schoolDisplay = userDetailInfo.school.get();
        }
        if (!TextUtils.isEmpty(schoolDisplay)) {
          mSchoolView.title.setText(schoolDisplay);
          mSchoolView.setVisibility(View.VISIBLE);
        } else {
          mSchoolView.setVisibility(View.GONE);
        }

        // 设置职业
        int jobNo = -1;
        String company = "";
        // make_friend_career indexes R.array.job_items directly. Index 0, a negative value or
        // anything past the array end hides the row, and the company is then not shown either. For
        // example, jobNo 3 with an empty company shows " " + jobItems[3].
        if (userDetailInfo.make_friend_career.has()) {
          jobNo = userDetailInfo.make_friend_career.get();
        }
        if (userDetailInfo.company.has()) {
          company = userDetailInfo.company.get();
        }

        String[] jobItems =
            mActivity.getResources().getStringArray(R.array.job_items);
        String jobDisplay = "";
        if (jobNo >= 1 && jobNo < jobItems.length) {
          jobDisplay = jobItems[jobNo];
          mJobView.title.setText(company + " " + jobDisplay);
          mJobView.setVisibility(View.VISIBLE);
        } else {
          mJobView.setVisibility(View.GONE);
        }

        // personal_tags_1v1 holds serialized User1v1EvaluateInfo bytes. If parsing fails, the
        // error is logged and the remaining rating steps are skipped.
        OneToOneHaiWan.User1v1EvaluateInfo evaluateInfo = new OneToOneHaiWan.User1v1EvaluateInfo();
        try {
          evaluateInfo.mergeFrom(userDetailInfo.personal_tags_1v1.get().toByteArray());
          LogUtil.i(TAG, "anchor points =  " + evaluateInfo.eval_anchor.eval_points.get()
              + ", anchor times =  " + evaluateInfo.eval_anchor.eval_times.get() + ", "
              + "user points =  " + evaluateInfo.eval_fan.eval_points.get() + ", user times =  " +
              evaluateInfo.eval_fan.eval_times.get());

          mOneToOneRatingView.setVisibility(View.GONE);
          if (evaluateInfo.eval_anchor.has() || evaluateInfo.eval_fan.has()) {
            // The score is average points per evaluation, e.g. 45 points over 10 times gives
            // "4.5分". The anchor score wins when its points and times are both positive; the fan
            // score is used next, and otherwise a no-evaluation text is shown.
            if ((evaluateInfo.eval_anchor.eval_points.get() > 0)
                && (evaluateInfo.eval_anchor.eval_times.get() > 0)) {
              // 主播评分大于0，则显示主播评分
              float score = (float) evaluateInfo.eval_anchor.eval_points.get() * 1.0f /
                  (float) evaluateInfo.eval_anchor.eval_times.get();
              mOneToOneRatingView.summary.setText(String.format("%.1f", score)
                  + "分");
            } else if ((evaluateInfo.eval_fan.eval_points.get() > 0)
                && (evaluateInfo.eval_fan.eval_times.get() > 0)) {
              // 主播评分为0，则显示用户评分
              float score = (float) evaluateInfo.eval_fan.eval_points.get() * 1.0f /
                  (float) evaluateInfo.eval_fan.eval_times.get();
              mOneToOneRatingView.summary.setText(String.format("%.1f", score)
                  + "分");
            } else {
              // 评分都为0，显示暂未收到评价
              mOneToOneRatingView.summary.setText("暂未收到评价");
            }
          } else {
            mOneToOneRatingView.setVisibility(View.GONE);
          }
        } catch (InvalidProtocolBufferMicroException ex) {
          LogUtil.e(TAG, "personal_tags_1v1 ex: " + ex);
        }
      } else {
        LogUtil.i(TAG, "userInfo is null");
      }
    }
  }

  /**
   * Uses BasicUtils.formatNumber rather than this class's formatNumber. Zero or negative counts
   * show "0", and only the titles change.
   */
  public void refreshFollowAndFansNum(int follows, int fans) {
    if (follows > 0) {
      mSubscribeNumView.title.setText(BasicUtils.formatNumber(follows) + "个关注");
    } else {
      mSubscribeNumView.title.setText("0个关注");
    }
    if (fans > 0) {
      mFansNumView.title.setText(BasicUtils.formatNumber(fans) + "个粉丝");
    } else {
      mFansNumView.title.setText("0个粉丝");
    }
  }

  /**
   * Runs only when logged in, the cached user exists and isSelf is set. It replaces the gender
   * line built by setData with a single "男" or "女", and leaves gender and location untouched when
   * their cached values are unknown or empty.
   */
  public void refreshMineData() {
    if (!AppRuntime.getLoginMgr().isLogined()) {
      LogUtil.i(TAG, "no Logined!");
      return;
    }
    User user = UserManager.getInstance().getUser();
    if (user != null && isSelf) {
      // 设置性别的显示
      if ((user.getGender() == Gender.female || user.getGender() == Gender.male)
          && mGenderView != null) {
        mGenderView.setVisibility(View.VISIBLE);
        mGenderView.title.setText(user.getGender() == Gender.female ? "女" : "男");
      }
      // 设置位置的显示
      if (!TextUtils.isEmpty(user.getResidentCity())) {
        mLocationView.setVisibility(View.VISIBLE);
        mLocationView.title.setText(user.getResidentCity());
      }
      // 设置个人签名
      if (!TextUtils.isEmpty(user.getUserSign())) {
        mMaskView.title.setText(user.getUserSign());
        mMaskView.setVisibility(View.VISIBLE);
      } else {
        mMaskView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Below 10000 the number is printed as is, e.g. 9999 gives "9999". Larger values are shown in
   * units of 万 with one decimal, e.g. 12345 gives "1.2万". Negative input falls into the first
   * branch.
   */
  private String formatNumber(long number) {
    if (number < 10000) {
      return Long.toString(number);
    } else {
      return String.format("%.1f万", number / 10000.0d);
    }
  }
}
