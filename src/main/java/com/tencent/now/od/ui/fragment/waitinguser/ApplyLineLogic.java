/*
 * Shows or hides the button for joining the waiting queue, and handles its click by asking the
 * game to add the current user. init must run first because it binds both views and the activity.
 * updateApplyBtnVisibility then shows exactly one of two views: the button or the gap view. A
 * click goes through a login check and a gender check, reports the click, then calls joinWaiting,
 * whose asynchronous result only ever produces failure toasts.
 */
package com.tencent.now.od.ui.fragment.waitinguser;

import android.app.Activity;
import android.view.View;

import com.tencent.component.utils.AppConfig;
import com.tencent.falco.widget.toast.QQToast;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.core.ODCore;
import com.tencent.now.od.logic.core.report.NowODDataReporter;
import com.tencent.now.od.logic.game.DatingListUtils;
import com.tencent.now.od.logic.game.basegame.IGameOperator;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.logic.kernel.usermgr.UserManager;
import com.tencent.now.od.ui.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 排麦逻辑
 */
public class ApplyLineLogic implements View.OnClickListener {
  private Logger mLogger = LoggerFactory.getLogger(ApplyLineLogic.class.getSimpleName());
  private View mApplyBtn;
  private View mApplyBtnGap;
  private Activity mActivity;

  /**
   * Both view ids must exist under root, since the listener and visibility calls dereference them
   * without null checks.
   */
  public void init(View root, Activity activity) {
    mApplyBtn = root.findViewById(R.id.manage_line_apply_line_btn);
    mApplyBtn.setOnClickListener(this);

    mApplyBtnGap = root.findViewById(R.id.manage_line_btn_gap);
    mActivity = activity;

    updateApplyBtnVisibility();
  }

  /**
   * The button shows only when the user is neither a VIP in this room nor already in waiting list
   * 0; in every other case the gap view takes its place.
   */
  public void updateApplyBtnVisibility() {
    boolean isVipUser = DatingListUtils.isVipUser(ODRoom.getIODRoom().getRoomId(), ODCore.getSelfUserId(), false);
    boolean isWaitingHost = StageHelper.selfInWaitingList(0);
    if (mLogger.isDebugEnabled()) {
      mLogger.debug("isVipUser {}, isWaitingHost {}",
          isVipUser, isWaitingHost);
    }
    if  (!isVipUser && !isWaitingHost) {
      mApplyBtnGap.setVisibility(View.GONE);
      mApplyBtn.setVisibility(View.VISIBLE);
    } else {
      mApplyBtnGap.setVisibility(View.VISIBLE);
      mApplyBtn.setVisibility(View.GONE);
    }
  }

  @Override
  public void onClick(View v) {
    if (v == mApplyBtn) {
      // Guests stop here, so no click report is sent for them.
      if (AppRuntime.getLoginMgr().isGuestStatus()) {
        NowPluginProxy.notifyNoLogin(6);
        return;
      } else {
        IODUser iodUser = UserManager.getInstance().getSelf();
        // A missing self user passes this check and goes on to join; only a known user with gender
        // 0 is stopped. The toast text comes from a literal string or from a resource, depending
        // on the host.
        if (iodUser != null && iodUser.getGender() == 0) {
          if (AppConfig.isQQBrowserPlugin()) {
            UIUtil.showToast("未设置性别，暂无法加入游戏", false);
          } else {
            UIUtil.showToast(R.string.biz_od_ui_tips_gender_not_set, false);
          }
          return;
        }
      }

      // The report is sent once both checks pass, before the join result is known.
      NowODDataReporter.reportClickWaitingList(
          1, WaitingUserListFragmentUtil.getSelfType());

      ODRoom.getIODRoom().getGame().getGameOperator()
          .joinWaiting(0, new IGameOperator.IOperateResultListener() {
            @Override
            public void onOperateResult(boolean result, int errCode, String errMsg) {
              if (mLogger.isDebugEnabled()) {
                mLogger.debug("onOperateResult : {}", result);
              }
              // 处理加入游戏失败的逻辑
              if (errCode == 11605) {
                QQToast.makeText(mApplyBtn.getContext(), "候场嘉宾过多，请稍后重试", 0).show();
              } else if (!result) {
                QQToast.makeText(mApplyBtn.getContext(), "加入游戏失败，请稍后重试。错误码：" + errCode, 0)
                    .show();
              }
            }
          }, mActivity);
    }
  }
}
