/*
 * Builds a screen that compares the user's current profile (the "now" side) with a QQ profile,
 * field by field, and lets the user pick which side each field takes in a merged profile. onCreate
 * reads the three profiles from the SyncQQUserInfoMgr singleton. initData then adds one row per
 * field: a two-sided compare row when both sides hold different values, or a read-only row
 * otherwise. A tap on a compare row goes through onClick to chooseMergeInfo, which copies that
 * side's value into mMergedUserInfo. Save gives the merged profile to the manager, and the
 * activity observes the manager and closes when notified.
 */
package com.tencent.now.app.userinfomation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.huiyin.userpage.R;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.ImageUtil;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.newuserinfo.SyncUserInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.common.widget.UserCenterLabelItemView;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.dialog.MarriedWheelSlidingDialog;
import com.tencent.now.app.userinfomation.logic.SyncQQUserInfoMgr;
import com.tencent.now.framework.report.ReportTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Besides handling clicks, the activity observes SyncQQUserInfoMgr. It registers in initView and
 * unregisters in onDestroy.
 */
public class SynMergeProfileActivity extends LiveCommonTitleActivity implements View.OnClickListener, Observer {

  /**
   * Vertical container that every row is appended to, in the order initData creates the rows.
   */
  protected LinearLayout mContentView;
  protected LayoutInflater mLayoutInflater;
  /**
   * Row type ids. Each id is also the tag on a row's clickable views, the key into mKeyMap and
   * mUnclickableView, and the case label in setTextTitle and chooseMergeInfo.
   */
  private final int TYPE_NICK = 0;
  private final int TYPE_AGE = 1;
  private final int TYPE_LOCATION = 2;
  private final int TYPE_JOB = 3;
  private final int TYPE_SCHOOL = 4;
  private final int TYPE_SIGNITURE = 5;
  private final int TYPE_AVATAR = 6;
  protected Button mBtnSave;
  /**
   * Working profile that starts from the manager's merged profile or from a copy of the now
   * profile. Each selection writes into it, and it is given back to the manager on save.
   */
  protected SyncUserInfo.UserInfo mMergedUserInfo;
  protected SyncUserInfo.UserInfo mNowUserInfo, mQQUserInfo;
  protected SyncQQUserInfoMgr mSyncQQUserInfoMgr;
  /**
   * Read-only rows collected while the compare rows are built. The map keeps insertion order, so
   * these rows appear after all compare rows in the order they were recorded. A String value
   * becomes a text row and a List becomes a label row.
   */
  LinkedHashMap<Integer, Object> mUnclickableView = new LinkedHashMap<Integer, Object>();
  /**
   * Maps a row type to its (now view, qq view) pair, so onClick can find the partner view from the
   * tapped view's tag. Only compare rows are stored here.
   */
  SparseArray<Pair<View, View>> mKeyMap = new SparseArray<Pair<View, View>>();
  /**
   * Interest view types equal the interest tag type plus offset. For example, food has tag type 2
   * and view type 2 + 6 = 8.
   */
  public static final int LABEL_TYPE_BRAND = 9;
  public static final int LABEL_TYPE_FILM = 11;
  public static final int LABEL_TYPE_FOOD = 8;
  public static final int LABEL_TYPE_GAME = 13;
  public static final int LABEL_TYPE_PLACE = 7;
  public static final int LABEL_TYPE_SPORTS = 10;
  public static final int LABEL_TYPE_STAR = 12;
  /**
   * Exclusive upper bound for interest tag types, so types 1 to 7 are used. In
   * chooseMergeInterestTags, labelCount - 2 equals offset.
   */
  public static final int labelCount = 8;
  public static final int offset = 6;

  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.layout_sync_merge_profile_activity);
    // Without ready sync data from the manager, the screen closes before any view or field is set
    // up.
    if (!SyncQQUserInfoMgr.getInstance().isSyncDataOk(toString())) {
      finish();
      return;
    }
    mSyncQQUserInfoMgr = SyncQQUserInfoMgr.getInstance();
    mMergedUserInfo = mSyncQQUserInfoMgr.getMergedProfileInfo();
    mNowUserInfo = mSyncQQUserInfoMgr.getNowUserInfo();
    mQQUserInfo = mSyncQQUserInfoMgr.getQQUserInfo();
    // When no merged profile exists yet, the now profile is serialized and parsed into a new
    // message. Selections then edit this separate copy rather than the now profile. If parsing
    // fails, the exception is printed and mMergedUserInfo stays null.
    if (null == mMergedUserInfo) {
      try {
        byte[] bytes = mNowUserInfo.toByteArray();
        SyncUserInfo.UserInfo userInfo = new SyncUserInfo.UserInfo();
        userInfo.mergeFrom(bytes);
        mMergedUserInfo = userInfo;
      } catch (InvalidProtocolBufferMicroException e) {
        e.printStackTrace();
      }
    }
    // initData must run after initView, because it inflates rows into mContentView with
    // mLayoutInflater.
    initView();
    initData();
    new ReportTask().setModule("detail_page").setAction("expo").send();
  }

  private void initView() {
    mTitle.setLeftListener(new View.OnClickListener() {
      public void onClick(View view) {
        new ReportTask().setModule("detail_page").setAction("return_click").send();
        try {
          // An IllegalStateException from onBackPressed is caught and printed so the back tap does
          // not crash the screen.
          onBackPressed();
        } catch (IllegalStateException e) {
          e.printStackTrace();
        }
      }
    });

    getTitleBar().disableDividerLine();
    mContentView = ((LinearLayout) findViewById(R.id.content));
    mLayoutInflater = LayoutInflater.from(mContentView.getContext());
    mBtnSave = ((Button) findViewById(R.id.btn_save));
    // When the flow will not go on to the head picture screen, the button reads "confirm merge"
    // instead of the layout's text.
    if (!SyncQQUserInfoMgr.getInstance().isJumpSelectHeadActivity()) {
      mBtnSave.setText("确认合并");
    }
    mBtnSave.setOnClickListener(this);
    SyncQQUserInfoMgr.getInstance().addObserver(this);
  }

  /**
   * Any notification from the manager closes the screen with no exit animation. The data argument
   * is ignored.
   */
  public void update(Observable observable, Object data) {
    finish();
    overridePendingTransition(0, 0);
  }

  protected void onDestroy() {
    super.onDestroy();
    SyncQQUserInfoMgr.getInstance().deleteObserver(this);
  }

  /**
   * Rows are added in this order: avatar, nickname, gender/love status, then compare rows for job,
   * school, signature and the seven interest types, then all deferred read-only rows.
   */
  private void initData() {
    if ((null == mNowUserInfo) || (null == mQQUserInfo)) {
      return;
    }
    SyncQQUserInfoMgr.HeadPicInfo nowHeadPicInfo = mSyncQQUserInfoMgr.getNowHeadPicInfo();
    SyncQQUserInfoMgr.HeadPicInfo qqHeadPicInfo = mSyncQQUserInfoMgr.getQQHeadPicInfo();
    // The avatar row appears only when both head pictures are known. Passing false keeps the
    // layout's default highlight, which the onClick "now" branch also uses.
    if ((null != nowHeadPicInfo) && (null != qqHeadPicInfo)) {
      addCompareAvatarView(nowHeadPicInfo.url, qqHeadPicInfo.url, false);
    }
    // A nickname that is the same on both sides is shown read-only right away, not through
    // mUnclickableView, so it stays above the compare rows.
    if (!mNowUserInfo.nick.get().equals(mQQUserInfo.nick.get())) {
      boolean qqSelected = mMergedUserInfo.nick.get().equals(mQQUserInfo.nick.get());
      addCompareView(mNowUserInfo.nick.get(), mQQUserInfo.nick.get(), TYPE_NICK, qqSelected);
    } else {
      addSingleView(mNowUserInfo.nick.get(), TYPE_NICK);
    }

    int nowGender = mNowUserInfo.gender.get();
    int qqGender = mQQUserInfo.gender.get();
    // A compare row needs different genders and then one of three conditions: either side is 1, or
    // the love statuses differ. When the genders match, the now text is shown read-only even if
    // the love statuses differ.
    if ((nowGender != qqGender) && ((mNowUserInfo.gender.get() == 1) || (mQQUserInfo.gender.get() == 1)
        || (mNowUserInfo.love_status.get() != mQQUserInfo.love_status.get()))) {
      // Gender 1 shows as male and any other value as female. A love status from 1 to 4 adds
      // MARRIED_STATE[status - 1]. For example, status 2 reads MARRIED_STATE[1], and 0 or 5 adds
      // nothing.
      String nowText = mNowUserInfo.gender.get() == 1 ? "男" : "女";
      if ((mNowUserInfo.love_status.get() >= 1) && (mNowUserInfo.love_status.get() <= 4)) {
        nowText = nowText + " " + MarriedWheelSlidingDialog.MARRIED_STATE[mNowUserInfo.love_status.get() - 1] + " ";
      }
      String qqText = mQQUserInfo.gender.get() == 1 ? "男" : "女";
      if ((mQQUserInfo.love_status.get() >= 1) && (mQQUserInfo.love_status.get() <= 4)) {
        qqText = qqText + " " + MarriedWheelSlidingDialog.MARRIED_STATE[mQQUserInfo.love_status.get() - 1] + " ";
      }
      // Only gender decides which side starts selected, and chooseMergeInfo copies both gender and
      // love_status for this row.
      boolean qqSelected = mMergedUserInfo.gender.get() == mQQUserInfo.gender.get();
      addCompareView(nowText, qqText, TYPE_AGE, qqSelected);
    } else {
      String nowText = mNowUserInfo.gender.get() == 1 ? "男" : "女";
      if ((mNowUserInfo.love_status.get() >= 1) && (mNowUserInfo.love_status.get() <= 4)) {
        nowText = nowText + " " + MarriedWheelSlidingDialog.MARRIED_STATE[mNowUserInfo.love_status.get() - 1] + " ";
      }
      addSingleView(nowText, TYPE_AGE);
    }

    // A profession is an index into job_items. Only 1 to length - 1 is mapped, so 0 or a value out
    // of range gives "" and counts as empty in addDetailView.
    String[] jobItems = getResources().getStringArray(R.array.job_items);
    String nowJob = "";
    if ((mNowUserInfo.profession.get() >= 1) && (mNowUserInfo.profession.get() < jobItems.length)) {
      nowJob = jobItems[mNowUserInfo.profession.get()];
    }
    String qqJob = "";
    if ((mQQUserInfo.profession.get() >= 1) && (mQQUserInfo.profession.get() < jobItems.length)) {
      qqJob = jobItems[mQQUserInfo.profession.get()];
    }
    String mergedJob = "";
    if ((mMergedUserInfo.profession.get() >= 1) && (mMergedUserInfo.profession.get() < jobItems.length)) {
      mergedJob = jobItems[mMergedUserInfo.profession.get()];
    }
    // addDetailView takes the QQ value first and the now value second, the reverse of
    // addCompareView.
    addDetailView(qqJob, nowJob, mergedJob, TYPE_JOB);
    addDetailView(mQQUserInfo.college.get(), mNowUserInfo.college.get(), mMergedUserInfo.college.get(), TYPE_SCHOOL);
    addDetailView(mQQUserInfo.signature.get(), mNowUserInfo.signature.get(), mMergedUserInfo.signature.get(), TYPE_SIGNITURE);

    List<SyncUserInfo.InterestTag> nowTags = mNowUserInfo.interest_tag_list.get();
    List<SyncUserInfo.InterestTag> qqTags = mQQUserInfo.interest_tag_list.get();
    // interest tag types 1..7 are shown as view types 7..13
    for (int tagType = 1; tagType < labelCount; tagType++) {
      List<SyncUserInfo.InterestTag> mergedTags = mMergedUserInfo.interest_tag_list.get();
      List<String> qqValues = new ArrayList<String>();
      List<String> nowValues = new ArrayList<String>();
      List<String> mergedValues = new ArrayList<String>();
      // These loops do not break, so with duplicate tag types the last match is shown. A type
      // missing from a profile leaves an empty list.
      for (SyncUserInfo.InterestTag tag : mergedTags) {
        if (tag.type.get() == tagType) {
          mergedValues = tag.tag_values.get();
        }
      }
      for (SyncUserInfo.InterestTag tag : nowTags) {
        if (tag.type.get() == tagType) {
          nowValues = tag.tag_values.get();
        }
      }
      for (SyncUserInfo.InterestTag tag : qqTags) {
        if (tag.type.get() == tagType) {
          qqValues = tag.tag_values.get();
        }
      }
      addDetailLabelView(qqValues, nowValues, mergedValues, tagType + offset);
    }

    // Deferred read-only rows are added now, after every compare row.
    for (Map.Entry<Integer, Object> entry : mUnclickableView.entrySet()) {
      int type = entry.getKey().intValue();
      Object value = entry.getValue();
      if ((value instanceof String)) {
        addSingleView((String) value, type);
        continue;
      }
      if ((value instanceof List)) {
        addSingleLabelView((List) value, type);
      }
    }
  }

  /**
   * Both lists are non-empty and different: a compare row opens on the QQ side when the merged
   * list equals the QQ list. List.equals depends on order, so the same labels in another order
   * still count as different. Equal lists, or only one non-empty list, give a deferred read-only
   * row. Two empty lists give no row at all.
   */
  private void addDetailLabelView(List<String> qqList, List<String> nowList, List<String> mergedList, int type) {
    if ((qqList.size() > 0) && (nowList.size() > 0)) {
      if (!qqList.equals(nowList)) {
        addCompareLabelView(nowList, qqList, type, mergedList.equals(qqList));
      } else {
        mUnclickableView.put(Integer.valueOf(type), nowList);
      }
    } else if (nowList.size() > 0) {
      mUnclickableView.put(Integer.valueOf(type), nowList);
    } else if (qqList.size() > 0) {
      mUnclickableView.put(Integer.valueOf(type), qqList);
    }
  }

  /**
   * Follows the same rules as addDetailLabelView. TextUtils.isEmpty treats null and "" as missing,
   * so a field empty on both sides gets no row.
   */
  private void addDetailView(String qqValue, String nowValue, String mergedValue, int type) {
    if ((!TextUtils.isEmpty(qqValue)) && (!TextUtils.isEmpty(nowValue))) {
      if (!qqValue.equals(nowValue)) {
        boolean qqSelected = mergedValue.equals(qqValue);
        addCompareView(nowValue, qqValue, type, qqSelected);
      } else {
        mUnclickableView.put(Integer.valueOf(type), nowValue);
      }
    } else if ((!TextUtils.isEmpty(nowValue)) && (TextUtils.isEmpty(qqValue))) {
      mUnclickableView.put(Integer.valueOf(type), nowValue);
    } else if ((!TextUtils.isEmpty(qqValue)) && (TextUtils.isEmpty(nowValue))) {
      mUnclickableView.put(Integer.valueOf(type), qqValue);
    }
  }

  /**
   * The avatar backgrounds, not the images, take the clicks. They carry TYPE_AVATAR as their tag
   * so onClick can send them to chooseMergeInfo case 6.
   */
  private void addCompareAvatarView(String nowUrl, String qqUrl, boolean qqSelected) {
    TextView titleView = new TextView(this);
    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    titleParams.topMargin = DeviceManager.dip2px(AppRuntime.getContext(), 30.0F);
    titleView.setText("选择头像");
    titleView.setTextColor(getResources().getColorStateList(R.color.gray_7));
    titleView.setTextSize(12.0F);
    mContentView.addView(titleView, titleParams);
    View view = mLayoutInflater.inflate(R.layout.user_info_avatar_compare_layout, mContentView, false);
    ImageView nowAvatar = (ImageView) view.findViewById(R.id.avatar_now);
    ImageView nowAvatarBg = (ImageView) view.findViewById(R.id.avatar_now_bg);
    nowAvatarBg.setTag(Integer.valueOf(TYPE_AVATAR));
    ImageLoader.getInstance().displayImage(nowUrl, nowAvatar, ImageUtil.getDisplayImageOptions(R.drawable.raffle_default_avatar));
    ImageView qqAvatar = (ImageView) view.findViewById(R.id.avatar_qq);
    ImageView qqAvatarBg = (ImageView) view.findViewById(R.id.avatar_qq_bg);
    qqAvatarBg.setTag(Integer.valueOf(TYPE_AVATAR));
    ImageLoader.getInstance().displayImage(qqUrl, qqAvatar, ImageUtil.getDisplayImageOptions(R.drawable.raffle_default_avatar));
    mContentView.addView(view);
    nowAvatarBg.setOnClickListener(this);
    qqAvatarBg.setOnClickListener(this);
    // The QQ highlight is the pressed background. Clearing the now background leaves only one side
    // marked.
    if (qqSelected) {
      nowAvatarBg.setBackgroundDrawable(null);
      qqAvatarBg.setBackgroundResource(R.drawable.user_avatar_qq_pressed_bg);
    }
    // Later rows of the same type would replace this entry, so onClick relies on one compare row
    // per type.
    mKeyMap.put(TYPE_AVATAR, new Pair(nowAvatarBg, qqAvatarBg));
  }

  /**
   * Adds a section title and then a two-column text row. Both check icons share the type tag, and
   * the layout's default icons mark the now side unless qqSelected swaps them.
   */
  private void addCompareView(String nowText, String qqText, int type, boolean qqSelected) {
    TextView titleView = new TextView(this);
    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    titleParams.topMargin = DeviceManager.dip2px(AppRuntime.getContext(), 30.0F);
    setTextTitle(type, titleView);
    mContentView.addView(titleView, titleParams);
    View view = mLayoutInflater.inflate(R.layout.user_info_compare_layout, mContentView, false);
    TextView nowTextView = (TextView) view.findViewById(R.id.title1);
    TextView qqTextView = (TextView) view.findViewById(R.id.title2);
    nowTextView.setText(nowText);
    qqTextView.setText(qqText);
    mContentView.addView(view);
    ImageView checkNow = (ImageView) view.findViewById(R.id.check_now);
    checkNow.setOnClickListener(this);
    ImageView checkQQ = (ImageView) view.findViewById(R.id.check_qq);
    checkQQ.setOnClickListener(this);
    checkNow.setTag(type);
    checkQQ.setTag(type);
    if (qqSelected) {
      checkQQ.setImageResource(R.drawable.check_sync_profile);
      checkNow.setImageResource(R.drawable.uncheck_sync_profile);
    }
    mKeyMap.put(type, new Pair(checkNow, checkQQ));
  }

  /**
   * Matches addCompareView, but each side shows a label list in a UserCenterLabelItemView.
   */
  private void addCompareLabelView(List<String> nowLabels, List<String> qqLabels, int type, boolean qqSelected) {
    TextView titleView = new TextView(this);
    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    titleParams.topMargin = DeviceManager.dip2px(AppRuntime.getContext(), 30.0F);
    setTextTitle(type, titleView);
    mContentView.addView(titleView, titleParams);
    View view = mLayoutInflater.inflate(R.layout.user_info_label_compare_view, mContentView, false);
    UserCenterLabelItemView nowLabelItem = (UserCenterLabelItemView) view.findViewById(R.id.label_item1);
    UserCenterLabelItemView qqLabelItem = (UserCenterLabelItemView) view.findViewById(R.id.label_item2);
    nowLabelItem.setLabels(nowLabels);
    qqLabelItem.setLabels(qqLabels);
    mContentView.addView(view);
    ImageView checkNow = (ImageView) view.findViewById(R.id.check_now);
    checkNow.setOnClickListener(this);
    ImageView checkQQ = (ImageView) view.findViewById(R.id.check_qq);
    checkQQ.setOnClickListener(this);
    checkNow.setTag(type);
    checkQQ.setTag(type);
    if (qqSelected) {
      checkQQ.setImageResource(R.drawable.check_sync_profile);
      checkNow.setImageResource(R.drawable.uncheck_sync_profile);
    }
    mKeyMap.put(type, new Pair(checkNow, checkQQ));
  }

  /**
   * A read-only label row. It is tagged with its type but has no click listener and no mKeyMap
   * entry.
   */
  private void addSingleLabelView(List<String> labels, int type) {
    TextView titleView = new TextView(this);
    RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    titleParams.topMargin = DeviceManager.dip2px(AppRuntime.getContext(), 30.0F);
    setTextTitle(type, titleView);
    mContentView.addView(titleView, titleParams);
    View view = mLayoutInflater.inflate(R.layout.user_info_label_single_view, mContentView, false);
    UserCenterLabelItemView labelItem = (UserCenterLabelItemView) view.findViewById(R.id.label_item);
    view.setTag(type);
    labelItem.setLabels(labels);
    mContentView.addView(view);
  }

  /**
   * A read-only text row, also tagged with no listener, so tapping it changes nothing in the
   * merged profile.
   */
  private void addSingleView(String text, int type) {
    TextView titleView = new TextView(this);
    RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    titleParams.topMargin = DeviceManager.dip2px(AppRuntime.getContext(), 30.0F);
    setTextTitle(type, titleView);
    mContentView.addView(titleView, titleParams);
    View view = mLayoutInflater.inflate(R.layout.user_info_unable_layout, mContentView, false);
    view.setTag(type);
    TextView textView = (TextView) view.findViewById(R.id.title);
    textView.setText(text);
    mContentView.addView(view);
  }

  /**
   * Every row title uses the same 12sp gray style. Type 6 and unknown types keep the style with no
   * text. The avatar row sets its own title text.
   */
  private void setTextTitle(int type, TextView textView) {
    textView.setTextSize(12.0F);
    textView.setTextColor(getResources().getColorStateList(R.color.gray_7));
    switch (type) {
      case 6:
      default:
        return;
      case 0:
        textView.setText("选择个人昵称");
        return;
      case 2:
        textView.setText("选择地址信息");
        return;
      case 4:
        textView.setText("选择学校");
        return;
      case 3:
        textView.setText("选择职业");
        return;
      case 1:
        textView.setText("选择性别/情感状况");
        return;
      case 5:
        textView.setText("选择个人说明");
        return;
      case 7:
        textView.setText("选择去过的地方");
        return;
      case 8:
        textView.setText("选择喜欢的美食");
        return;
      case 13:
        textView.setText("选择喜欢的游戏");
        return;
      case 12:
        textView.setText("选择喜欢的明星");
        return;
      case 11:
        textView.setText("选择看过的电影");
        return;
      case 9:
        textView.setText("选择常用的品牌");
        return;
      // Case 10 has no return, so control leaves the switch and reaches the sports title below.
      // Every other case returns first.
      case 10:
    }
    textView.setText("选择喜欢的运动");
  }

  /**
   * Joins tags with a space after each one, so ["a", "b"] becomes "a b ". A null or empty list
   * gives "--".
   */
  private String parseInterestTags(List<String> tags) {
    if ((tags != null) && (tags.size() > 0)) {
      StringBuilder builder = new StringBuilder("");
      Iterator<String> iterator = tags.iterator();
      while (iterator.hasNext()) {
        String tag = iterator.next();
        builder.append(tag).append(" ");
      }
      return builder.toString();
    }
    return "--";
  }

  public void onClick(View view) {
    int id = view.getId();
    int type;
    // QQ side: the tapped view's tag gives the row type, and mKeyMap gives both views of that row.
    // The merged profile is updated before the icons change.
    if ((id == R.id.avatar_qq_bg) || (id == R.id.check_qq)) {
      new ReportTask().setModule("detail_page").setAction("select").send();
      type = ((Integer) view.getTag()).intValue();
      ImageView nowView = (ImageView) ((Pair) mKeyMap.get(type)).first;
      ImageView qqView = (ImageView) ((Pair) mKeyMap.get(type)).second;
      chooseMergeInfo(type, false);
      // Avatar rows mark the selection with background drawables. Other rows swap the check and
      // uncheck icons.
      if (type == TYPE_AVATAR) {
        nowView.setBackgroundDrawable(null);
        qqView.setBackgroundResource(R.drawable.user_avatar_qq_pressed_bg);
        return;
      }
      qqView.setImageResource(R.drawable.check_sync_profile);
      nowView.setImageResource(R.drawable.uncheck_sync_profile);
      return;
    }
    // Mirrors the QQ branch for the now side, passing isNow = true.
    if ((id == R.id.avatar_now_bg) || (id == R.id.check_now)) {
      new ReportTask().setModule("detail_page").setAction("select").send();
      type = ((Integer) view.getTag()).intValue();
      ImageView nowView = (ImageView) ((Pair) mKeyMap.get(type)).first;
      ImageView qqView = (ImageView) ((Pair) mKeyMap.get(type)).second;
      chooseMergeInfo(type, true);
      if (type == TYPE_AVATAR) {
        nowView.setBackgroundResource(R.drawable.user_avatar_now_pressed_bg);
        qqView.setBackgroundDrawable(null);
        return;
      }
      nowView.setImageResource(R.drawable.check_sync_profile);
      qqView.setImageResource(R.drawable.uncheck_sync_profile);
      return;
    }
    if (id == R.id.btn_save) {
      new ReportTask().setModule("detail_page").setAction("save_click").send();
      // The merged profile and selection type 3 are stored in the manager before onSaveBtnClick
      // reads them back.
      setResult(RESULT_OK);
      mSyncQQUserInfoMgr.setMergedProfileInfo(this.mMergedUserInfo);
      mSyncQQUserInfoMgr.setSelectProfileType(3);
      onSaveBtnClick();
    }
  }

  /**
   * When the flow skips the head picture screen, a non-zero selection type starts the sync
   * directly. A zero type shows a "please choose what to sync" toast. Otherwise it opens
   * SyncProfilePictureActivity.
   */
  protected void onSaveBtnClick() {
    if (!SyncQQUserInfoMgr.getInstance().isJumpSelectHeadActivity()) {
      if (mSyncQQUserInfoMgr.getSelectProfileType() != 0) {
        ArrayList<SyncQQUserInfoMgr.HeadPicInfo> headUrls = SyncQQUserInfoMgr.getInstance().getHeadUrls();
        List selectHeadUrls = SyncQQUserInfoMgr.getInstance().getSelectHeadUrls();
        // The selected list is cleared and refilled from headUrls each time. Then the other head
        // picture is appended unless the list already contains it.
        selectHeadUrls.clear();
        if (headUrls.size() > 0) {
          selectHeadUrls.addAll(headUrls);
        }
        SyncQQUserInfoMgr.HeadPicInfo otherHeadPicInfo = SyncQQUserInfoMgr.getInstance().getOtherHeadPicInfo();
        if ((otherHeadPicInfo != null) && (!selectHeadUrls.contains(otherHeadPicInfo))) {
          selectHeadUrls.add(otherHeadPicInfo);
        }
        SyncQQUserInfoMgr.getInstance().startSyncProfile();
      } else {
        UIUtil.showToast("请选择要同步的资料", true, 1);
      }
    } else {
      startActivity(new Intent(this, SyncProfilePictureActivity.class));
    }
  }

  /**
   * Maps a view type back to a tag type with tag type + labelCount - 2. For example, view type 9
   * matches tag type 3. The first matching source tag replaces the first merged entry of that
   * type, or is appended when no such entry exists. A source without that tag type leaves the
   * merged list unchanged.
   */
  private void chooseMergeInterestTags(int type, boolean isNow) {
    for (SyncUserInfo.InterestTag temp : (isNow ? mNowUserInfo : mQQUserInfo).interest_tag_list.get()) {
      if (temp.type.get() + labelCount - 2 == type) {
        boolean find = false;
        for (int i = 0; i < mMergedUserInfo.interest_tag_list.get().size(); i++) {
          if (mMergedUserInfo.interest_tag_list.get().get(i).type.get() + labelCount - 2 == type) {
            mMergedUserInfo.interest_tag_list.get().set(i, temp);
            find = true;
            break;
          }
        }
        if (!find) {
          mMergedUserInfo.interest_tag_list.add(temp);
        }
        break;
      }
    }
  }

  /**
   * Copies the chosen side's field into mMergedUserInfo. Type 2 and unknown types have no case and
   * change nothing.
   */
  private void chooseMergeInfo(int type, boolean isNow) {
    switch (type) {
      case 0:
        String nick = (isNow ? mNowUserInfo : mQQUserInfo).nick.get();
        mMergedUserInfo.nick.set(nick);
        break;
      case 1:
        int gender = (isNow ? mNowUserInfo : mQQUserInfo).gender.get();
        mMergedUserInfo.gender.set(gender);
        mMergedUserInfo.love_status.set((isNow ? mNowUserInfo : mQQUserInfo).love_status.get());
        break;
      case TYPE_JOB:
        int profession = (isNow ? mNowUserInfo : mQQUserInfo).profession.get();
        mMergedUserInfo.profession.set(profession);
        break;
      case 4:
        String college = (isNow ? mNowUserInfo : mQQUserInfo).college.get();
        mMergedUserInfo.college.set(college);
        break;
      case 5:
        String signature = (isNow ? mNowUserInfo : mQQUserInfo).signature.get();
        mMergedUserInfo.signature.set(signature);
        break;
      case 6:
        // The avatar choice is not stored in the merged profile. The manager records it as head
        // type 1 for the now side or 2 for the QQ side.
        mSyncQQUserInfoMgr.setSelectHeadType(isNow ? 1 : 2);
        break;
      case 7:
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
        chooseMergeInterestTags(type, isNow);
        break;
    }
  }
}
