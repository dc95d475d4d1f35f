/*
 * Handles taps on VIP seats: it resolves the tapped seat from the current game's dating list,
 * ignores empty seats and chooses actions by the viewer's identity. The chief anchor gets a
 * sliding menu to toggle the occupant's voice, view the profile or remove the guest; other
 * identified users get the same menu plus gift sending; users with no identity go straight to the
 * occupant's mini profile. Each menu action sends a report event and then a request whose callback
 * only shows a toast on failure or timeout. init must run before onSeatViewClick because it
 * supplies mGame, and onDestroy releases the gift controller if one was created.
 */
package com.tencent.now.od.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.tencent.falco.widget.toast.QQToast;
import com.tencent.misc.widget.slidingdialog.SlidingDialog;
import com.tencent.misc.widget.slidingdialog.SlidingDialogHelper;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.auction.AuctionManager;
import com.tencent.now.od.logic.game.IGame;
import com.tencent.now.od.logic.game.basegame.IGameOperator;
import com.tencent.now.od.logic.game.basegame.IVipSeat;
import com.tencent.now.od.logic.game.basegame.IVipSeatList;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.roommgr.stage.IdentityHelper;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.logic.waiting.RoomStageInfo;
import com.tencent.now.od.ui.gift.GiftController;
import com.tencent.now.od.ui.minicard.ODMiniUserDialogHandle;
import com.tencent.qui.NowDialogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VipSeatViewOnClickLogicBase
{
  private Logger mLogger = LoggerFactory.getLogger(VipSeatViewOnClickLogicBase.class.getSimpleName());
  /**
   * Written when a menu is built (getHostOptStr/getAdminOptStr) and read when item 0 is chosen, so
   * the voice action matches the label the user saw, even if the stage changed in between.
   */
  private boolean mIsOnStage = false;

  private RoomContext mRoomContext;
  private IGame mGame;
  private GiftController mGiftController;

  /**
   * One helper is reused to build and show every option menu.
   */
  private SlidingDialogHelper mSlidingDialogHelper = new SlidingDialogHelper();

  public VipSeatViewOnClickLogicBase()
  {
  }

  public void init(RoomContext roomContext)
  {
    this.mRoomContext = roomContext;
    // The game is captured once here; the click path uses this instance, while the action methods
    // look the game up again through ODRoom.
    mGame = ODRoom.getIODRoom().getGame();
  }

  public void onSeatViewClick(View view, int seatNo)
  {
    if (mLogger.isDebugEnabled())
    {
      mLogger.debug("VipSeatView no.{} onClick", Integer.valueOf(seatNo));
    }

    // A user id of 0 means nobody is seated, and the tap is then ignored with no UI.
    IVipSeat nowSeat = mGame.getDatingList().getBaseVipSeat(seatNo);
    long userId = nowSeat.getUserId();
    // 未上座
    if (nowSeat.getUserId() == 0)
    {
      return;
    }

    //当前窗口
    Activity mActivity = AppRuntime.getActivityMgr().getTopActivity();

    if (!IdentityHelper.hasNoneIdentity())
    {
      // 当前用户是主持人或管理员
      if (StageHelper.isSelfChiefAnchor())
      {
        //目前用户是当前主持人，可以开麦关麦，拉下台等
        onCurHostOpt(mActivity, nowSeat);
      }
      else
      {
        //目前用户是当管理员，可以有礼物等
        onAdminOpt(mActivity, nowSeat);
      }
    }
    else
    {
      //点击用户 显示用户个人卡片
      onOpenMiniUserClick(userId, this.mRoomContext);
    }
  }

  private void onOptStageClick(IVipSeat mVipSeat)
  {
    if (mVipSeat != null && mVipSeat.getUser() != null)
    {
      final long uid = mVipSeat.getUser().getId();

      // If the room or game is missing, 0 is reported as the source.
      int pgId = 0;
      if (ODRoom.getIODRoom() != null && ODRoom.getIODRoom().getGame() != null)
      {
        pgId = ODRoom.getIODRoom().getGame().getGameId();
      }

      // 主持人点击关麦上麦
      if (mIsOnStage)
      {
        // Both voice actions report obj1 = 0; obj2 tells them apart (0 when turning voice off, 1
        // when turning it on).
        new ReportTask().setModule("od_manage")
            .setAction("click")
            .addKeyValue("obj1", 0)
            .addKeyValue("obj2", 0/* 关麦时为0 */)
            .addKeyValue("source", pgId)
            .send();
        // Off-stage uses the seat number, while the on-stage request below passes false and seat
        // 0. The callbacks return false and only show a toast on a non-zero result or a timeout.
        ODRoom.getIODRoom().getDatingList().getRoomStageInfo()
            .setOffStage(uid, true, mVipSeat.getSeatNo(), new RoomStageInfo.Callback()
            {
              @Override
              public boolean OnRecvReply(byte[] bytes, byte[] bytes1, int i, int resultCode, String s)
              {
                if (resultCode != 0)
                {
                  QQToast.makeText(AppRuntime.getContext(), "关闭声音失败", 1).show();
                }
                return false;
              }

              @Override
              public boolean OnTimeOut(byte[] bytes, int i)
              {
                QQToast.makeText(AppRuntime.getContext(), "关闭声音超时", 1).show();
                return false;
              }
            });
      }
      else
      {
        new ReportTask().setModule("od_manage")
            .setAction("click")
            .addKeyValue("obj1", 0)
            .addKeyValue("obj2", 1)
            .addKeyValue("source", pgId)
            .send();
        ODRoom.getIODRoom().getDatingList().getRoomStageInfo().setOnStage(uid, false, 0, new RoomStageInfo.Callback()
        {
          @Override
          public boolean OnRecvReply(byte[] bytes, byte[] bytes1, int i, int resultCode, String s)
          {
            // Two known codes get specific messages; any other non-zero code falls through to the
            // generic failure toast, and 0 shows nothing.
            if (resultCode == 10119)  //上麦失败    管理员 开麦上麦 上麦人数达上限
            {
              QQToast.makeText(AppRuntime.getContext(), "开麦人数已达上限", 1).show();
            }
            else if (resultCode == 10126)//开麦 没有主持人
            {
              QQToast.makeText(AppRuntime.getContext(), "没有主持人，无法开启声音", 1).show();
            }
            else if (resultCode != 0)
            {
              QQToast.makeText(AppRuntime.getContext(), "开启声音失败", 1).show();
            }
            return false;
          }

          @Override
          public boolean OnTimeOut(byte[] bytes, int i)
          {
            QQToast.makeText(AppRuntime.getContext(), "开启声音超时", 1).show();
            return false;
          }
        });
      }
    }
  }

  /**
   * Reports the click first and only then asks for confirmation; nothing is sent unless the user
   * presses the confirm button.
   */
  public void onSetVipOffClick(final IVipSeat nowSeat)
  {
    int pgId = 0;
    if (ODRoom.getIODRoom() != null && ODRoom.getIODRoom().getGame() != null)
    {
      pgId = ODRoom.getIODRoom().getGame().getGameId();
    }
    new ReportTask().setModule("od_manage")
        .setAction("click")
        .addKeyValue("obj1", 1)
        .addKeyValue("source", pgId)
        .send();

    final IGame nowGame = ODRoom.getIODRoom().getGame();

    IODUser tempUser = nowSeat.getUser();
    String username;
    // If the name is missing or blank, the seat number is used instead, e.g. seat 3 becomes
    // "3号嘉宾".
    if (tempUser == null || TextUtils.isEmpty(tempUser.getName()))
    {
      username = nowSeat.getSeatNo() + "号嘉宾";
    }
    else
    {
      username = tempUser.getName();
    }

    String text = String.format("是否确认将%s抱下台？", username);

    NowDialogUtil.createCustomDialog(AppRuntime.getActivityMgr().getTopActivity(),
                                     0,
                                     null,
                                     text,
                                     "取消",
                                     "确定",
                                     new DialogInterface.OnClickListener()
                                     {
                                       @Override
                                       public void onClick(DialogInterface dialog, int which)
                                       {
                                         dialog.dismiss();
                                       }
                                     },
                                     new DialogInterface.OnClickListener()
                                     {
                                       @Override
                                       public void onClick(DialogInterface dialog, int which)
                                       {
                                         // The seat's user id is read again at confirm time, so if
                                         // the seat has emptied while the dialog was open, no
                                         // removal request is sent.
                                         if (nowSeat.getUserId() != 0)
                                         {
                                           nowGame.getGameOperator().adminSetVipOut(nowSeat.getUserId(), new IGameOperator.IOperateResultListener()
                                           {
                                             @Override
                                             public void onOperateResult(boolean result, int errCode, String errMsg)
                                             {
                                               // Only failure gives feedback; on success the seat
                                               // update is left to the normal seat callbacks.
                                               if (!result)
                                               {
                                                 QQToast.makeText(
                                                     AppRuntime.getContext(),
                                                     "抱嘉宾下台失败",
                                                     1).show();
                                               }
                                             }
                                           });
                                         }
                                       }
                                     }).show();
  }

  private void initGiftControllerIfNeed(Context activity, IVipSeatList mVipDatingList, long nowSeatUin)
  {
    // Created lazily on the first gift and bound to that seat's uin. Later gifts reuse it and pass
    // their target to showSendGiftUI.
    if (mGiftController == null)
    {
      mGiftController = new GiftController();
      mGiftController.init(activity, null, nowSeatUin);
    }
  }

  private void onOpenMiniUserClick(final long uid, RoomContext roomContext)
  {
    ODMiniUserDialogHandle.openMiniUserDialog(uid, roomContext);
  }

  /**
   * 当前为主持人
   */
  private String[] getHostOptStr(IVipSeat nowVipSeat)
  {
    // Index 0 is filled with the voice label based on whether the occupant is in the dating list;
    // the order of the items must match the switch in onCurHostOpt.
    String[] handleUserStr = new String[]{"", "查看资料", "移出游戏"};
    mIsOnStage = StageHelper.isInDatingList(nowVipSeat.getUserId());
    handleUserStr[0] = mIsOnStage ? "关闭声音" : "开启声音";
    return handleUserStr;
  }

  /**
   * 当前为管理员
   */
  private String[] getAdminOptStr(IVipSeat nowVipSeat)
  {
    //对seat的操作
    String[] handleUserStr = new String[]{"", "查看资料", "送礼", "移出游戏"};
    // Same voice-label rule as the host menu; gifts add an item, so removal moves to position 3 in
    // onAdminOpt.
    mIsOnStage = StageHelper.isInDatingList(nowVipSeat.getUserId());
    handleUserStr[0] = mIsOnStage ? "关闭声音" : "开启声音";
    return handleUserStr;
  }

  /**
   * 当前主持人的操作逻辑处理
   */
  private void onCurHostOpt(final Activity mActivity, final IVipSeat nowVipSeat)
  {
    mSlidingDialogHelper.createAndShowDialog(mActivity.getFragmentManager(), getHostOptStr(nowVipSeat), new SlidingDialog.ItemClick()
    {
      @Override
      public void onItemClick(int position)
      {
        // The positions follow getHostOptStr: 0 voice, 1 profile, 2 remove.
        switch (position)
        {
          case 0://开麦或关麦
            onOptStageClick(nowVipSeat);
            break;
          case 1://查看资料
            onOpenMiniUserClick(nowVipSeat.getUserId(), mRoomContext);
            break;
          case 2://抱下台
            onSetVipOffClick(nowVipSeat);
          default:
            break;
        }
      }
    });
  }

  /**
   * 当前管理员的逻辑处理
   */
  private void onAdminOpt(final Activity mActivity, final IVipSeat nowVipSeat)
  {
    mSlidingDialogHelper.createAndShowDialog(mActivity.getFragmentManager(), getAdminOptStr(nowVipSeat), new SlidingDialog.ItemClick()
    {
      @Override
      public void onItemClick(int position)
      {
        switch (position)
        {
          case 0://开麦或关麦
            onOptStageClick(nowVipSeat);
            break;
          case 1://查看资料
            onOpenMiniUserClick(nowVipSeat.getUserId(), mRoomContext);
            break;
          case 2://送礼
            // Gifts are blocked while the user is in an auction; the early return skips the gift
            // UI.
            if (!AuctionManager.getAuctionManager().canSendGift())
            {
              QQToast.makeText(AppRuntime.getContext(), "正在参加竞拍，不能送礼", 0).show();
              return;
            }

            initGiftControllerIfNeed(mActivity, mGame.getDatingList(), nowVipSeat.getUserId());
            mGiftController.showSendGiftUI(nowVipSeat.getUserId());
            break;
          case 3://抱下台
            onSetVipOffClick(nowVipSeat);
          default:
            break;
        }
      }
    });
  }

  public void onDestroy()
  {
    // Only a controller that was actually created by a gift action is released.
    if (mGiftController != null)
    {
      mGiftController.uinit();
    }
  }
}
