/*
 * Shows two saved profiles, labelled "now" and "qq", side by side as cards and lets the user
 * choose which one to keep when merging. Each card shows an avatar, nickname, gender and love
 * status, job and signature. All data and the chosen side live in the SyncQQUserInfoMgr singleton:
 * taps write the profile and head type into it, and updateSelectItem reads it back to highlight a
 * card. Submit either starts the sync with a rebuilt head-picture list or opens
 * SyncProfilePictureActivity. The activity observes the manager and closes itself on any
 * notification from it.
 */
package com.tencent.now.app.userinfomation.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.huiyin.userpage.R;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.ImageUtil;
import com.tencent.newuserinfo.SyncUserInfo.UserInfo;
import com.tencent.now.app.common.widget.CommonListItemView;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.dialog.MarriedWheelSlidingDialog;
import com.tencent.now.app.userinfomation.logic.SyncQQUserInfoMgr;
import com.tencent.now.app.userinfomation.logic.SyncQQUserInfoMgr.HeadPicInfo;
import com.tencent.now.app.userinfomation.syncprofile.UserInfoLayout;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * 同步资料选择页面
 */
public class SelectPersonalInfoActivity extends LiveCommonTitleActivity implements View.OnClickListener, Observer {
  /**
   * Request code for SynMergeProfileActivity; onActivityResult matches on it to refresh the card
   * highlight, whatever the result code is.
   */
  public static final int REQ_CODE_MERGE_PROFILE = 1000;

  protected Button mBtnSubmit;
  protected TextView mCheckDetail;
  protected TextView mCheckBoxQQ;
  protected TextView mCheckBoxNow;
  protected LinearLayout mNowUserInfoLayout;
  protected LinearLayout mQQUserInfoLayout;
  protected PopupWindow mPopupWindow;
  protected ProfileDialog mNowProfileDialog;
  protected ProfileDialog mQQProfileDialog;
  /**
   * Same instance that the SyncQQUserInfoMgr.getInstance() calls below return, so selection state
   * written through either path is shared.
   */
  protected SyncQQUserInfoMgr mSyncQQUserInfoMgr = SyncQQUserInfoMgr.getInstance();

  /**
   * Set only in initView, when the computed card height falls below 190dp. setData reads it to
   * hide the signature row, so initView must run before initData.
   */
  protected boolean isSmallScreen = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.select_personal_info_layout);
    // Checked before any view is bound. If the data is not ready, the screen closes without
    // registering as an observer and without sending the exposure report.
    if (!SyncQQUserInfoMgr.getInstance().isSyncDataOk(toString())) {
      finish();
      return;
    }
    initView();
    initData();

    new ReportTask().setModule("data_page").setAction("expo").send();
  }

  private void initView() {
    mTitle.setActionBarBackground(R.drawable.bg_texture);
    mTitle.setLeftListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //埋点
        new ReportTask().setModule("data_page").setAction("return_click").send();
        // onBackPressed can throw IllegalStateException when called after the activity state is
        // saved. It is caught here so a title-bar tap cannot crash the screen.
        try {
          onBackPressed();
        } catch (IllegalStateException e) {
          e.printStackTrace();
        }
      }
    });
    getTitleBar().disableDividerLine();

    mNowUserInfoLayout = (LinearLayout) this.findViewById(R.id.now_user_info);
    mQQUserInfoLayout = (LinearLayout) this.findViewById(R.id.qq_user_info);
    mBtnSubmit = (Button) this.findViewById(R.id.btn_submit);
    mCheckBoxNow = (TextView) this.findViewById(R.id.check_now);
    mCheckBoxQQ = (TextView) this.findViewById(R.id.check_qq);
    mCheckDetail = (TextView) this.findViewById(R.id.check_detail);

    // 卡片高度：取剩余空间的一半，限制在 190dp ~ 220dp
    int minHeight = DeviceManager.dip2px(this, 190);
    int maxHeight = DeviceManager.dip2px(this, 220);
    int titleHeight = DeviceManager.dip2px(this, 50);
    int bottomHeight = DeviceManager.dip2px(this, 285);
    // Each card gets half the height left after 50dp of title and 285dp of bottom area. At 2 px
    // per dp on a 1500 px screen: (1500 - 100 - 570) / 2 = 415, which lies between 380 and 440 and
    // is used as is. On a 1280 px screen: (1280 - 670) / 2 = 305 < 380, so the card stays at 380
    // and isSmallScreen becomes true.
    int cardWeight = (DeviceManager.getScreenHeight(this) - titleHeight - bottomHeight) / 2;
    if (cardWeight < minHeight) {
      isSmallScreen = true;
    } else {
      minHeight = cardWeight;
    }
    // The clamp only matters in the non-small branch, because the small-screen value is already
    // 190dp. For example, on a 2000 px screen (2000 - 670) / 2 = 665 is cut to 440.
    if (minHeight > maxHeight) {
      minHeight = maxHeight;
    }
    View viewNow = findViewById(R.id.card_now);
    ViewGroup.LayoutParams layoutParams = viewNow.getLayoutParams();
    layoutParams.height = minHeight;
    viewNow.setLayoutParams(layoutParams);

    View viewQq = findViewById(R.id.card_qq);
    layoutParams = viewQq.getLayoutParams();
    layoutParams.height = minHeight;
    viewQq.setLayoutParams(layoutParams);

    // Only the direct-merge flow relabels the button. When the head selection screen follows, the
    // text from the layout is kept.
    if (!SyncQQUserInfoMgr.getInstance().isJumpSelectHeadActivity()) {
      mBtnSubmit.setText("确认合并");
    }
    mBtnSubmit.setOnClickListener(this);

    this.findViewById(R.id.card_now).setOnClickListener(this);
    this.findViewById(R.id.now_user_info).setOnClickListener(this);
    this.findViewById(R.id.card_qq).setOnClickListener(this);
    this.findViewById(R.id.qq_user_info).setOnClickListener(this);
    this.findViewById(R.id.check_detail).setOnClickListener(this);
    mNowUserInfoLayout.setOnClickListener(this);
    mQQUserInfoLayout.setOnClickListener(this);
    mCheckBoxNow.setOnClickListener(this);
    mCheckBoxQQ.setOnClickListener(this);

    // Restores the highlight from the manager, so returning to this screen keeps the earlier
    // choice.
    updateSelectItem(mSyncQQUserInfoMgr.getSelectProfileType());
    // From here on, any notification from the manager finishes this activity through update().
    SyncQQUserInfoMgr.getInstance().addObserver(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    SyncQQUserInfoMgr.getInstance().deleteObserver(this);
  }

  private void initData() {
    // Either head info may be null or have an empty url. In that case no load starts and the
    // avatar keeps whatever the layout gives it.
    HeadPicInfo nowHeadPicInfo = mSyncQQUserInfoMgr.getNowHeadPicInfo();
    HeadPicInfo qqHeadPicInfo = mSyncQQUserInfoMgr.getQQHeadPicInfo();
    CircleImageView nowImageView = (CircleImageView) this.findViewById(R.id.avatar_now);
    CircleImageView qqImageView = (CircleImageView) this.findViewById(R.id.avatar_qq);

    if (nowHeadPicInfo != null && !TextUtils.isEmpty(nowHeadPicInfo.url)) {
      ImageLoader.getInstance().displayImage(nowHeadPicInfo.url,
          nowImageView, ImageUtil.getDisplayImageOptions(R.drawable.raffle_default_avatar));
    }
    if (qqHeadPicInfo != null && !TextUtils.isEmpty(qqHeadPicInfo.url)) {
      ImageLoader.getInstance().displayImage(qqHeadPicInfo.url,
          qqImageView, ImageUtil.getDisplayImageOptions(R.drawable.raffle_default_avatar));
    }

    // Type 1 picks the "now" icon set and type 2 the "qq" icon set. Neither profile is checked for
    // null before setData dereferences it.
    setData(mNowUserInfoLayout, mSyncQQUserInfoMgr.getNowUserInfo(), 1);
    setData(mQQUserInfoLayout, mSyncQQUserInfoMgr.getQQUserInfo(), 2);
  }

  /**
   * Fills the four CommonListItemView rows found inside the given card. Each row gets the same
   * small gray single-line style, and a left icon chosen by type (1 or anything else). Fields with
   * no usable value leave the row text untouched rather than clearing it.
   */
  private void setData(View view, UserInfo userinfo, int type) {
    CommonListItemView cl;
    // 昵称
    cl = (CommonListItemView) view.findViewById(R.id.nick);
    cl.more.setVisibility(View.GONE);
    cl.title.setSingleLine();
    cl.title.setTextSize(12);
    cl.title.setTextColor(this.getResources().getColor(R.color.gray_7));
    cl.title.setEllipsize(TextUtils.TruncateAt.END);
    cl.setBackgroundResource(0);
    if (!TextUtils.isEmpty(userinfo.nick.get())) {
      cl.title.setText(userinfo.nick.get());
    }
    if (type == 1) {
      Drawable drawable = this.getResources().getDrawable(R.drawable.nick_name_now);
      cl.title.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    } else {
      Drawable drawable = this.getResources().getDrawable(R.drawable.nick_name_qq);
      cl.title.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    // 性别 (1男，其他女) 与情感状态
    cl = (CommonListItemView) view.findViewById(R.id.gender);
    cl.more.setVisibility(View.GONE);
    cl.title.setTextSize(12);
    cl.title.setTextColor(this.getResources().getColor(R.color.gray_7));
    cl.setBackgroundResource(0);
    // Any value other than 1, including 0 for unset, is shown as female.
    String genderTxt = userinfo.gender.get() == 1 ? "男" : "女";

    String lovestatus = "";
    // Love status values 1 to 4 map to MARRIED_STATE indexes 0 to 3; for example, 2 shows
    // MARRIED_STATE[1]. Other values add nothing, so the text becomes the gender followed by two
    // spaces.
    if (userinfo.love_status.get() >= 1 && userinfo.love_status.get() <= 4) {
      lovestatus = MarriedWheelSlidingDialog.MARRIED_STATE[userinfo.love_status.get() - 1] + " ";
    }
    genderTxt = genderTxt + " " + lovestatus;
    cl.title.setText(genderTxt);
    if (type == 1) {
      Drawable drawable = this.getResources().getDrawable(R.drawable.sex_age_now);
      cl.title.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    } else {
      Drawable drawable = this.getResources().getDrawable(R.drawable.sex_age_qq);
      cl.title.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    // 职业
    cl = (CommonListItemView) view.findViewById(R.id.job);
    cl.more.setVisibility(View.GONE);
    cl.title.setSingleLine();
    cl.title.setTextSize(12);
    cl.title.setTextColor(this.getResources().getColor(R.color.gray_7));
    cl.title.setEllipsize(TextUtils.TruncateAt.END);
    cl.setBackgroundResource(0);
    String[] items = this.getResources().getStringArray(R.array.job_items);
    // Profession is used as a direct index, with no minus one, so index 0 of job_items is never
    // shown and 0 acts as unset. With ten items, 9 is shown and 10 is ignored.
    if (userinfo.profession.get() >= 1 && userinfo.profession.get() < items.length) {
      cl.title.setText(items[userinfo.profession.get()]);
    }
    if (type == 1) {
      Drawable drawable = this.getResources().getDrawable(R.drawable.job_now);
      cl.title.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    } else {
      Drawable drawable = this.getResources().getDrawable(R.drawable.job_qq);
      cl.title.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    // 个性签名
    cl = (CommonListItemView) view.findViewById(R.id.mask);
    cl.more.setVisibility(View.GONE);
    cl.title.setSingleLine();
    cl.title.setTextSize(12);
    cl.title.setTextColor(this.getResources().getColor(R.color.gray_7));
    cl.title.setEllipsize(TextUtils.TruncateAt.END);
    cl.setBackgroundResource(0);
    if (!TextUtils.isEmpty(userinfo.signature.get())) {
      cl.title.setText(userinfo.signature.get());
    }
    if (type == 1) {
      Drawable drawable = this.getResources().getDrawable(R.drawable.mask_now);
      cl.title.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    } else {
      Drawable drawable = this.getResources().getDrawable(R.drawable.mask_qq);
      cl.title.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    //低分辨率机型
    if (isSmallScreen) {
      cl.setVisibility(View.GONE);
    } else {
      cl.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onClick(View v) {
    // Dispatches by view id. The card and its inner info layout map to the same action, so a tap
    // anywhere on a card selects it.
    int id = v.getId();
    if (id == R.id.btn_submit) {
      // In the direct-merge flow the sync is started from this screen. Otherwise the head picture
      // screen takes over choosing the avatar.
      if (!SyncQQUserInfoMgr.getInstance().isJumpSelectHeadActivity()) {
        // Per updateSelectItem, 0 means no profile chosen yet, which blocks the submit with a
        // toast.
        if (mSyncQQUserInfoMgr.getSelectProfileType() != 0) {
          ArrayList<HeadPicInfo> headUrls = SyncQQUserInfoMgr.getInstance().getHeadUrls();
          ArrayList<HeadPicInfo> selectHeadUrls = SyncQQUserInfoMgr.getInstance().getSelectHeadUrls();
          // Rebuilds the manager-owned selected head list in place: all known head urls, then the
          // other head info if that list does not already contain it (found through equals on
          // HeadPicInfo).
          selectHeadUrls.clear();
          if (headUrls.size() > 0) {
            selectHeadUrls.addAll(headUrls);
          }
          HeadPicInfo otherUrl = SyncQQUserInfoMgr.getInstance().getOtherHeadPicInfo();
          if (otherUrl != null && !selectHeadUrls.contains(otherUrl)) {
            selectHeadUrls.add(otherUrl);
          }
          //埋点
          new ReportTask().setModule("data_page").setAction("confirm_click").send();
          SyncQQUserInfoMgr.getInstance().startSyncProfile();
        } else {
          UIUtil.showToast("请选择要同步的资料", true, Toast.LENGTH_LONG);
        }
      } else {
        startActivity(new Intent(this, SyncProfilePictureActivity.class));
      }
    } else if (id == R.id.card_now || id == R.id.now_user_info) {
      // Profile type and head type are always set together to the same side, so picking a card
      // also picks that card's avatar.
      mSyncQQUserInfoMgr.setSelectProfileType(1);
      mSyncQQUserInfoMgr.setSelectHeadType(1);
      updateSelectItem(1);

      //埋点
      new ReportTask().setModule("data_page").setAction("click").send();
    } else if (id == R.id.check_now) {
      // Built once on first tap and reused afterwards. It holds the UserInfo reference fetched at
      // that moment.
      if (mNowProfileDialog == null) {
        mNowProfileDialog = new ProfileDialog(this, mSyncQQUserInfoMgr.getNowUserInfo(), 1);
      }
      mNowProfileDialog.show();

      new ReportTask().setModule("data_page").setAction("double_click").send();
    } else if (id == R.id.card_qq || id == R.id.qq_user_info) {
      mSyncQQUserInfoMgr.setSelectProfileType(2);
      mSyncQQUserInfoMgr.setSelectHeadType(2);
      updateSelectItem(2);

      //埋点
      new ReportTask().setModule("data_page").setAction("qq_click").send();
    } else if (id == R.id.check_qq) {
      if (mQQProfileDialog == null) {
        mQQProfileDialog = new ProfileDialog(this, mSyncQQUserInfoMgr.getQQUserInfo(), 2);
      }
      mQQProfileDialog.show();
      //埋点
      new ReportTask().setModule("data_page").setAction("qq_double_click").send();
    } else if (id == R.id.check_detail) {
      //埋点
      new ReportTask().setModule("data_page").setAction("select_detail").send();
      // The details screen may change the selection in the manager; onActivityResult re-reads it
      // on return.
      startActivityForResult(new Intent(this, SynMergeProfileActivity.class), REQ_CODE_MERGE_PROFILE);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == REQ_CODE_MERGE_PROFILE) {
      // Only the highlight is refreshed here, from the manager state; the returned Intent and
      // resultCode are ignored.
      updateSelectItem(mSyncQQUserInfoMgr.getSelectProfileType());
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void update(Observable observable, Object data) {
    // Both arguments are ignored. Any change the manager broadcasts closes the screen, and the
    // zero animations make it vanish without a transition.
    finish();
    overridePendingTransition(0, 0);
  }

  /**
   * 更新选中资料
   *
   * @param type : 0未选， 1选中现在资料，2选中qq
   */
  public void updateSelectItem(int type) {
    // Type 0 or any unknown value leaves both card backgrounds as they are, so clearing a
    // selection does not un-highlight a card.
    switch (type) {
      case 1:
        findViewById(R.id.card_now).setBackgroundResource(R.drawable.now_profile_bg);
        findViewById(R.id.card_qq).setBackgroundResource(R.drawable.select_personal_layout_unpressed_bg);
        break;
      case 2:
        findViewById(R.id.card_now).setBackgroundResource(R.drawable.select_personal_layout_unpressed_bg);
        findViewById(R.id.card_qq).setBackgroundResource(R.drawable.qq_profile_bg);
        break;
      default:
        break;
    }
  }

  /**
   * Detail dialog for one profile. The type field picks the header color, icon and avatar source,
   * and a tap on the content or on the info layout dismisses it.
   */
  public static class ProfileDialog extends Dialog {

    protected View.OnClickListener mOnClickListener = new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        dismiss();
      }

    };

    Context mContext;
    UserInfo mUserInfo;
    int mProfileType;

    public ProfileDialog(Context context, UserInfo lbsUserInfo, int type) {
      super(context, R.style.sync_profile_detail_dialog);
      mUserInfo = lbsUserInfo;
      mContext = context;
      mProfileType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      LayoutInflater inflater = LayoutInflater.from(mContext);
      View contentView = inflater.inflate(R.layout.select_personal_dialog_info_layout, null);
      UserInfoLayout userInfoLayout = (UserInfoLayout) contentView.findViewById(R.id.user_info_layout);
      ImageView topbg = (ImageView) contentView.findViewById(R.id.top_bg_img);
      ImageView typeIcon = (ImageView) contentView.findViewById(R.id.type_icon);
      View cart_content = contentView.findViewById(R.id.cart_content);
      ImageView head = (ImageView) contentView.findViewById(R.id.head);
      // Stays empty when the type is neither 1 nor 2, or the head info is null; the avatar load
      // below is then skipped.
      String url = "";
      if (mProfileType == 1) {
        // The header color marks which profile is shown: green for type 1, blue for type 2.
        topbg.setBackgroundColor(Color.parseColor("#05d380"));
        typeIcon.setImageResource(R.drawable.icon_profile_type_now);
        HeadPicInfo nowHeadPicInfo = SyncQQUserInfoMgr.getInstance().getNowHeadPicInfo();
        if (nowHeadPicInfo != null) {
          url = nowHeadPicInfo.url;
        }
      } else if (mProfileType == 2) {
        topbg.setBackgroundColor(Color.parseColor("#24c2fb"));
        typeIcon.setImageResource(R.drawable.icon_profile_type_qq);
        HeadPicInfo qqHeadPicInfo = SyncQQUserInfoMgr.getInstance().getQQHeadPicInfo();
        if (qqHeadPicInfo != null) {
          url = qqHeadPicInfo.url;
        }
      }

      userInfoLayout.setData(mUserInfo);
      // The window is the screen width minus 15dp, and the screen height minus 120dp (60dp times
      // 2). At 2 px per dp on a 1080 px wide screen, the window is 1050 px and the card content
      // 1018 px.
      int headerHeight = DeviceManager.dip2px(mContext, 60) * 2;
      int width = DeviceManager.getScreenWidth(mContext) - DeviceManager.dip2px(mContext, 15);
      int hight = DeviceManager.getScreenHeight(mContext) - headerHeight;

      ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, hight);
      ViewGroup.LayoutParams layoutParams = cart_content.getLayoutParams();
      layoutParams.width = width - DeviceManager.dip2px(mContext, 16);
      cart_content.setLayoutParams(layoutParams);
      // The content view is attached with the computed size here, after the card width is set.
      setContentView(contentView, lp);
      // Vertically centered and pushed to the right edge; the 15dp width reduction leaves the gap
      // on the left.
      this.getWindow().setGravity(Gravity.CENTER | Gravity.RIGHT);

      // Both the inner info layout and the outer content dismiss the dialog, so a tap anywhere
      // inside it closes it.
      userInfoLayout.setOnClickListener(mOnClickListener);
      contentView.setOnClickListener(mOnClickListener);

      // The avatar load starts only when a url was found.
      if (!TextUtils.isEmpty(url)) {
        ImageLoader.getInstance().displayImage(url,
            head, ImageUtil.getDisplayImageOptions(R.drawable.raffle_default_avatar));
      }

    }

  }


}
