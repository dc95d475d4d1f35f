/*
 * Base for the mini user card's top bar. onCreateView wires the close button and the operator
 * label. setDataInLayout then reads the nickname, configures the operator label and builds the
 * report menu from a snapshot of the card's fields. Subclasses decide the label's look and click
 * behaviour separately for the viewer's own card and for another user's card, and they supply the
 * menu type. Both buttons share a touch listener that dims them while pressed and dismisses the
 * dialog on release.
 */
package com.tencent.now.app.userinfomation.miniusercrad.part.header.topbar;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.userinfomation.logic.MiniDialogHelper;
import com.tencent.now.app.userinfomation.miniusercrad.NewMiniUserInfoDialog;
import com.tencent.now.app.userinfomation.miniusercrad.part.AbstractMiniUserPart;
import com.tencent.now.app.userinfomation.miniusercrad.reportmenu.AbstractReportMenuManager;
import com.tencent.room.R;

abstract public class AbstractTopBar extends AbstractMiniUserPart {
  protected final static String TAG = "MiniUserTopBar";
  protected String mUserNick = "";
  protected MiniDialogHelper mHelper;
  //关闭
  protected ImageView mCloseView;
  protected TextView mOperatorAction;
  protected AbstractReportMenuManager mReportMenuManager;

  public AbstractTopBar(Bundle arguments) {
    super(arguments);
  }

  @Override
  public void onCreateView(NewMiniUserInfoDialog parentFragment, View rootView) {
    super.onCreateView(parentFragment, rootView);
    // Created here and cleared unconditionally in onDestroy, so onDestroy relies on onCreateView
    // having run.
    mHelper = new MiniDialogHelper(mUin, mAnchorUin, mSubRoomId, mMainRoomId, mParentFragment);
    mCloseView = (ImageView) mRootView.findViewById(R.id.new_mini_user_close);
    mCloseView.setOnTouchListener(new MyOnTouchListener());
    mCloseView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismissDialog();
      }
    });
    mOperatorAction = (TextView) mRootView.findViewById(R.id.new_mini_user_operate);
  }

  protected abstract AbstractReportMenuManager createMenu(AbstractReportMenuManager.MenuBean menuBean);

  /**
   * Copies the current field values into a new bean. It runs after the nickname is read so the
   * menu receives it, and the report type comes from the subclass.
   */
  private AbstractReportMenuManager.MenuBean getMenuBean() {
    AbstractReportMenuManager.MenuBean menuBean = new AbstractReportMenuManager.MenuBean();
    menuBean.mHelper = mHelper;
    menuBean.mParentFragment = mParentFragment;
    menuBean.mAnchorUin = mAnchorUin;
    menuBean.mMainRoomId = mMainRoomId;
    menuBean.mReportType = getReportType();
    menuBean.mSelfIsAdmin = mSelfIsAdmin;
    menuBean.mUin = mUin;
    menuBean.mUserNick = mUserNick;
    return menuBean;
  }

  protected abstract int getReportType();

  @Override
  public final void setDataChangeLayout(NewUserCenterInfo.GetPersonalInfoRsp rsp) {

  }

  @Override
  public final void setDataInLayout(NewUserCenterInfo.GetPersonalInfoRsp rsp) {
    if (rsp.user_basic_info.has()) {
      NewUserCenterInfo.UserBasicInfo userInfo = rsp.user_basic_info.get();
      // A present but empty basic info block stops here, before initOp and createMenu, leaving the
      // label unconfigured and no menu. An absent block just keeps the empty nickname.
      if (userInfo == null || !userInfo.has()) {
        LogUtil.e(TAG, "userInfo is null");
        return;
      }
      if (userInfo.user_nick.has()) {
        mUserNick = userInfo.user_nick.get();
      }
    }
    initOp();
    mReportMenuManager = createMenu(getMenuBean());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    mHelper.clear();
    // The menu exists only once setDataInLayout has got past its early return.
    if (mReportMenuManager != null) {
      mReportMenuManager.clear();
    }

  }

  /**
   * A hidden label also loses its listeners, so a tap cannot reach operatorClick.
   */
  private void initOp() {
    if (isHideLeftTopLabel) {
      mOperatorAction.setVisibility(View.GONE);
      mOperatorAction.setOnTouchListener(null);
      mOperatorAction.setOnClickListener(null);
      return;
    }
    mOperatorAction.setOnTouchListener(new MyOnTouchListener());
    mOperatorAction.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        operatorClick();
      }
    });
    if (mUin != mSelfUin) {
      initOtherPeopleOp();
    } else {
      initSelfOp();
    }
  }

  protected abstract void initOtherPeopleOp();

  protected abstract void initSelfOp();

  protected abstract void operatorClick();

  /**
   * Needs onCreateView to have run first because of mCloseView. The operator label is recoloured
   * through the same self/other split as initOp.
   */
  public final void setButtonWhite() {
    mCloseView.setImageResource(R.drawable.ic_new_mini_user_close_white);

    if (mUin != mSelfUin) {
        setButtonWhiteForOther();
    } else {
        setButtonWhiteForSelf();
    }
  }

  protected abstract void setButtonWhiteForOther();

  protected abstract void setButtonWhiteForSelf();

  /**
   * Returning true consumes every event, so the click listeners run only through performClick on
   * ACTION_UP. A move restores full opacity but does not cancel the release.
   */
  private class MyOnTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent event) {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          view.setAlpha(0.4f);
          break;
        case MotionEvent.ACTION_MOVE:
          view.setAlpha(1f);
          break;
        case MotionEvent.ACTION_CANCEL:
          view.setAlpha(1f);
          break;
        // Release fires the click and then dismisses the dialog, so tapping the operator label
        // also closes the card after operatorClick.
        case MotionEvent.ACTION_UP:
          view.setAlpha(1f);
          view.performClick();
          dismissDialog();
          break;
      }
      return true;
    }
  }
}
