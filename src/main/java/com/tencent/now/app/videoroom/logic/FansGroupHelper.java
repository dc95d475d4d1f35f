/*
 * Drives joining or renewing an anchor's fans group from a room activity. The confirm dialog's yes
 * button calls sendRenewalGroupReq. A successful reply publishes an AnchorSubscribeEvent, tells
 * each registered EnterFansGroupListener the operation type, and then shows the join or renewal
 * result. showBalanceAlert leads to onRechargeJump, which opens a recharge page or the plugin
 * recharge flow. setRoomId should run before the seven-argument showPayConfirmDialog; if it has
 * not, that overload sends no room ids. Every dialog needs the activity passed to the constructor,
 * and when it is null the public dialog methods return at once.
 */
package com.tencent.now.app.videoroom.logic;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.tencent.beacon.IBeaconService;
import com.tencent.beacon.Param;
import com.tencent.common_interface.AppParam;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.falco.framework.Falco;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.module.room.AnchorSubscribeEvent;
import com.tencent.ilive_activity_business.ilive_group_reward;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.videoroom.chargedialog.RechargeWebDialog;
import com.tencent.now.app.videoroom.entity.FansGroupInfoItem;
import com.tencent.now.app.videoroom.widget.EnterFansGroupHintDialog;
import com.tencent.now.app.videoroom.widget.EnterFansGroupSuccessHintDialog;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.RoomReportMgr;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝团相关功能，比如加入粉丝团时余额不足展示dialog、加入/续费请求等,非Service管理
 */
public class FansGroupHelper {

  public static final String TAG = "FansGroupHelper";
  public static final int INVALID_ROOM_ID = -1;

  /**
   * Time of the last accepted recharge jump, used to drop taps that come less than 500 ms apart.
   */
  protected long mCurrentTime;
  private Activity mActivity;

  //用来存粉丝团加入状态变化时的监听器
  private List<EnterFansGroupListener> mEnterFansGroupListenerList = new ArrayList<>();

  /**
   * Both ids stay INVALID_ROOM_ID until setRoomId is called, and they are forwarded only as a pair
   * in which neither is unset.
   */
  private long mMainId = INVALID_ROOM_ID;
  private long mSubId = INVALID_ROOM_ID;



  public FansGroupHelper(Activity activity) {
    mActivity = activity;
  }

  public void setRoomId(long roomId, long subRoomId) {
    mMainId = roomId;
    mSubId = subRoomId;
  }

  /**
   * 余额不足alert
   */
  public void showBalanceAlert() {
    if (mActivity == null) {
      return;
    }
    // Builds the dialog from the application context but shows it through the activity's fragment
    // manager. Cancel only dismisses the dialog, and recharge calls onRechargeJump.
    DialogUtil.createDialog(AppRuntime.getContext(), null, "余额不足，快去充值", "取消", "充值",
        new CustomizedDialog.OnDialogBtnClickListener() {
          @Override
          public void onClick(Dialog dialog, CustomizedDialog.DialogBtn dialogBtn) {
            dialog.dismiss();
          }
        }, new CustomizedDialog.OnDialogBtnClickListener() {
          @Override
          public void onClick(Dialog dialog, CustomizedDialog.DialogBtn button) {

            onRechargeJump();
          }
        }).show(mActivity.getFragmentManager(), "need_pay");
  }

  private void onRechargeJump() {
    if (mActivity == null) {
      return;
    }
    long now = System.currentTimeMillis();
    // Debounce: a second tap within 500 ms, such as taps at 1000 and 1300 ms, returns without
    // effect, and the stamp moves only when a jump goes ahead.
    if (now - mCurrentTime < 500) {
      return;
    }
    mCurrentTime = now;
    // Outside the plugin, a RechargeWebDialog loads the coins page for the current uid. Inside the
    // plugin, a guest gets the no-login prompt and a login_view report, while a logged-in user
    // gets the plugin recharge.
    if (!BasicUtils.isRunningPlugin()) {
      RechargeWebDialog rechargeDialog = new RechargeWebDialog();
      Bundle args = new Bundle();
      final String url = "https://now.qq.com/mobile/app/coins.html?_bid=2626&uin=" + AppRuntime
          .getAccount()
          .getUid();
      args.putString("url", url);
      rechargeDialog.setArguments(args);
      rechargeDialog.show(mActivity.getFragmentManager(), "recharge_dialog");
    } else {
      if (AppRuntime.getLoginMgr().isGuestStatus()) {
        NowPluginProxy.notifyNoLogin(4);
        // 上报登录引导展示
        new ReportTask().setModule(AppConfig.getPluginModule())
            .setAction("login_view")
            .obj2(4)
            .addKeyValue("anchor", AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin())
            .addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class).getRoomId())
            .addKeyValue("source", NowPluginProxy.getFromId())
            .addKeyValue("referer_id", NowPluginProxy.getFromId())
            .addKeyValue("userid", AppParam.sGUID).send();
        LogUtil.i(TAG, "Now Plugin Recharge onNoLogin.");
      } else {
        NowPluginProxy.doRecharge(mActivity);
      }
    }
  }

  /**
   * 进入粉丝团确认框
   *
   * @param type 0: 初次进团 1：续费
   * @param anchorUin 主播uin
   * @param title 标题
   * @param no 取消按钮
   * @param yes 确认按钮
   */
  public void showPayConfirmDialog(final int type, final long anchorUin, String title, String no, final String yes,
      final int srcType, int roomType) {
    // Both stored ids must be set; if only one is set, both are sent as -1.
    if (mMainId != INVALID_ROOM_ID && mSubId != INVALID_ROOM_ID) {
      showPayConfirmDialog(type, anchorUin, title, no, yes, srcType, mMainId, mSubId, roomType);
    } else {
      showPayConfirmDialog(type, anchorUin, title, no, yes, srcType, -1, -1, roomType);
    }
  }

  public void showPayConfirmDialog(final int type, final long anchorUin, String title, String no, final String yes,
      final int srcType, final long roomId, final  long subRoomId, final int roomType) {
    if (mActivity == null) {
      return;
    }
    // Cancel dismisses the dialog and reports obj1=1 under add_pop for type 0 or under renew_pop
    // for type 1. Confirm sends the request and then reports obj1=0 in the same way. Any other
    // type value sends no fans_group report.
    DialogUtil.createDialog(AppRuntime.getContext(), null, title, no, yes,
        new CustomizedDialog.OnDialogBtnClickListener() {
          @Override
          public void onClick(Dialog dialog, CustomizedDialog.DialogBtn dialogBtn) {
            if (dialog != null) {
              dialog.dismiss();
              if (type == 0) {  //点击取消，初次加入
                new ReportTask().setModule("fans_group")
                    .setAction("add_pop").addKeyValue("obj1", 1).send();

              } else if (type == 1) { //点击取消，续费流程
                new ReportTask().setModule("fans_group")
                    .setAction("renew_pop").addKeyValue("obj1", 1).send();
              }
            }
          }
        }, new CustomizedDialog.OnDialogBtnClickListener() {
          @Override
          public void onClick(Dialog dialog, CustomizedDialog.DialogBtn dialogBtn) {
            // In the beacon click report, int1 is 1 when srcType is 1 and 2 for any other source.
            // The room id in this report comes from mMainId, not from the roomId argument.
            Param param = new Param();
            param.namedParam.anchorId(anchorUin);
            param.namedParam.roomId(mMainId);
            param.namedParam.roomSource("unknown");
            param.intParam.int1(srcType == 1 ? 1 : 2);
            Falco.getService(IBeaconService.class).report("room", "fan", "click", param);
            //加入粉丝团接口请求
            if (anchorUin != 0) {
              long selfUin = AppRuntime.getAccount().getUid();
              LogUtil.i(TAG, "roomId: " + roomId + ",subRoomId: " + subRoomId);
              // The casts keep the low 32 bits of each id; -1 stays -1, so the unset marker still
              // reaches sendRenewalGroupReq.
              sendRenewalGroupReq(anchorUin, selfUin, srcType, (int) roomId, (int) subRoomId, roomType);

              if (type == 0) {  //点击确定，初次加入
                new ReportTask().setModule("fans_group")
                    .setAction("add_pop").addKeyValue("obj1", 0).send(); //obj1=0 yes

              } else if (type == 1) { //点击确定，续费流程
                new ReportTask().setModule("fans_group")
                    .setAction("renew_pop").addKeyValue("obj1", 0).send(); //obj1=0 yes
              }
            } else {
              UIUtil.showToast("主播uin获取失败", false);
              LogUtil.e(TAG, "roomContext null sendJoinGroupReq fail");
            }

          }
        }).show(mActivity.getFragmentManager(), "pay_confirm");
    LogUtil.i(TAG, "fansDialog  show--");
  }

  //发起加入/续费粉丝团请求
  private void sendRenewalGroupReq(final long anchorUin, long fansUin, final int srcType, int roomId, int subRoomId, final int roomType) {
    // One request covers both joining and renewing; the reply's opt_type tells which one took
    // place.
    ilive_group_reward.RenewalGroupReq req = new ilive_group_reward.RenewalGroupReq();
    req.anchor_uin.set(anchorUin);
    req.fans_uin.set(fansUin);
    // Room ids go out only as a pair; -1 in either one leaves both fields unset.
    if (roomId != -1 && subRoomId != -1) {
      req.root_id.set(roomId);
      req.sub_roomid.set(subRoomId);
    }
    // No retry is set, and the error and timeout handlers only log, so listeners and dialogs react
    // only to a received reply.
    new CsTask().cmd(1318).subcmd(1)
        .onRecv(new OnCsRecv() {
          @Override
          public void onRecv(byte[] data) {
            ilive_group_reward.RenewalGroupRsp rsp = new ilive_group_reward.RenewalGroupRsp();
            try {
              rsp.mergeFrom(data);
            } catch (InvalidProtocolBufferMicroException e) {
              e.printStackTrace();
            }
            int result = rsp.result.get();
            if (result == 0) {

              // 通知已关注主播
              AnchorSubscribeEvent event = new AnchorSubscribeEvent();
              // A successful join or renewal is also published as a subscription to the anchor.
              event.uin = anchorUin;
              event.subscribe = true;
              NotificationCenter.defaultCenter().publish(event);

              int optType = rsp.opt_type.get();

              //先通知注册的监听器列表
              if (mEnterFansGroupListenerList != null) {
                // Listeners run before any dialog appears, in the order they were registered, and
                // receive the raw opt_type.
                for (EnterFansGroupListener listener : mEnterFansGroupListenerList) {
                  listener.onEnterFansGroup(optType);
                }
              }

              if (optType == 0) {  //初次加入粉丝团
                String msg = rsp.msg.toString();
                long endTime = rsp.exp_time.get();
                if (mActivity != null) {
                  // Portrait shows the success hint dialog and landscape shows the plain hint
                  // dialog; both get the expiry time and the converted group info. Nothing is
                  // shown if mActivity is null.
                  if (DeviceManager.isScreenPortrait(mActivity)) {
                    EnterFansGroupSuccessHintDialog.newInstance(endTime, anchorUin, roomType,
                        changeToFansItem(rsp.fans_group_info.get()))
                        .show(mActivity.getFragmentManager(), "");
                  } else {
                    EnterFansGroupHintDialog.newInstance(endTime, anchorUin, roomType,
                        changeToFansItem(rsp.fans_group_info.get()))
                        .show(mActivity.getFragmentManager(), "");
                  }
                }
              } else if (optType == 1) { //续费
                DialogUtil.createOneBtnDialog(mActivity, null, mActivity.getString(R.string.renew_suc_tip),
                    "确定", null).show(mActivity.getFragmentManager(), "renew_dialog");
              }
              // Sent for every successful reply; obj2 is 1 for a join and 2 for any other
              // opt_type.
              new ReportTask().setModule("fans_group").setAction("fans_num").
                  addKeyValue("obj1", srcType).
                  addKeyValue("obj2", optType == 0 ? 1 : 2).
                  addKeyValue("anchor", AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin()).
                  addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class).getRoomId()).
                  addKeyValue("source", NowPluginProxy.getFromId()).
                  addKeyValue("referer_id", NowPluginProxy.getFromId()).
                  addKeyValue("userid", AppParam.sGUID).send();
              LogUtil.i(TAG, "sendRenewalGroupRsp-- type= " + optType);
            } else {
              // On failure the toast depends on opt_type: 0 shows the join failure text, 1 shows
              // the renewal failure text, and any other value shows nothing.
              int optType = rsp.opt_type.get();
              if (optType == 0) {
                String msg = rsp.msg.toString();
                UIUtil.showToast(R.string.enter_fans_fail, false);
                LogUtil.e(TAG, "CMD_FANS_GROUP-SUB_CMD_JOIN_GROUP "
                    + "result= " + rsp.result.get() + " msg= " + msg);
              } else if (optType == 1) {
                String msg = rsp.msg.toString();
                UIUtil.showToast(R.string.renew_fans_fail, false);
                LogUtil.e(TAG, "CMD_FANS_GROUP-SUB_CMD_RENEWAL_GROUP "
                    + "result= " + rsp.result.get() + " msg= " + msg);
              }
            }
          }
        }).onError(new OnCsError() {
          @Override
          public void onError(int errCode, String errMsg) {
            LogUtil.e(TAG, "CMD_FANS_GROUP-SUB_CMD_RENEWAL_GROUP error code= " + errCode + " msg = " + errMsg);
          }
        }).onTimeout(new OnCsTimeout() {
          @Override
          public void onTimeout() {
            LogUtil.e(TAG, "CMD_FANS_GROUP-SUB_CMD_RENEWAL_GROUP error timeout");
          }
        }).send(req);
    LogUtil.i(TAG, "sendRenewalGroupReq-- anchorUin= " + anchorUin + " fansUin=" + fansUin);
  }

  private FansGroupInfoItem changeToFansItem(ilive_group_reward.FansGroupInfo fansGroupInfo) {
    // Copies the anchor uin, name, level and medal id into the item used by the result dialogs; a
    // null input returns null.
    if (fansGroupInfo == null) {
      return null;
    }
    FansGroupInfoItem item = new FansGroupInfoItem();
    item.anchor_uin = fansGroupInfo.anchor_uin.get();
    item.group_name = fansGroupInfo.group_name.get();
    item.level = fansGroupInfo.level.get();
    item.medal_id = fansGroupInfo.medal_id.get();
    return item;
  }

  public void addEnterFansGroupListener(EnterFansGroupListener enterFansGroupListener) {

    // Null listeners are ignored, and the list is rebuilt if clear() set it to null. The same
    // listener can be added twice and is then called twice.
    if (enterFansGroupListener == null) {
      return;
    }

    if (mEnterFansGroupListenerList == null) {
      mEnterFansGroupListenerList = new ArrayList<>();
    }

    mEnterFansGroupListenerList.add(enterFansGroupListener);
  }

  /**
   * 清除列表
   */
  public void clear() {
    // Sets the list to null after emptying it, and a later add builds a new list.
    if (mEnterFansGroupListenerList != null) {
      mEnterFansGroupListenerList.clear();
      mEnterFansGroupListenerList = null;
    }
  }

  /**
   * 删除某一个
   *
   * @param enterFansGroupListener 删除
   */
  public void remove(EnterFansGroupListener enterFansGroupListener) {
    // Removes only one occurrence of the listener.
    if (mEnterFansGroupListenerList != null && mEnterFansGroupListenerList.contains(enterFansGroupListener)) {
      mEnterFansGroupListenerList.remove(enterFansGroupListener);
    }
  }

  /**
   * 监听加入/续费粉丝团成功
   */
  public interface EnterFansGroupListener {

    /**
     * 加入/续费粉丝团成功
     * @param operType 0: 加入，1:续费
     */
    void onEnterFansGroup(int operType);
  }
}
