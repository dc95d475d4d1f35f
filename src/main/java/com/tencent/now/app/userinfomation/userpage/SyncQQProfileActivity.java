/*
 * Shows the user's QQ profile data as a list of checkable rows so the user can pick which fields,
 * labels, interest tags and pictures to copy into their own profile. onStart fetches the QQ
 * profile through PersonalDataManager and passes a successful response to initData, and updateView
 * shows only the rows whose values are set, with the checkbox shown. Clicking a row toggles its
 * check. Confirming the dialog runs confirmSync, which gathers only the checked values. A
 * SyncUserProfilelInfoEvent subscriber, registered from onCreate to onDestroy, reports the sync
 * result and closes the screen on success.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.huiyin.userpage.R;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.CommonListItemView;
import com.tencent.now.app.common.widget.UserCenterLabelItemView;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.activity.BaseProfileInfoActivity;
import com.tencent.now.app.userinfomation.event.SyncUserProfilelInfoEvent;
import com.tencent.now.app.userinfomation.logic.DetailInfoModifier;
import com.tencent.now.app.videoroom.logic.ArraySetList;
import com.tencent.now.app.videoroom.logic.PersonalDataManager;
import com.tencent.qui.CustomizedDialog;
import com.tencent.qui.NowDialogUtil;

import java.util.List;

public class SyncQQProfileActivity extends BaseProfileInfoActivity implements View.OnClickListener
{
  /**
   * Public intent extra key. Only CURRENT_IMG_COUNT is read here, in onCreate.
   */
  public static final String KEY_FROM = "from";
  public static final String CURRENT_IMG_COUNT = "current_img_count";
  /**
   * Created with the activity; no method shown here calls it.
   */
  private DetailInfoModifier modifier = new DetailInfoModifier();
  /**
   * Replaced by a new dialog on each click of the sync button, so it holds the most recently shown
   * dialog.
   */
  private CustomizedDialog mConfirmDialog;
  /**
   * Picture limit from the CURRENT_IMG_COUNT extra, 12 when the extra is absent, passed on to the
   * picture wall in onCreate.
   */
  private int mMaxSelectImgs;

  /**
   * Uses the activity as the click listener for each profile row, so a tap reaches onClick below
   * and toggles that row. It also hides row arrows, puts every row in checkbox mode with second
   * argument false, and hides the rows that do not take part in a sync.
   */
  @Override
  protected void initView()
  {
    super.initView();
    setTitle(getString(R.string.modify_qq_profile_card));
    this.mAvatarView.setOnClickListener(this);
    this.mNickView.setOnClickListener(this);
    this.mCityView.setOnClickListener(this);
    this.mSignatureView.setOnClickListener(this);
    this.mSexView.setOnClickListener(this);
    this.mFansGroupNumberView.setOnClickListener(this);
    this.mBindCellPhone.setOnClickListener(this);
    this.mNowConfirm.setOnClickListener(this);
    this.mNowLabel.setOnClickListener(this);

    this.mBirthDayItem.setOnClickListener(this);
    this.mMarriedItem.setOnClickListener(this);
    this.mConstellationItem.setOnClickListener(this);
    this.mSchoolItem.setOnClickListener(this);
    this.mJobItem.setOnClickListener(this);

    this.mPersonalLabelItem.setOnClickListener(this);

    this.mGameLabelItem.setOnClickListener(this);
    this.mSportLabelItem.setOnClickListener(this);
    this.mStarLabelItem.setOnClickListener(this);
    this.mFilmLabelItem.setOnClickListener(this);

    this.mSyncQQCard.setOnClickListener(this);

    // The arrow is hidden but still takes up its layout space.
    this.mNickView.more.setVisibility(View.INVISIBLE);

    this.mCityView.more.setVisibility(View.INVISIBLE);

    this.mSignatureView.more.setVisibility(View.INVISIBLE);

    this.mSexView.more.setVisibility(View.INVISIBLE);

    this.mBirthDayItem.more.setVisibility(View.INVISIBLE);

    this.mMarriedItem.more.setVisibility(View.INVISIBLE);

    this.mConstellationItem.more.setVisibility(View.INVISIBLE);

    this.mSchoolItem.more.setVisibility(View.INVISIBLE);

    this.mJobItem.more.setVisibility(View.INVISIBLE);
    this.mPersonalLabelItem.mArrowIcon.setVisibility(View.INVISIBLE);
    this.mGameLabelItem.mArrowIcon.setVisibility(View.INVISIBLE);
    this.mSportLabelItem.mArrowIcon.setVisibility(View.INVISIBLE);
    this.mStarLabelItem.mArrowIcon.setVisibility(View.INVISIBLE);
    this.mFilmLabelItem.mArrowIcon.setVisibility(View.INVISIBLE);

    // Rows start in checkbox mode with second argument false. updateView calls showCheckBox again
    // with true only for rows that have data.
    this.mNickView.showCheckBox(true,false);
    this.mCityView.showCheckBox(true,false);
    this.mSignatureView.showCheckBox(true,false);
    this.mSexView.showCheckBox(true,false);
    this.mFansGroupNumberView.showCheckBox(true,false);
    this.mBirthDayItem.showCheckBox(true,false);
    this.mMarriedItem.showCheckBox(true,false);
    this.mConstellationItem.showCheckBox(true,false);
    this.mSchoolItem.showCheckBox(true,false);
    this.mJobItem.showCheckBox(true,false);

    this.mPersonalLabelItem.showCheckBox(true,false);
    this.mGameLabelItem.showCheckBox(true,false);
    this.mSportLabelItem.showCheckBox(true,false);
    this.mStarLabelItem.showCheckBox(true,false);
    this.mFilmLabelItem.showCheckBox(true,false);

    // Binding a phone, the confirm row, the label row and the picture prompt do not apply to a
    // sync, so they are removed from layout with GONE.
    this.mBindCellPhone.setVisibility(View.GONE);
    this.mNowConfirm.setVisibility(View.GONE);
    this.mNowLabel.setVisibility(View.GONE);
    findViewById(R.id.pic_prompt).setVisibility(View.GONE);

    // Replaces the base picture wall with the sync variant over the same list view and URL list.
    // onCreate and confirmSync cast mPictureWall to this type, so the cast depends on this
    // assignment.
    mPictureWall = new SyncQQPictureWallWidget(this, this.mPicListView, this.mImgUrlss);
    this.mPicListView.scrollToPosition(0);

    this.mSyncQQCard.setText("开始同步");
    // A view keeps one click listener, so this one replaces the activity listener set on the sync
    // button above. A tap then opens the confirmation dialog and does not toggle the button.
    this.mSyncQQCard.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // The negative button only dismisses. The positive button calls confirmSync.
        mConfirmDialog = NowDialogUtil.createDialog(SyncQQProfileActivity.this, null, getString(R.string.confirm_sync_qq_profile),
                getString(R.string.cancel), "继续", new DialogInterface.OnClickListener()
                {
                  @Override
                  public void onClick(DialogInterface dialogInterface, int i)
                  {
                    dialogInterface.dismiss();
                  }
                }, new DialogInterface.OnClickListener()
                {
                  @Override
                  public void onClick(DialogInterface dialogInterface, int i)
                  {
                    confirmSync();
                  }
                });
        // Cancelable, so the back key or a tap outside closes the dialog without syncing.
        mConfirmDialog.setCancelable(true);
        mConfirmDialog.show();
      }
    });

  }

  /**
   * Collects the values of checked rows only. An unchecked text or list field stays null, and an
   * unchecked numeric field stays -1, so unchecked fields can be told apart from checked ones.
   */
  private void confirmSync()
  {
    // -----------------------基本信息-----------------------------

    String mNick = null;
    if(this.mNickView.isChecked())
      mNick = this.mNick;

    String mBirthDayStr = null;
    if(this.mBirthDayItem.isChecked())
      mBirthDayStr = this.mBirthDayStr;

    int mSex = -1;
    if(this.mSexView.isChecked())
      mSex = this.mSex;

    int mMarriedStr = -1;
    if(this.mMarriedItem.isChecked())
      mMarriedStr = this.mMarriedStr;

    int mConstellation = -1;
    if(this.mConstellationItem.isChecked())
      mConstellation = this.mConstellation;

    String mSignature = null;
    if(this.mSignatureView.isChecked())
      mSignature = this.mSignature;

    String mCity = null;
    if(this.mCityView.isChecked())
      mCity = this.mCity;

    String mSchool = null;
    if(this.mSchoolItem.isChecked())
      mSchool = this.mSchool;

    int mJobId = -1;
    if(this.mJobItem.isChecked())
      mJobId = this.mJobId;
    // ------------------------------------------------

    // -----------------------交友标签-----------------

    List<String> mPersonalLabelList = null;
    if(this.mPersonalLabelItem.isChecked())
      mPersonalLabelList = this.mPersonalLabelList;

    // -----------------------兴趣标签-----------------------------

    List<NewUserCenterInfo.InterestTag> tagList = new ArraySetList<NewUserCenterInfo.InterestTag>();
    NewUserCenterInfo.InterestTag tag;
    if(this.mGameLabelItem.isChecked())
    {
      tag = findTagByType(7);
      if (tag != null)
      {
        tagList.add(tag);
      }
    }

    if(this.mSportLabelItem.isChecked())
    {
      tag = findTagByType(4);
      if (tag != null)
      {
        tagList.add(tag);
      }
    }

    if(this.mStarLabelItem.isChecked())
    {
      tag = findTagByType(6);
      if (tag != null)
      {
        tagList.add(tag);
      }
    }
    if(this.mFilmLabelItem.isChecked())
    {
      tag = findTagByType(5);
      if (tag != null)
      {
        tagList.add(tag);
      }
    }


    // ----------------------同步的图片地址----------------------------

    List<String> picUrls = ((SyncQQPictureWallWidget)this.mPictureWall).getCheckedUrls();

  }

  /**
   * 从兴趣标签列表中找出指定类型的标签
   *
   * @param type 标签类型
   * @return 找到的标签，没有则为 null
   */
  private NewUserCenterInfo.InterestTag findTagByType(final int type)
  {
    if (mInterestLabelList != null)
    {
      for (NewUserCenterInfo.InterestTag tag : this.mInterestLabelList)
      {
        if (tag.type.get() == type)
        {
          return tag;
        }
      }

    }
    return null;
  }

  /**
   * Reads the picture limit before subscribing. The cast assumes initView has already replaced
   * mPictureWall with the sync widget.
   */
  @Override
  protected void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    this.mMaxSelectImgs = intent.getIntExtra(CURRENT_IMG_COUNT, 12);
    ((SyncQQPictureWallWidget)this.mPictureWall).setMaxSelectable(this.mMaxSelectImgs);
    // Paired with the unsubscribe in onDestroy, so result events stop reaching this activity once
    // it is destroyed.
    NotificationCenter.defaultCenter().subscriber(SyncUserProfilelInfoEvent.class, mModifyDetailInfoHandler);

  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    NotificationCenter.defaultCenter().unsubscribe(SyncUserProfilelInfoEvent.class, mModifyDetailInfoHandler);
  }

  /**
   * Handles the sync result. Result 0 shows a success toast, returns RESULT_OK to the caller and
   * finishes. Any other result shows the server's errorMsg, or a fixed fallback text when that is
   * null or empty, and the screen stays open.
   */
  private Subscriber<SyncUserProfilelInfoEvent> mModifyDetailInfoHandler = new Subscriber<SyncUserProfilelInfoEvent>()
  {
    @Override
    public void onEvent(SyncUserProfilelInfoEvent event)
    {
      // Events that arrive while the activity is finishing are ignored, so it does not toast or
      // call finish twice.
      if(isFinishing()){
        return;
      }

      if(event.result == 0)
      {
        UIUtil.showToast(getString(R.string.modify_succeed), false, 2);
        SyncQQProfileActivity.this.setResult(RESULT_OK);
        SyncQQProfileActivity.this.finish();
      }else{
        String errorInfo ;
        if(TextUtils.isEmpty(event.errorMsg))
        {
          errorInfo = "同步失败";
        }
        else
        {
          errorInfo = event.errorMsg;
        }
        UIUtil.showToast(errorInfo, false, 0);
      }
    }
  };

  /**
   * The fetch runs on every start, so the QQ data is loaded again each time the screen becomes
   * visible again.
   */
  @Override
  protected void onStart()
  {
    super.onStart();
    fetchQQProfileInfo();
  }

  /**
   * Shows a row, with its divider and checkbox, only when its value is set, and hides both with
   * GONE otherwise. hasData records whether any section is shown, and when none is, the no-data
   * view appears.
   */
  @Override
  protected void updateView()
  {
    super.updateView();

    boolean hasData = false;
    // -----------------------------基本信息-----------------------------------------------
    if(!TextUtils.isEmpty(this.mNick))
    {
      this.mNickView.setVisibility(View.VISIBLE);
      this.mNickDivider.setVisibility(View.VISIBLE);
      this.mNickView.showCheckBox(true,true);
      hasData = true;
    }else{
      this.mNickView.setVisibility(View.GONE);
      this.mNickDivider.setVisibility(View.GONE);
    }

    if(!TextUtils.isEmpty(this.mSignature))
    {
      this.mSignatureView.setVisibility(View.VISIBLE);
      this.mSignatureDivider.setVisibility(View.VISIBLE);
      this.mSignatureView.showCheckBox(true,true);
      hasData = true;
    }else{
      this.mSignatureView.setVisibility(View.GONE);
      this.mSignatureDivider.setVisibility(View.GONE);
    }

    // A sex value of 0 hides the row. Any other value, including negative ones, shows it.
    if(this.mSex == 0)
    {
      this.mSexView.setVisibility(View.GONE);
      this.mSexDivider.setVisibility(View.GONE);
    }else{
      this.mSexView.setVisibility(View.VISIBLE);
      this.mSexDivider.setVisibility(View.VISIBLE);
      this.mSexView.showCheckBox(true,true);
      hasData = true;
    }

    if(!TextUtils.isEmpty(this.mCity))
    {
      this.mCityView.setVisibility(View.VISIBLE);
      this.mCityDivider.setVisibility(View.VISIBLE);
      this.mCityView.showCheckBox(true,true);
      hasData = true;
    }else{
      this.mCityView.setVisibility(View.GONE);
      this.mCityDivider.setVisibility(View.GONE);
    }

    if(!TextUtils.isEmpty(this.mBirthDayStr))
    {
      this.mBirthDayItem.setVisibility(View.VISIBLE);
      this.mAgeDivider.setVisibility(View.VISIBLE);
      this.mBirthDayItem.showCheckBox(true,true);
      hasData = true;

    }else{
      this.mBirthDayItem.setVisibility(View.GONE);
      this.mAgeDivider.setVisibility(View.GONE);
    }

    // Only married values 1 to 4 show the row. For example, 0 and 5 both hide it.
    if(this.mMarriedStr >= 1 && this.mMarriedStr <=4)
    {
      this.mMarriedItem.setVisibility(View.VISIBLE);
      this.mMarriedDivider.setVisibility(View.VISIBLE);
      this.mMarriedItem.showCheckBox(true,true);
      hasData = true;

    }else{
      this.mMarriedItem.setVisibility(View.GONE);
      this.mMarriedDivider.setVisibility(View.GONE);
    }

    if(this.mConstellation >= 1 && this.mMarriedStr <=12)
    {
      this.mConstellationItem.setVisibility(View.VISIBLE);
      this.mConstellationDivider.setVisibility(View.VISIBLE);
      this.mConstellationItem.showCheckBox(true,true);
      hasData = true;
    }else{
      this.mConstellationItem.setVisibility(View.GONE);
      this.mConstellationDivider.setVisibility(View.GONE);
    }

    // mImgUrlss must not be null here, since isEmpty is called on it without a null check.
    if(!this.mImgUrlss.isEmpty())
    {
      this.mPicWallLayout.setVisibility(View.VISIBLE);
      this.mPicWallItem.setVisibility(View.VISIBLE);
      hasData = true;
    }else{
      this.mPicWallLayout.setVisibility(View.GONE);
      this.mPicWallItem.setVisibility(View.GONE);
    }

    // The job id is valid only as an index from 1 up to the array length minus one. With 10
    // entries, ids 1 to 9 show the row and 0 or 10 hide it, so indexing jobItems cannot go out of
    // range.
    String[] jobItems = this.getResources().getStringArray(R.array.job_items);
    if (this.mJobId >= 1 && this.mJobId < jobItems.length)
    {
      this.mJobItem.setVisibility(View.VISIBLE);
      this.mJobDivider.setVisibility(View.VISIBLE);
      this.mJobItem.showCheckBox(true,true);
      hasData = true;
    }
    else
    {
      this.mJobItem.setVisibility(View.GONE);
      this.mJobDivider.setVisibility(View.GONE);
    }

    if(!TextUtils.isEmpty(this.mSchool))
    {
      this.mSchoolItem.setVisibility(View.VISIBLE);
      this.mSchoolDivider.setVisibility(View.VISIBLE);
      this.mSchoolItem.showCheckBox(true,true);
      hasData = true;
    }else{
      this.mSchoolItem.setVisibility(View.GONE);
      this.mSchoolDivider.setVisibility(View.GONE);
    }

    // The empty-label placeholder is hidden in both branches, so no placeholder shows when QQ has
    // no personal labels.
    if(this.mPersonalLabelList != null && !this.mPersonalLabelList.isEmpty())
    {
      this.mPersonalLabelItem.setVisibility(View.VISIBLE);
      this.mMyPersonalItem.setVisibility(View.VISIBLE);
      this.mPersonalLabelDivider.setVisibility(View.VISIBLE);
      this.mEmptyPersonalLabelItem.setVisibility(View.GONE);
      hasData = true;
    }
    else
    {
      this.mPersonalLabelItem.setVisibility(View.GONE);
      this.mMyPersonalItem.setVisibility(View.GONE);
      this.mPersonalLabelDivider.setVisibility(View.GONE);
      this.mEmptyPersonalLabelItem.setVisibility(View.GONE);
    }

    // ------------------------------兴趣标签--------------------------
    boolean notInterest = true;
    NewUserCenterInfo.InterestTag tag;
    tag = findTagByType(7);
    if(tag != null)
    {
      this.mGameLabelItem.setVisibility(View.VISIBLE);
      this.mGameLabelItem.showCheckBox(true,true);
      notInterest = false;
    }
    else
    {
      this.mGameLabelItem.setVisibility(View.GONE);
    }
    tag = findTagByType(4);
    if(tag != null)
    {
      this.mSportLabelItem.setVisibility(View.VISIBLE);
      this.mSportLabelItem.showCheckBox(true,true);
      notInterest = false;
    }
    else
    {
      this.mSportLabelItem.setVisibility(View.GONE);
    }
    tag = findTagByType(6);
    if(tag != null)
    {
      this.mStarLabelItem.setVisibility(View.VISIBLE);
      this.mStarLabelItem.showCheckBox(true,true);
      notInterest = false;
    }
    else
    {
      this.mStarLabelItem.setVisibility(View.GONE);
    }
    tag = findTagByType(5);
    if(tag != null)
    {
      this.mFilmLabelItem.setVisibility(View.VISIBLE);
      this.mFilmLabelItem.showCheckBox(true,true);
      notInterest = false;
    }
    else
    {
      this.mFilmLabelItem.setVisibility(View.GONE);
    }
    if(!notInterest){
      this.mMyInterestItem.setVisibility(View.VISIBLE);
      this.mInterestDivider.setVisibility(View.VISIBLE);
      hasData = true;
    }else{
      this.mMyInterestItem.setVisibility(View.GONE);
      this.mInterestDivider.setVisibility(View.GONE);
    }

    if(hasData)
    {
      this.mNoData.setVisibility(View.GONE);
    }
    else
    {
      this.mNoData.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Loads data for the current account's uid. A null response is ignored. A nonzero err_code only
   * shows the no-data view. A zero err_code passes the basic and detail info to initData.
   */
  private void fetchQQProfileInfo()
  {
    PersonalDataManager.getInstance().getQQProfileInfoData(AppRuntime.getAccount().getUid(),
            new PersonalDataManager.PersonalQQDataManagerListener()
            {
              @Override
              public void onDataReady(boolean isCache, NewUserCenterInfo.GetQQPersonalInfoRsp rsp)
              {
                if(rsp != null)
                {
                  if(rsp.err_code.get() != 0)
                  {
                    mNoData.setVisibility(View.VISIBLE);
                  }
                  else
                  {
                    initData(rsp.err_code.get(),rsp.user_basic_info.get(), rsp.user_detail_info.get(),true);
                  }
                }
              }
            });
  }

  /**
   * Toggles the check of CommonListItemView and UserCenterLabelItemView rows. Taps on any other
   * view do nothing here.
   */
  @Override
  public void onClick(View view)
  {
    if(view instanceof CommonListItemView)
    {
      ((CommonListItemView) view).toogleCheck();
    }
    else if (view instanceof UserCenterLabelItemView)
    {
      ((UserCenterLabelItemView)view).toogleCheck();
    }
  }
}
