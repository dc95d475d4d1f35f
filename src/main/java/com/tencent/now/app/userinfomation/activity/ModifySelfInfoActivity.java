/*
 * Runs the screen where the signed-in user edits their own profile: picture wall, avatar,
 * nickname, signature, city, birthday, gender, marital status, constellation, school, job,
 * company, tag categories and verification entries. It first draws the cached personal data, then
 * asks PersonalDataManager for a fresh copy, and repeats that refetch after most successful edits.
 * Clicks usually start another screen for a result, a wheel or sliding dialog, or a web page;
 * onActivityResult routes what comes back to the uploader or the report service. Edits are sent
 * through DetailInfoModifier, and its outcome arrives later as ModifyUserDetailInfoEvent or
 * ModifyAccountEvent through NotificationCenter. Unsaved picture-wall changes are always saved
 * before any other click is acted on.
 */
package com.tencent.now.app.userinfomation.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tencent.beacon.IBeaconService;
import com.tencent.beacon.Param;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.facevalue.module.privilege.logic.PrivilegeDataController;
import com.tencent.falco.framework.Falco;
import com.tencent.huiyin.userpage.R;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.kernel.account.ModifyAccountEvent;
import com.tencent.hy.kernel.account.SelfHeadChangeEvent;
import com.tencent.hy.kernel.account.SimpleUserProfile;
import com.tencent.hy.module.liveroom.ui.LabelConfigActivity;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.widget.slidingdialog.SlidingDialog;
import com.tencent.misc.widget.slidingdialog.SlidingDialogHelper;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.UserCenterLabelItemView;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.data.ConfirmStatusData;
import com.tencent.now.app.userinfomation.dialog.BaseWheelSlidingDialog;
import com.tencent.now.app.userinfomation.dialog.ConstellationWheelSlidingDialog;
import com.tencent.now.app.userinfomation.dialog.MarriedWheelSlidingDialog;
import com.tencent.now.app.userinfomation.event.ModifyUserDetailInfoEvent;
import com.tencent.now.app.userinfomation.logic.DetailInfoModifier;
import com.tencent.now.app.userinfomation.logic.LoadingDialogMgr;
import com.tencent.now.app.userinfomation.logic.ModifyUserInfoLimitLogic;
import com.tencent.now.app.userinfomation.logic.SelectHometownMgr;
import com.tencent.now.app.userinfomation.logic.UserCenterHelper;
import com.tencent.now.app.userinfomation.userpage.EditProfilePictureWallWidget;
import com.tencent.now.app.userinfomation.userpage.ModifyGroupNumber;
import com.tencent.now.app.userinfomation.userpage.SyncQQProfileActivity;
import com.tencent.now.app.userinfomation.widget.IphonePickerView;
import com.tencent.now.app.userinfomation.widget.PicUploader;
import com.tencent.now.app.userinfomation.widget.PicWallUploader;
import com.tencent.now.app.videoroom.logic.PersonalDataManager;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.pb.ProtocolProfileSvr;
import com.tencent.qui.CustomizedDialog;
import com.tencent.qui.NowDialogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Besides handling clicks, the activity is also a channel callback: onRecv, onError and onTimeout
 * share mLoading with the event subscribers, and each dismisses it before showing its result
 * toast.
 */
public class ModifySelfInfoActivity extends BaseProfileInfoActivity implements
    View.OnClickListener, OnCsError, OnCsRecv, OnCsTimeout {
  static final String TAG = "ModifySelfInfoActivity";
  protected String[] mSexMenu;
  protected SlidingDialogHelper mSlidingDialogHelper;
  /**
   * Set when the tag web page is launched so that the next onResume knows to refetch the profile;
   * onResume clears it again.
   */
  protected boolean mIsBackFromModifyLabel = false;
  // 绑定手机
  static final String URL_BIND_CELL_PHONE =
      "https://verify.example/mobile/verify_phone.html?_ha=0&_bid=2334&_type=huiyin";
  // 实名认证状态
  static final String URL_NOW_CONFIRM =
      "https://verify.example/mobile/verification_status.html?_ha=0&_bid=2334";
  // 标签
  static final String URL_MODIFY_LABEL =
      "https://tags.example/h5/tag/index.html?_bid=3841&_wv=16778245";
  // 编辑页面选择
  public static final int CODE_UPLOAD_PHOTO = 1;
  /**
   * Request codes for startActivityForResult, also used as the first report value in report() and
   * in the ModifyAccountEvent handler, so each number must stay unique across both uses.
   */
  public static final int CODE_NICK = 2;
  public static final int CODE_GROUP_NUMBER = 3;
  public static final int CODE_BIRTHDAY = 4;
  public static final int CODE_SEX = 5;
  public static final int CODE_RELATION = 6;
  public static final int CODE_SIGNATURE = 7;
  public static final int CODE_CITY = 8;
  public static final int CODE_MODIFY_SCHOOL = 9;
  public static final int CODE_MODIFY_JOB = 10;
  public static final int CODE_COMPANY = 11;
  public static final int CODE_MODIFY_LABELS = 12;
  public static final int CODE_MODIFY_HOBBY = 13;
  public static final int CODE_SHOW_LABELS = 14;
  public static final int CODE_SYNC_QQ_CARD = 15;

  //保存失败放弃修改时，关闭页面
  public static final int NEXT_STPE_BACK_PRESS = 1;
  //忽略修改的进行下一步动作
  public static final int NEXT_STPE_IGNORE = -1;

  /**
   * Holds the save-failure dialog so that a newer failure, or onDestroy, can dismiss the one still
   * on screen.
   */
  private CustomizedDialog mPicModifyDialog;

  private PicUploader mPicUploader;
  private boolean mPermissionGranted = false;
  protected DetailInfoModifier mInfoModifier = new DetailInfoModifier();
  /**
   * Becomes true as soon as saveImages runs, whether or not the save succeeds, so that a plain
   * back press still returns RESULT_OK to the caller.
   */
  private boolean mIsEverModified = false;
  /**
   * False between onStop and the next onResume; the ModifyAccountEvent handler checks it so that
   * result toasts are not shown while the screen is hidden.
   */
  private boolean isActivityShowing = true;
  /**
   * The resultCode of the most recent onActivityResult call, whatever the request was; finish()
   * turns a RESULT_OK here into the activity's own result.
   */
  private int mModifyResult = 0;
  /**
   * Loading dialog shared by the gender menu and the result callbacks, which dismiss it when any
   * answer arrives.
   */
  protected Dialog mLoading;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Reports the page visit, then ModifyUserInfoLimitLogic.init() prepares the album edit limit;
    // onDestroy pairs it with unInit().
    Falco.getService(IBeaconService.class).report("me", "information", "click");
    ModifyUserInfoLimitLogic.init();
    NewUserCenterInfo.GetPersonalInfoRsp rsp = PersonalDataManager.getInstance().getMineData();
    // When cached data exists it is drawn at once with the last flag false; the getUserInfo call
    // at the end of onCreate then redraws with fresh data and the flag true.
    if (rsp != null) {
      initData(rsp.err_code.get(), rsp.user_basic_info.get(), rsp.user_detail_info.get(), false);
    }
    // All three subscriptions are removed in onDestroy, and the subscriber fields they use are
    // initialised when the object is built, before onCreate runs.
    NotificationCenter.defaultCenter().subscriber(ConfirmStatusData.class, mConfirmStatusDataSubscriber);
    NotificationCenter.defaultCenter().subscriber(ModifyAccountEvent.class, mModifyAccountEventHandler);
    NotificationCenter.defaultCenter().subscriber(ModifyUserDetailInfoEvent.class, mModifyDetailInfoHandler);
    mProfile = (SimpleUserProfile) ProtocolContext.getInstance().getSystemObject(
        "user_service");
    mPicUploader = new PicWallUploader(this);
    // Upload progress uses LoadingDialogMgr, not mLoading, so the account and detail-info
    // callbacks never close the upload spinner.
    mPicUploader.setPicUploadListener(new PicUploader.PicUploadListener() {
      @Override
      public void onStart() {
        LoadingDialogMgr.showLoading(ModifySelfInfoActivity.this);
      }

      @Override
      public void onFinish(final boolean isSuccess, String errorMsg) {
        // Maps the upload outcome onto the same convention report() uses: RESULT_OK
        // is reported as 0, and anything else is reported as 1.
        report(CODE_UPLOAD_PHOTO, isSuccess ? RESULT_OK : RESULT_CANCELED);
        // The refetch and the result toast wait 3.5 seconds, and getUserInfo runs whether or not
        // the upload succeeded.
        ThreadCenter.postDefaultUITask(new Runnable() {
          @Override
          public void run() {
            LoadingDialogMgr.hideLoading();
            if (isSuccess) {
              UIUtil.showToast(getString(R.string.modify_avatar_succeed), false, 2);
              new ReportTask().setModule("profile")
                .setAction("success_add_photo").addKeyValue("obj1", 2).send();
            } else {
              UIUtil.showToast(R.string.modify_avatar_failed, false);
            }
            getUserInfo();
          }
        }, 3500);
      }
    });
    ((EditProfilePictureWallWidget)mPictureWall).setUploader(mPicUploader);
    mSexMenu = new String[] { getString(R.string.male), getString(R.string.female) };
    getUserInfo();
  }

  @Override
  protected void updateView() {
    super.updateView();
    // Scrolls the picture list to its last item, and only when the list is not empty, so a list of
    // 0 never scrolls to position -1.
    if (mImgUrlss.size() >= 1) {
      mPicListView.scrollToPosition(mImgUrlss.size() - 1);
    }
    //登录类型不为0时，不显示同步QQ资料这一项
    if (AppRuntime.getAccount().getLoginType() != 0) {
      mSyncQQCard.setVisibility(View.GONE);
    }
  }

  @Override
  protected void initView() {
    super.initView();
    setTitle(getString(R.string.modify_self_info_title));
    mAvatarView.setOnClickListener(this);
    mNickView.setOnClickListener(this);
    mCityView.setOnClickListener(this);
    mSignatureView.setOnClickListener(this);
    mSexView.setOnClickListener(this);
    mFansGroupNumberView.setOnClickListener(this);

    mBindCellPhone.setOnClickListener(this);// 绑定手机
    mNowConfirm.setOnClickListener(this);
    mNowLabel.setOnClickListener(this);
    mBirthDayItem.setOnClickListener(this);
    mMarriedItem.setOnClickListener(this);
    mConstellationItem.setOnClickListener(this);
    mSchoolItem.setOnClickListener(this);
    mJobItem.setOnClickListener(this);
    mCompanyItem.setOnClickListener(this);

    mPersonalLabelItem.setOnClickListener(this);
    mEmptyPersonalLabelItem.setOnClickListener(this);
    mGameLabelItem.setOnClickListener(this);
    mSportLabelItem.setOnClickListener(this);
    mStarLabelItem.setOnClickListener(this);
    mFilmLabelItem.setOnClickListener(this);
    mPlaceLabelItem.setOnClickListener(this);
    mFoodLabelItem.setOnClickListener(this);
    mBrandLabelItem.setOnClickListener(this);
    // The widget is given mImgUrlss itself, so processImgUrls changes the list the widget shows in
    // place.
    mPictureWall = new EditProfilePictureWallWidget(this, mPicListView, mImgUrlss);
    mPicListView.scrollToPosition(mImgUrlss.size() - 1);
  }

  @Override
  public void onPermissionGranted() {
    super.onPermissionGranted();
    mPermissionGranted = true;
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (mProfile != null) {
      mProfile.checkConfirmStatus();
    }
    // The refetch waits 1 second after returning from the tag page, and the flag is cleared at
    // once so that later resumes do not refetch again.
    if (mIsBackFromModifyLabel) {
      // 从修改标签的webview返回后需要更新数据
      ThreadCenter.postDefaultUITask(new Runnable() {
        @Override
        public void run() {
          getUserInfo();
        }
      }, 1000);
      mIsBackFromModifyLabel = false;
    }
    isActivityShowing = true;
  }

  /**
   * Builds the tag-editing web page URL from the category type and the item's current labels,
   * opens it for CODE_MODIFY_LABELS and marks the screen for a refetch on return. Type 0, used for
   * the personal label items, adds no type parameter.
   */
  protected void onLabelItemClick(UserCenterLabelItemView itemView, int type) {
    // 上报时类型1和2互换
    if (type == 2 || type == 3 || type == 1) {
      int tempType = type;
      if (type == 2) {
        tempType = 1;
      }
      if (type == 1) {
        tempType = 2;
      }
      new ReportTask().setModule("edit_instrest_page").
          setAction("click").addKeyValue("obj1", tempType).send();
    }
    StringBuilder url = new StringBuilder();
    url.append(URL_MODIFY_LABEL);
    // For example, type 7 with labels a and b adds "&type=7&tags=[\"a\",\"b\"]" to the base URL.
    // The labels are written as they are, with no escaping, and an empty or null label list adds
    // no tags parameter.
    if (type != 0) {
      url.append("&type=").append(type);
    }
    ArrayList<String> labels = itemView.getLabels();
    if (labels != null && labels.size() > 0) {
      int count = labels.size();
      url.append("&tags=[");
      for (int i = 0; i < count; i++) {
        String tag = labels.get(i);
        url.append("\"").append(tag).append("\"");
        if (i != count - 1) {
          url.append(",");
        }
      }
      url.append("]");
    }
    String targetUrl = url.toString();
    Intent intent = new Intent(ModifySelfInfoActivity.this, WebActivity.class);
    intent.putExtra("url", targetUrl);
    StartWebViewHelper.startInnerWebViewForResult(this, intent, CODE_MODIFY_LABELS);
    LogUtil.i(TAG, "onLabelItemClick: url=" + targetUrl);
    // Set after the page is started so that the coming onResume refetches the profile even when
    // the page returns no RESULT_OK.
    mIsBackFromModifyLabel = true;
  }

  /**
   * One listener is passed to every getUserInfo request; successful data replaces the manager's
   * cached copy and is redrawn with the flag true.
   */
  private PersonalDataManager.PersonalDataManagerListener mPersonalDataManagerListener =
      new PersonalDataManager.PersonalDataManagerListener() {
        @Override
        public void onDataReady(boolean result, NewUserCenterInfo.GetPersonalInfoRsp rsp) {
          // onDestroy sets this field to null, so a response that arrives after destruction
          // reaches this check and returns without touching the views.
          if (mPersonalDataManagerListener == null) {
            // 已销毁
            return;
          }
          LogUtil.i(TAG, "onDataReady: success = " + result);
          if (result) {
            PersonalDataManager.getInstance().setmMineUserData(rsp);
            if (rsp != null) {
              initData(rsp.err_code.get(), rsp.user_basic_info.get(), rsp.user_detail_info.get(), true);
            }
          }
        }
      };

  /**
   * Asks the manager for the signed-in user's own personal data; the answer arrives asynchronously
   * in mPersonalDataManagerListener.
   */
  private void getUserInfo() {
    PersonalDataManager.getInstance().requestData(1, 1,
        AppRuntime.getAccount().getUid(), 0,
        mPersonalDataManagerListener);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Stored before the switch, so every request code, even one the switch ignores, decides what
    // finish() will return.
    mModifyResult = resultCode;
    switch (requestCode) {
      case CODE_SHOW_LABELS:
        break;
      // These four codes share one branch: on RESULT_OK it refreshes the city summary from
      // SelectHometownMgr, then the break leads to the report call at the end of the method.
      case CODE_NICK:
      case CODE_GROUP_NUMBER:
      case CODE_SIGNATURE:
      case CODE_CITY:
        if (resultCode == RESULT_OK) {
          mCityView.summary.setText(SelectHometownMgr.getDesc("-"));
        }
        break;
      // These report here and then return, which gives the same report as the shared call at the
      // end would.
      case CODE_MODIFY_SCHOOL:
      case CODE_MODIFY_JOB:
      case CODE_COMPANY:
        report(requestCode, resultCode);
        return;
      // On RESULT_OK the profile is refetched after 1 second; the case then continues into the
      // album handling below, as its existing comment says.
      case CODE_MODIFY_LABELS:
        if (resultCode == RESULT_OK) {
          ThreadCenter.postDefaultUITask(new Runnable() {
            @Override
            public void run() {
              getUserInfo();
            }
          }, 1000);
        }
        // 继续执行下面的相册结果处理
      case PicUploader.CODE_AVATAR: {
        // Only RESULT_OK is acted on. A user with the privilege either gets a confirm dialog,
        // which forwards the result only when its second button is pressed, or gets a one-button
        // notice that forwards nothing. A user without the privilege has the result forwarded
        // directly to the uploader.
        if (resultCode == RESULT_OK) {
          //有达人权限时，相册修改次数受限
          if (PrivilegeDataController.getInstance().hasNowPrivilege()) {
            //没达到修改上限，进入再次确定弹窗
            if (ModifyUserInfoLimitLogic.canModifyAlbum()) {
              NowDialogUtil.createDialog(this, null, "\u4fee\u6539\u8d44\u6599\u540e\uff0c\u9700\u91cd\u65b0\u8fdb\u884c\u8fbe\u4eba\u5ba1\u6838", "\u53d6\u6d88", "\u4fdd\u5b58\u5e76\u91cd\u5ba1",
                  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      /**no-op**/
                    }
                  }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      // The flag is set before the uploader gets the result, so the limit logic
                      // counts this edit even if the upload later fails.
                      ModifyUserInfoLimitLogic.hasModifyAlbum = true;
                      mPicUploader.onActivityResult(requestCode, resultCode, data);
                    }
                  }).show();
              return;
            } else { // 达到修改上限，进入上限弹窗提醒
              NowDialogUtil.createOneBtnDialog(this,
                  "",
                  "\u76f8\u518c\u6bcf\u6708\u6700\u591a\u652f\u6301\u4fee\u65394\u6b21\uff0c\u672c\u6708\u5df2\u8d85\u8fc7\u6b21\u6570",
                  "\u77e5\u9053\u4e86",
                  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                  }).show();
              return;
            }
          }
          //没有加限制，正常进入逻辑
          mPicUploader.onActivityResult(requestCode, resultCode, data);
        }
        return;
      }
      // Camera and album results go straight to the uploader, with no privilege or limit check,
      // and only on RESULT_OK.
      case PicUploader.CODE_CAMERA:
      case PicUploader.CODE_ALBUM:
        if (resultCode == RESULT_OK) {
          mPicUploader.onActivityResult(requestCode, resultCode, data);
        }
        return;
      default:
        return;
    }
    // Reached only through the break statements, meaning CODE_SHOW_LABELS and the four
    // nick/group/signature/city codes.
    report(requestCode, resultCode);
  }

  /**
   * Sends request code and outcome to the report service, 0 for RESULT_OK and 1 for anything else;
   * request code 0 is never reported.
   */
  private void report(int requestCode, int resultCode) {
    if (requestCode == 0) {
      return;
    }
    Falco.getService(IBeaconService.class).report("me", "information", "edit",
        Param.build(requestCode, resultCode == RESULT_OK ? 0 : 1));
  }

  @Override
  public void onDestroy() {
    // Releases what onCreate set up: it ends the limit logic, cuts off late profile responses,
    // removes the three subscriptions and dismisses every dialog this screen may own before
    // calling super.
    ModifyUserInfoLimitLogic.unInit();
    mPersonalDataManagerListener = null;
    NotificationCenter.defaultCenter().unsubscribe(ModifyAccountEvent.class, mModifyAccountEventHandler);
    NotificationCenter.defaultCenter().unsubscribe(ConfirmStatusData.class, mConfirmStatusDataSubscriber);
    NotificationCenter.defaultCenter().unsubscribe(ModifyUserDetailInfoEvent.class, mModifyDetailInfoHandler);
    if (mSlidingDialogHelper != null) {
      mSlidingDialogHelper.dismissDialog();
    }
    LoadingDialogMgr.hideLoading();
    if (null != mPicModifyDialog && mPicModifyDialog.isShowing()) {
      mPicModifyDialog.dismiss();
    }
    //如果离开个人资料页面，更新下权限状态
    if (PrivilegeDataController.getInstance().hasNowPrivilege()) {
      PrivilegeDataController.getInstance().queryMyPrivilege();
    }
    super.onDestroy();
  }

  /**
   * Zero-based picker positions shared by the date adapter, the pick listener and the confirm
   * handler: year = mYearIndex + MIN_YEAR, month = mMonthIndex + 1, day = mDayIndex + 1.
   */
  int mMonthIndex;
  int mDayIndex;
  int mYearIndex;
  static final int MIN_YEAR = 1896;
  /**
   * Only a starting value: the birthday click sets it to the current year before the picker is
   * built, and the year column's row count depends on it.
   */
  int mCurrentYear = 2015;
  int mCurrentMonth;
  int mCurrentDay;

  /**
   * Supplies the three birthday columns. Year rows run from MIN_YEAR through mCurrentYear
   * inclusive, months are fixed at 12, and the day count follows the selected year and month.
   */
  private IphonePickerView.PickerViewAdapter mDateAdapter =
      new IphonePickerView.PickerViewAdapter() {

        @Override
        public int getRowCount(int column) {
          int days = 0;
          switch (column) {
            case 0:
              days = mCurrentYear - MIN_YEAR + 1;
              break;
            case 1:
              days = 12;
              break;
            case 2:
              // Setting the day to 1 keeps Calendar from rolling into the next month when today's
              // date is past the selected month's end, for example the 31st with February chosen.
              // getActualMaximum then gives 28, 29, 30 or 31, and a February in a leap year gives
              // 29.
              Calendar calendar = Calendar.getInstance();
              calendar.set(Calendar.YEAR, mYearIndex + MIN_YEAR);
              calendar.set(Calendar.MONTH, mMonthIndex);
              calendar.set(Calendar.DAY_OF_MONTH, 1);
              days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
              break;
          }
          return days;
        }

        @Override
        public String getText(int column, int which) {
          String s = "";
          switch (column) {
            case 0:
              // Row index plus the base value, followed by a unit suffix: year row 94 shows 1990,
              // and month or day row 0 shows 1.
              s = (which + MIN_YEAR) + "\u5e74";
              break;
            case 1:
              s = (which + 1) + "\u6708";
              break;
            case 2:
              s = (which + 1) + "\u65e5";
              break;
          }
          return s;
        }

        @Override
        public int getColumnCount() {
          return 3;
        }
      };

  @Override
  public void onBackPressed() {
    // Unsaved picture-wall changes are saved first, with NEXT_STPE_BACK_PRESS. On success the
    // action below shows a spinner for 1 second, then sets RESULT_OK and finishes. On failure the
    // handler's dialog decides whether the screen closes.
    if (((EditProfilePictureWallWidget)mPictureWall).isModified()) {
      saveImages(NEXT_STPE_BACK_PRESS, new Runnable() {
        @Override
        public void run() {
          LoadingDialogMgr.showLoading();
          ThreadCenter.postDefaultUITask(new Runnable() {
            @Override
            public void run() {
              LoadingDialogMgr.hideLoading();
              UIUtil.showToast(getString(R.string.modify_succeed), false, 2);
              setResult(RESULT_OK);
              finish();
            }
          }, 1000);
        }
      });
    } else {
      // No pending picture changes: RESULT_OK is returned only if a save was ever attempted on
      // this screen.
      if (mIsEverModified) {
        setResult(RESULT_OK);
      }
      super.onBackPressed();
    }
  }

  /**
   * Reports the add-photo click, then opens the avatar operation dialog once any pending
   * picture-wall changes have been saved.
   */
  public void onUploadPicButtonClick() {
    new ReportTask().setModule("profile")
        .setAction("click_add_photo").addKeyValue("obj1", 2).send();
    checkImageModifyBeforeNextAction(new Runnable() {
      @Override
      public void run() {
        mPicUploader.openAvatarOperationDialog();
      }
    });
  }

  @Override
  protected void processImgUrls(NewUserCenterInfo.UserDetailInfo info) {
    if (info.pic_urls.has()) {
      List<String> urls = info.pic_urls.get();
      mImgUrlss.clear();
      mImgUrlss.addAll(urls);
      if (!TextUtils.isEmpty(mAvatar)) {
        mImgUrlss.add(0, mAvatar);
      }
    } else {
      mImgUrlss.clear();
      if (!TextUtils.isEmpty(mAvatar)) {
        mImgUrlss.add(0, mAvatar);
      }
    }
  }

  //nextStep 和 nextAction 随修改结果事件回传，保存成功后执行 nextAction
  private void saveImages(int nextStep, final Runnable nextAction) {
    // Splits mImgUrlss into head image (index 0) and the remaining pictures and sends both through
    // modifyDetailImages. nextStep and nextAction come back with the result event. The list must
    // not be empty, or remove(0) throws.
    mIsEverModified = true;
    if (((EditProfilePictureWallWidget)mPictureWall).isHeadModified()) {
      ArrayList<String> cpImgs = new ArrayList(mImgUrlss);
      cpImgs.remove(0);
      String headUrl = mImgUrlss.get(0);
      // When no "/80" is found after the first character, "80" is put after the last slash:
      // "host/pic/" becomes "host/pic/80".
      if (headUrl.lastIndexOf("/80") <= 0) {
        int index = headUrl.lastIndexOf("/");
        if (index > 0) {
          headUrl = headUrl.substring(0, index + 1)
              + "80" + headUrl.substring(index + 1, headUrl.length());
        }
      }
      List<String> newImgs = new ArrayList<String>(cpImgs.size());
      // Each remaining URL loses the "80" after its last "/80?" or, failing that, its last "/80":
      // "h/p/80?x" becomes "h/p/?x" and "h/p/80" becomes "h/p/"; other URLs pass through
      // unchanged.
      for (String imgUrl : cpImgs) {
        int index = imgUrl.lastIndexOf("/80?");
        if (index > 0) {
          newImgs.add(imgUrl.substring(0, index + 1) + imgUrl.substring(index + 3));
        } else {
          index = imgUrl.lastIndexOf("/80");
          if (index > 0) {
            newImgs.add(imgUrl.substring(0, index + 1) + imgUrl.substring(index + 3));
          } else {
            newImgs.add(imgUrl);
          }
        }
      }
      mInfoModifier.modifyDetailImages(headUrl, null, newImgs, nextStep, nextAction);
    } else {
      // With the head unchanged, null is sent for the head and only the pictures after index 0 are
      // sent, without the "/80" rewriting.
      ArrayList<String> cpImgs = new ArrayList(mImgUrlss);
      cpImgs.remove(0);
      mInfoModifier.modifyDetailImages(null, null, cpImgs, nextStep, nextAction);
    }
  }

  /**
   * Appends a space and an 18dp image span to the verification subtitle; the span covers all 7
   * characters of its placeholder text, so the icon shows in place of that text. Each call appends
   * another icon, which is why the caller clears the subtitle first, and a null drawable is
   * ignored.
   */
  public void addConfirmIcon(Drawable confirmIcon) {
    if (confirmIcon == null) {
      return;
    }
    // Size and top padding are set only when the subtitle is not yet visible, so they are applied
    // once until something hides it again.
    if (mNowConfirm.subtitle.getVisibility() != View.VISIBLE) {
      mNowConfirm.subtitle.setVisibility(View.VISIBLE);
      mNowConfirm.subtitle.setTextSize(20);
      mNowConfirm.subtitle.setPadding(0, DeviceManager.dip2px(AppRuntime.getContext(), 2), 0, 0);
    }
    int size = DeviceManager.dip2px(AppRuntime.getContext(), 18);
    confirmIcon.setBounds(0, 0, size, size);
    SpannableString spanString = new SpannableString("confirm");
    ImageSpan span = new ImageSpan(confirmIcon, ImageSpan.ALIGN_BASELINE);
    spanString.setSpan(span, 0, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    mNowConfirm.subtitle.append(" ");
    mNowConfirm.subtitle.append(spanString);
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    // Nearly every branch is wrapped in checkImageModifyBeforeNextAction, so unsaved picture-wall
    // changes are saved first and the click's action runs only after a successful save.
    if (id == R.id.avatar) {
      checkImageModifyBeforeNextAction(new Runnable() {
        @Override
        public void run() {
          mPicUploader.openAvatarOperationDialog();
        }
      });
    } else if (id == R.id.nick) {
      checkImageModifyBeforeNextAction(new Runnable() {
        @Override
        public void run() {
          startActivityForResult(
              new Intent(ModifySelfInfoActivity.this, ModifyNickActivity.class)
                  .putExtra("nick", mNick), CODE_NICK);
        }
      });
    } else if (id == R.id.amsi_group_number_iv) {
      checkImageModifyBeforeNextAction(new Runnable() {
        @Override
        public void run() {
          startActivityForResult(ModifyGroupNumber.makeIntent(ModifySelfInfoActivity.this, mGroupNumber), CODE_GROUP_NUMBER);
        }
      });
    } else if (id == R.id.signature) {
      checkImageModifyBeforeNextAction(new Runnable() {
        @Override
        public void run() {
          startActivityForResult(
              new Intent(ModifySelfInfoActivity.this, ModifySignatureActivity.class)
                  .putExtra("signature", mSignature), CODE_SIGNATURE);
        }
      });
    } else if (id == R.id.company) {
      checkImageModifyBeforeNextAction(new Runnable() {
        @Override
        public void run() {
          new ReportTask().setModule("edit_base_page").setAction("click").addKeyValue("obj1", 3).send();
          startActivityForResult(
              new Intent(ModifySelfInfoActivity.this, ModifyCompanyActivity.class)
                  .putExtra("company", mCompany), CODE_COMPANY);
        }
      });
    } else if (id == R.id.birth_day) {
      checkImageModifyBeforeNextAction(new Runnable() {
        @Override
        public void run() {
          Calendar calendar = Calendar.getInstance();
          // Set before the finishing check and again below, so the year column counts up to this
          // year.
          mCurrentYear = calendar.get(Calendar.YEAR);
          if (isFinishing()) {
            return;
          }
          final boolean[] birthdayModified = { false };
          Activity ctx = ModifySelfInfoActivity.this;
          LayoutInflater inflater = LayoutInflater.from(ctx);
          final IphonePickerView pickerView =
              (IphonePickerView) inflater.inflate(R.layout.qq_layout_iphone_picker_view, null);
          pickerView.initialize(mDateAdapter);
          final PopupWindow dialog =
              new PopupWindow(pickerView, ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT, true);

          dialog.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
          // 生日解析失败时默认选中1990年1月1日
          int yearIndex = 94;
          int monthIndex = 0;
          int dayIndex = 0;
          try {
            // mBirthDayStr holds the packed value in decimal: "130416897" unpacks to year
            // 130416897 >>> 16 = 1990, month (0x0100 >>> 8) - 1 = index 0 and day 1 - 1 = index 0.
            int birth = Integer.parseInt(mBirthDayStr);
            yearIndex = (birth >>> (8 * 2)) - MIN_YEAR;
            monthIndex = ((birth & 0xff00) >>> (8)) - 1;
            dayIndex = (birth & 0xff) - 1;
            // The shared indexes change only when parsing succeeds. After a NumberFormatException
            // the picker still opens at the default positions, but the day count comes from
            // whatever mYearIndex and mMonthIndex held before.
            mYearIndex = yearIndex;
            mMonthIndex = monthIndex;
            mDayIndex = dayIndex;
          } catch (NumberFormatException e) {
            LogUtil.printStackTrace(e);
          }
          calendar.setTimeInMillis(System.currentTimeMillis());
          mCurrentYear = calendar.get(Calendar.YEAR);
          mCurrentMonth = calendar.get(Calendar.MONTH) + 1;
          mCurrentDay = calendar.get(Calendar.DATE);

          pickerView.setPickListener(new IphonePickerView.IphonePickListener() {
            @Override
            public void onItemSelected(int column, int which) {
              switch (column) {
                case 0:
                  mYearIndex = which;
                  break;
                case 1:
                  mMonthIndex = which;
                  break;
                case 2:
                  mDayIndex = which;
                  break;
              }
              // The day column's row count depends on year and month, so changing either redraws
              // column 2.
              if (pickerView != null && (column == 0 || column == 1)) {
                pickerView.notifyDataSetChange(2);
              }
            }

            @Override
            public void onConfirmBtClicked() {
              if (dialog != null && dialog.isShowing()) {
                // 修改生日
                int year = mYearIndex + MIN_YEAR;
                int month = mMonthIndex + 1;
                int day = mDayIndex + 1;
                // Year takes the bits above 16, month bits 8 to 15 and day the low 8 bits: 1990,
                // 1, 1 packs to 130416640 | 256 | 1 = 130416897.
                int birthday = (year << (8 * 2)) | (month << 8) | day;
                // Compared as a decimal string with the stored value, so choosing the current
                // birthday again sends nothing and does not report.
                if (!String.valueOf(birthday).equals(mBirthDayStr)) {
                  new ReportTask().setModule("edit_base_page").setAction("finish").
                      addKeyValue("obj1", 1).send();
                  saveBirthday(birthday);
                  String value =
                      UserCenterHelper.calculateAgeAndConstellation(year, month, day);
                  mBirthDayItem.summary.setText(value);
                  birthdayModified[0] = true;
                }
                dialog.dismiss();
              }
            }
          });
          // Selections are applied after the listener is set, using the parsed indexes or the
          // defaults.
          pickerView.setSelection(0, yearIndex);
          pickerView.setSelection(1, monthIndex);
          pickerView.setSelection(2, dayIndex);
          dialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
          });
          // The popup is focusable and shown at the bottom of the birthday item's parent view.
          dialog.showAtLocation((View) mBirthDayItem.getParent(), Gravity.BOTTOM, 0, 0);
          new ReportTask().setModule("edit_base_page").setAction("click").addKeyValue("obj1", 1).send();
        }
      });
    } else if (id == R.id.sex) {
      checkImageModifyBeforeNextAction(new Runnable() {
        @Override
        public void run() {
          // One helper is reused; a second click first dismisses the menu that is still open
          // before showing a new one.
          if (mSlidingDialogHelper == null) {
            mSlidingDialogHelper = new SlidingDialogHelper();
          } else {
            mSlidingDialogHelper.dismissDialog();
          }
          mSlidingDialogHelper.createAndShowDialogUseHYStyle(getFragmentManager(), mSexMenu,
              mSexMenuItemClickListener);
        }
      });
    } else if (id == R.id.married) {
      checkImageModifyBeforeNextAction(new Runnable() {
        @Override
        public void run() {
          // The dialog is opened at the stored status minus 1, because of the slot noted in the
          // trailing comment.
          BaseWheelSlidingDialog dialog =
              new MarriedWheelSlidingDialog(mMarriedStr - 1);// 前面占位了一位
          dialog.setSelectListener(new BaseWheelSlidingDialog.WheelSelectListener() {
            @Override
            protected void onCancel() {
            }

            @Override
            public void onOk(final String text) {
              if (mProfile != null) {
                // The original index is read from the summary text currently on screen; a request
                // is sent only when the choice differs from it and is not -1.
                int origindex =
                    MarriedWheelSlidingDialog.getIndex(mMarriedItem.summary.getText().toString().trim());
                final int index = MarriedWheelSlidingDialog.getIndex(text);
                if (origindex != index && index != -1) {
                  mInfoModifier.modifyDetailInfo(null, null, DetailInfoModifier.INVALID_VALUE,
                      index, DetailInfoModifier.INVALID_VALUE, null, null, DetailInfoModifier.ACTION_MARRIED);
                }
              }
            }
          });
          dialog.show(getFragmentManager(), "married_sliding_dialog");
        }
      });
    } else if (id == R.id.city) {
      checkImageModifyBeforeNextAction(new Runnable() {
        @Override
        public void run() {
          new ReportTask().setModule("edit_base_page").setAction("click").addKeyValue("obj1", 2).send();

          startActivityForResult(new Intent(ModifySelfInfoActivity.this, LocationSelectActivity.class)
              .putExtra("action", 2).putExtra("uin", mSelfUin), CODE_CITY);
        }
      });
    } else if (id == R.id.constellation) {
      checkImageModifyBeforeNextAction(new Runnable() {
        @Override
        public void run() {
          BaseWheelSlidingDialog dialog =
              new ConstellationWheelSlidingDialog(mConstellation - 1);
          dialog.setSelectListener(new BaseWheelSlidingDialog.WheelSelectListener() {
            @Override
            public void onOk(final String text) {
              if (mProfile != null) {
                // Unlike marital status, any valid choice is sent, even one equal to the current
                // constellation.
                final int index = ConstellationWheelSlidingDialog.getIndex(text);
                if (index != -1) {
                  mInfoModifier.modifyDetailInfo(null, null, DetailInfoModifier.INVALID_VALUE, DetailInfoModifier.INVALID_VALUE,
                      index, null, null, DetailInfoModifier.ACTION_CONSTELLATION);
                }
              }
            }
          });
          dialog.show(getFragmentManager(), "constellatio_sliding_dialog");
        }
      });
    } else if (id == R.id.bind_cellphone) {
      checkImageModifyBeforeNextAction(new Runnable() {
        @Override
        public void run() {
          StartWebViewHelper.startInnerWebView(ModifySelfInfoActivity.this, new Intent(
              ModifySelfInfoActivity.this, WebActivity.class).putExtra("url",
              URL_BIND_CELL_PHONE));
        }
      });
      // The report is sent on every click, before or without the deferred page opening.
      new ReportTask().setModule("authentication_live_phone").setAction("click").send();
    } else if (id == R.id.now_confirm) {
      checkImageModifyBeforeNextAction(new Runnable() {
        @Override
        public void run() {
          StartWebViewHelper.startInnerWebView(ModifySelfInfoActivity.this, new Intent(
              ModifySelfInfoActivity.this, WebActivity.class).putExtra("url", URL_NOW_CONFIRM));
        }
      });
      new ReportTask().setModule("authentication_live_now").setAction("click").send();
    } else if (id == R.id.now_label) {
      checkImageModifyBeforeNextAction(new Runnable() {
        @Override
        public void run() {
          Intent intent = new Intent(ModifySelfInfoActivity.this, LabelConfigActivity.class);
          startActivityForResult(intent, CODE_SHOW_LABELS);
        }
      });
      new ReportTask().setModule("authentication_live_label").setAction("click").send();
    } else if (id == R.id.personal_label_empty_item || id == R.id.personal_label_item) {
      checkImageModifyBeforeNextAction(new Runnable() {
        @Override
        public void run() {
          onLabelItemClick(mPersonalLabelItem, 0);
        }
      });
    } else if (id == R.id.game_label_item) {
      checkImageModifyBeforeNextAction(new Runnable() {
        @Override
        public void run() {
          onLabelItemClick(mGameLabelItem, 7);
        }
      });
    } else if (id == R.id.sport_label_item) {
      checkImageModifyBeforeNextAction(new Runnable() {
        @Override
        public void run() {
          onLabelItemClick(mSportLabelItem, 4);
        }
      });
    } else if (id == R.id.star_label_item) {
      checkImageModifyBeforeNextAction(new Runnable() {
        @Override
        public void run() {
          onLabelItemClick(mStarLabelItem, 6);
        }
      });
    } else if (id == R.id.film_label_item) {
      checkImageModifyBeforeNextAction(new Runnable() {
        @Override
        public void run() {
          onLabelItemClick(mFilmLabelItem, 5);
        }
      });
    } else if (id == R.id.place_label_item) {
      checkImageModifyBeforeNextAction(new Runnable() {
        @Override
        public void run() {
          onLabelItemClick(mPlaceLabelItem, 1);
        }
      });
    } else if (id == R.id.food_label_item) {
      checkImageModifyBeforeNextAction(new Runnable() {
        @Override
        public void run() {
          onLabelItemClick(mFoodLabelItem, 2);
        }
      });
    } else if (id == R.id.brand_label_item) {
      checkImageModifyBeforeNextAction(new Runnable() {
        @Override
        public void run() {
          onLabelItemClick(mBrandLabelItem, 3);
        }
      });
    } else if (id == R.id.school) {
      checkImageModifyBeforeNextAction(new Runnable() {
        @Override
        public void run() {
          Intent intent = new Intent(ModifySelfInfoActivity.this, ModifySchoolActivity.class);
          startActivityForResult(intent, CODE_MODIFY_SCHOOL);
        }
      });
    } else if (id == R.id.job) {
      checkImageModifyBeforeNextAction(new Runnable() {
        @Override
        public void run() {
          Intent intent = new Intent(ModifySelfInfoActivity.this, ModifyJobActivity.class);
          intent.putExtra("jobId", mJobId);
          startActivityForResult(intent, CODE_MODIFY_JOB);
        }
      });
    } else if (id == R.id.sync_qq_card) {
      checkImageModifyBeforeNextAction(new Runnable() {
        @Override
        public void run() {
          enterSyncQQActivity();
        }
      });
      new ReportTask().setModule("profile").setAction("click_load_qq").send();
    }
  }

  //如果有图片被修改过，保存之后再做next action
  private void checkImageModifyBeforeNextAction(final Runnable nextAction) {
    // Runs nextAction at once when the picture wall is unchanged. Otherwise it saves with
    // NEXT_STPE_IGNORE and the success event runs the wrapper below, which waits 3.5 seconds,
    // refetches, then runs nextAction. After a failed save nextAction never runs.
    if (((EditProfilePictureWallWidget)mPictureWall).isModified()) {
      saveImages(NEXT_STPE_IGNORE, new Runnable() {
        @Override
        public void run() {
          ThreadCenter.postDefaultUITask(new Runnable() {
            @Override
            public void run() {
              getUserInfo();
              nextAction.run();
            }
          }, 3500);
        }
      });
    } else {
      nextAction.run();
    }
  }

  /**
   * Result of DetailInfoModifier requests. Result 0 publishes the new head when it changed and
   * runs the action carried by the event. Any other result replaces the failure dialog and shows
   * the event's message or a generic one.
   */
  private Subscriber<ModifyUserDetailInfoEvent> mModifyDetailInfoHandler =
      new Subscriber<ModifyUserDetailInfoEvent>() {
        @Override
        public void onEvent(final ModifyUserDetailInfoEvent event) {
          LogUtil.i(TAG, "result=" + event.result);
          if (isFinishing()) {
            return;
          }
          if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
          }
          // On failure nextAction is dropped, so a click deferred by
          // checkImageModifyBeforeNextAction is abandoned.
          if (event.result == 0) {
            if (event.isHeadmodified) {
              NotificationCenter.defaultCenter().publish(new SelfHeadChangeEvent(mAvatar));
            }
            if (event.nextAction != null) {
              event.nextAction.run();
            }
          } else {
            if (mPicModifyDialog != null) {
              mPicModifyDialog.dismiss();
            }
            mPicModifyDialog = NowDialogUtil.createDialog(ModifySelfInfoActivity.this, null,
                getString(R.string.not_save_pics), getString(R.string.give_up_modify),
                getString(R.string.buttonOK),
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    // Only a save started by the back press closes the screen from the give-up
                    // button; with NEXT_STPE_IGNORE the dialog just closes.
                    if (event.nextStep == NEXT_STPE_BACK_PRESS) {
                      finish();
                    }
                  }
                }, new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                  }
                });
            mPicModifyDialog.setCancelable(true);
            mPicModifyDialog.show();
            UIUtil.showToast(TextUtils.isEmpty(event.errorMsg) ? getString(R.string.modify_failed) : event.errorMsg, false, 0);
          }
        }
      };

  /**
   * Result of account field edits. Actions 3, 4 and 5 are reported with the birthday, sex and
   * relation codes, as 0 for success and 1 otherwise. Any other action is not reported.
   */
  private Subscriber<ModifyAccountEvent> mModifyAccountEventHandler =
      new Subscriber<ModifyAccountEvent>() {
        @Override
        public void onEvent(final ModifyAccountEvent ev) {
          int delay = 0;
          LogUtil.i(TAG, "ModifyAccountEvent result = " + ev.result + " action = " + ev.action);
          if (isFinishing()) {
            return;
          }
          if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
          }
          Param param = null;
          switch (ev.action) {
            case 3:
              if (ev.result == 0) {
                param = Param.build(CODE_BIRTHDAY, 0);
              } else {
                param = Param.build(CODE_BIRTHDAY, 1);
              }
              break;
            case 4:
              if (ev.result == 0) {
                param = Param.build(CODE_SEX, 0);
              } else {
                param = Param.build(CODE_SEX, 1);
              }
              break;
            case 5:
              if (ev.result == 0) {
                param = Param.build(CODE_RELATION, 0);
              } else {
                param = Param.build(CODE_RELATION, 1);
              }
              break;
          }
          if (param != null) {
            Falco.getService(IBeaconService.class).report("me", "information", "edit", param);
          }
          // A successful birthday, gender or relation edit waits 1000 ms before the refetch and
          // toast; any other action runs on the next UI turn with delay 0.
          if (ev.result == 0) {
            if (ev.action == 4 ||
                ev.action == 5 ||
                ev.action == 3) {
              delay = 1000;
            }
            ThreadCenter.postDefaultUITask(new Runnable() {
              @Override
              public void run() {
                getUserInfo();
                if (isActivityShowing) {
                  UIUtil.showToast(getString(R.string.modify_succeed), false, 2);
                }
              }
            }, delay);
          } else {
            if (isActivityShowing) {
              UIUtil.showToast(TextUtils.isEmpty(ev.errorMsg) ? getString(R.string.modify_failed) :ev.errorMsg,  false, 0);
            }
          }
        }
      };
  /**
   * Updates the phone and identity verification rows; a null notice or one without success leaves
   * them unchanged.
   */
  private Subscriber<ConfirmStatusData> mConfirmStatusDataSubscriber =
      new Subscriber<ConfirmStatusData>() {
        @Override
        public void onEvent(ConfirmStatusData notice) {
          if (notice != null && notice.success) {
            if (notice.cellPhoneConfirm) {
              // Only an 11-character number is masked, keeping the first 3 and last 4 characters:
              // "abcdefghijk" shows "abc****hijk". Other lengths keep the previous summary.
              if (!TextUtils.isEmpty(notice.cellPhoneNumber)  && notice.cellPhoneNumber.length() == 11) {
                String priString = notice.cellPhoneNumber.substring(0, 3);
                String lastString = notice.cellPhoneNumber.substring(7, 11);
                mBindCellPhone.summary.setText(priString + "****" + lastString);
              }
              // Once the phone is verified the row stops responding to clicks, including the
              // listener set in initView.
              mBindCellPhone.setOnClickListener(null);
              mBindCellPhone.setClickable(false);
            } else {
              mBindCellPhone.summary.setText(getString(R.string.bind_immediately));
            }
            if (notice.idCardConfirm) {
              mNowConfirm.summary.setText(getString(R.string.confirm_finish));
              mNowConfirm.subtitle.setText("");
              // The subtitle is cleared just before, so the icon added here is the only content.
              addConfirmIcon(getResources().getDrawable(R.drawable.id_card_confirm));
            } else {
              mNowConfirm.summary.setText(getString(R.string.confirm_immediately));
              mNowConfirm.subtitle.setVisibility(View.GONE);
            }
          }
        }
      };
  private SlidingDialog.ItemClick mSexMenuItemClickListener = new SlidingDialog.ItemClick() {
    // True when the choice differs from the gender shown: with the summary showing male, position
    // 0 gives true != true = false (no change) and position 1 gives true != false = true.
    private boolean isModifySex(int sex) {
      return (getString(R.string.male)
          .equals(mSexView.summary.getText().toString()) ? true : false) != (sex == 0) ? true : false;
    }

    @Override
    public void onItemClick(int itemPos) {
      LogUtil.i(TAG, "modify sex");
      if (mLoading != null && mLoading.isShowing()) {
        mLoading.dismiss();
      }
      // Positions outside 0 and 1 are ignored; a real change shows mLoading and sends 1 for
      // position 0 and 2 for position 1.
      if (itemPos == 0 || itemPos == 1) {
        if (!isModifySex(itemPos)) {
          LogUtil.i(TAG, "no modify sex");
          return;
        }
        mLoading = UIUtil.showLoading(ModifySelfInfoActivity.this, false);
        saveGender((itemPos == 0) ? 1 : 2);
      }
    }
  };

  private void enterSyncQQActivity() {
    Intent intent = new Intent(this, SyncQQProfileActivity.class);
    // Passes 12 minus the current picture count, so 5 URLs, the avatar included, send 7.
    intent.putExtra("current_img_count", 12 - mImgUrlss.size());
    startActivityForResult(intent, CODE_SYNC_QQ_CARD);
  }

  private void saveGender(int sex) {
    // Only the gender value is real; DetailInfoModifier.INVALID_VALUE fills the other numeric
    // fields.
    mInfoModifier.modifyDetailInfo(null, null, sex, DetailInfoModifier.INVALID_VALUE, DetailInfoModifier.INVALID_VALUE, null, null,
        DetailInfoModifier.ACTION_GENDER);
  }

  private void saveBirthday(int birthDay) {
    // Sends age and constellation derived from the packed birthday's decimal string, with the
    // packed value written in hexadecimal.
    mInfoModifier
        .modifyDetailInfo(null, null, DetailInfoModifier.INVALID_VALUE, String.valueOf(UserCenterHelper.getAge(String.valueOf(birthDay))),
            Integer.toHexString(birthDay), DetailInfoModifier.INVALID_VALUE, DetailInfoModifier.INVALID_VALUE,
            UserCenterHelper.getConstellation(String.valueOf(birthDay)), null, null, null,
            DetailInfoModifier.ACTION_AGE);
  }

  /**
   * Used for channel errors and, through onTimeout, for timeouts; it does nothing once the
   * activity is finishing, otherwise it closes mLoading and shows the generic failure toast.
   */
  @Override
  public void onError(int error, String errorMsg) {
    LogUtil.i(TAG, "onError msg=" + errorMsg);
    if (isFinishing()) {
      return;
    }
    if (mLoading != null && mLoading.isShowing()) {
      mLoading.dismiss();
    }
    UIUtil.showToast(getString(R.string.modify_failed), false, 0);
  }

  @Override
  public void onRecv(byte[] buf) {
    LogUtil.i(TAG, "onRecv");
    if (isFinishing()) {
      return;
    }
    if (mLoading != null && mLoading.isShowing()) {
      mLoading.dismiss();
    }
    // Result 0 refetches and shows success. A nonzero result and a parse failure both end at the
    // network-failure toast below.
    ProtocolProfileSvr.SetFriendUserProfileRsp setFriendUserProfileRsp =
        new ProtocolProfileSvr.SetFriendUserProfileRsp();
    try {
      setFriendUserProfileRsp.mergeFrom(buf);
      int result = setFriendUserProfileRsp.result.get();
      LogUtil.i(TAG, "modify result=" + result);
      if (result == 0) {
        getUserInfo();
        UIUtil.showToast(getString(R.string.modify_succeed), false, 2);
        return;
      }
    } catch (InvalidProtocolBufferMicroException e) {
      LogUtil.printStackTrace(e);
    }
    UIUtil.showToast(getString(R.string.network_failed), false, 0);
  }

  @Override
  public void onTimeout() {
    // Timeouts are handled as error 1 with no message; onError only logs the message.
    onError(1, null);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // A request with no permissions or no results is ignored; otherwise the uploader receives it.
    if (grantResults.length == 0 || permissions.length == 0) {
      return;
    }
    mPicUploader.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  protected void onStop() {
    // Lets the uploader react to the stop, and clearing the flag stops the ModifyAccountEvent
    // handler from showing toasts while hidden.
    mPicUploader.onActivityStop();
    isActivityShowing = false;
    super.onStop();
  }

  @Override
  public void finish() {
    // Every path that closes the screen, the failure dialog's give-up button included, returns
    // RESULT_OK when the last sub-screen returned it.
    if (mModifyResult == RESULT_OK) {
      setResult(RESULT_OK);
    }
    super.finish();
  }
}
