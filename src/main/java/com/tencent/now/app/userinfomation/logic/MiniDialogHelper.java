/*
 * Holds the moderation state and actions that a half-screen user card needs for one viewed user in
 * one room: chat mute, link-mic ban, room-admin status and reports. The constructor fixes the
 * viewed uin, the anchor uin and both room ids, and it captures the current account uid. Each
 * query (getAdminStatus, getChatStatus, getLinkMicStatus) sends an asynchronous request whose
 * callback writes a boolean field. The card reads those fields later through the getters, which
 * return false until a reply has arrived. The set methods and reportMenuClick send change or
 * report requests and give feedback only through toasts and ReportTask statistics.
 */
package com.tencent.now.app.userinfomation.logic;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.huiyin.Jubao;
import com.tencent.livechatcheck.LiveChatCheck;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

public class MiniDialogHelper {
  private static final String TAG = "MiniDialogHelper";
  // 子房间号
  private long mSubRoomId;
  // 主房间号
  private long mMainRoomId;
  // 观众UIN
  private long mUin;
  // 主播UIN
  private long mAnchorUin;
  // 观看者的UIN
  private long mSelfUin;
  // 是否被HM
  private boolean mIsForbidden;
  // 是否拉黑
  private boolean mIsBlockUser = false;
  // 是否管理员
  private boolean mIsRoomAdmin;
  // 被看用户是否被禁麦
  private boolean mIsForbiddenLinkMic;
  // 是否显示禁麦的状态
  private boolean mIsShowForbiddenLinkMic;

  /**
   * Used only as a liveness check in the query callbacks; clear() nulls it so late replies stop
   * writing state.
   */
  private DialogFragment mParentFragment;

  /**
   * Only feeds the res2 statistics key: room type 0 reports 0, and any other value reports 4.
   */
  private int mRoomType;

  public void setmRoomType(int mRoomType) {
    this.mRoomType = mRoomType;
  }

  /**
   * 构造方法
   * @param uin uin
   * @param anchorUin 主播uin
   * @param subRoom 子房间号
   * @param mainRoom 主房间号
   * @param parent 半屏 Fragment
   */
  public MiniDialogHelper(long uin, long anchorUin, long subRoom, long mainRoom,
                          DialogFragment parent) {
    mUin = uin;
    mAnchorUin = anchorUin;
    mSubRoomId = subRoom;
    mMainRoomId = mainRoom;
    // Captured once, so a later account switch is not reflected here. It is sent as the reporter
    // and manager uid and decides the obj1 statistics value.
    mSelfUin = AppRuntime.getAccount().getUid();
    mParentFragment = parent;
  }

  /**
   * 清除变量
   */
  public void clear() {
    // After this, pending query callbacks see null and discard their reply. Set and report
    // callbacks do not check the fragment, so they still toast.
    mParentFragment = null;
  }

  /**
   * 返回 用户是否被HM
   *
   * @return true/false
   */
  public boolean getIsForbidden() {
    return mIsForbidden;
  }

  /**
   * 返回 用户是否拉黑
   *
   * @return true/false
   */
  public boolean getIsBlockUser() {
    return mIsBlockUser;
  }

  /**
   * 返回是否是房管
   */
  public boolean getIsRoomAdmin() {
    return mIsRoomAdmin;
  }

  /**
   * 返回被看观众是否被禁麦
   */
  public boolean getIsForbiddenLinkMic() {
    return mIsForbiddenLinkMic;
  }

  /**
   * 返回被看观众是否显示被禁麦状态
   */
  public boolean getIsShowForbiddenLinkMic() {
    return mIsShowForbiddenLinkMic;
  }

  /**
   * Resolves against the application context, so it works without an attached activity;
   * reportMenuClick uses it to match menu text.
   */
  public String getString(int resId) {
    return AppRuntime.getContext().getResources().getString(resId);
  }

  /**
   * 判断uin是否为主播
   *
   * @param uin
   * @return true / false
   */
  public boolean isAnchor(long uin) {
    // A zero anchor uin never matches, so the result is false whenever no anchor is known, even
    // for uin 0.
    return mAnchorUin != 0 && mAnchorUin == uin;
  }

  /**
   * 判断是否为房管
   */
  public void getAdminStatus() {
    // The callback may run after this returns; until then getIsRoomAdmin keeps its previous value,
    // which is false on a fresh helper. The user checked is the viewed uin mUin, not the viewer.
    RoomAdminHelper.isRoomAdmin(mAnchorUin, mUin, mMainRoomId, new RoomAdminHelper.AdminCallback() {
      @Override
      public void isAdminCallback(boolean isAdmin) {
        mIsRoomAdmin = isAdmin;
      }
    });
  }

  /**
   * 获取用户聊天状态
   */
  public void getChatStatus() {
    LogUtil.i(TAG, "getChatStatus, uin=" + mUin);
    LiveChatCheck.QueryChatStatusReq req = new LiveChatCheck.QueryChatStatusReq();
    // Chat status is keyed by the sub room, while the link-mic and admin checks use the main room
    // id.
    req.room.set(mSubRoomId);
    req.uin.set(mUin);

    LiveChatCheck.ChatCheckReqBody body = new LiveChatCheck.ChatCheckReqBody();
    // The body's submcd must agree with CsTask subcmd(2); the reply is checked for the same value
    // below.
    body.submcd.set(2);
    body.query_req.set(req);

    new CsTask().cmd(0X4020).subcmd(2).onRecv(new OnCsRecv() {
      @Override
      public void onRecv(byte[] data) {
        // Skip the reply if the card was cleared or is no longer attached, so a closed card is not
        // updated.
        if (mParentFragment != null
            && mParentFragment.getActivity() != null
            && mParentFragment.isAdded()) {
          LogUtil.i(TAG, "onReceiveChatStatus");
          LiveChatCheck.ChatCheckRspBody body = new LiveChatCheck.ChatCheckRspBody();
          try {
            body.mergeFrom(data);
          } catch (InvalidProtocolBufferMicroException e) {
            LogUtil.printStackTrace(e);
            LogUtil.w(TAG, "parse LiveChatCheck.QueryChatStatusRsp error");
            return;
          }
          // Any nonzero result, a mismatched submcd or a missing query_rsp leaves mIsForbidden
          // unchanged.
          if (body.result.get() != 0 || (body.submcd.get() != 2) || !body.query_rsp.has()) {
            LogUtil.w(TAG, "onReceiveChatStatus, result: " + body.result.get()
                + ", subcmd: " + body.submcd.get());
            return;
          }
          LiveChatCheck.QueryChatStatusRsp rsp = body.query_rsp.get();
          // An absent uin list means nobody in the room is muted, so the viewed user counts as
          // allowed.
          if (!rsp.uin.has()) {
            mIsForbidden = false;
            LogUtil.w(TAG, "onReceiveChatStatus: allow");
            return;
          }

          // The list holds muted uins: for [1001, 1002] and mUin 1002 the loop finds a match and
          // sets true, while for [1001] it falls through to false. Each Long is unboxed, so the
          // comparison is by value.
          for (Long uid : rsp.uin.get()) {
            if (uid == mUin) {
              mIsForbidden = true;
              LogUtil.w(TAG, "onReceiveChatStatus: forbidden");
              return;
            }
          }
          mIsForbidden = false;
          LogUtil.w(TAG, "onReceiveChatStatus: allow");
        }
      }
    }).onError(new OnCsError() {
      @Override
      public void onError(int i, String s) {
        // Errors and timeouts only log; the cached flag keeps its old value.
        LogUtil.e(TAG, "SC_4020_GET_CHAT_STATUS error code= " + i + "msg: " + s);
      }
    }).onTimeout(new OnCsTimeout() {
      @Override
      public void onTimeout() {
        LogUtil.e(TAG, "SC_4020_GET_CHAT_STATUS timeOut");
      }
    }).send(body);

  }

  /**
   * 显示禁言弹窗
   *
   * @param nickname 昵称
   */
  public void showForbiddenDialog(String nickname, final int menuId, String menuString) {
    // The dialog attaches to the current top activity rather than to the parent fragment; when
    // there is no activity, nothing is shown.
    final Activity activity = AppRuntime.getActivityMgr().getTopActivity();
    if (activity == null) {
      return;
    }
    // The quoted nickname fills the title's format argument, then the literal $MENUSTRING$
    // placeholder is replaced by the quoted menu text, so both names appear in the title.
    String title = activity.getString(R.string.forbidden_dialog_title,
        "\"" + nickname + "\"").replace("$MENUSTRING$", "\"" + menuString + "\"");
    // The listener given here sends a mute request (allow_chat false) carrying the menuId of the
    // chosen menu entry.
    CustomizedDialog dialog = DialogUtil.createDialog(activity, title,
        activity.getString(R.string.room_admin_remind),
        activity.getString(R.string.cancel),
        activity.getString(R.string.ok),
        null,
        new CustomizedDialog.OnDialogBtnClickListener() {
          @Override
          public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
            setChatStatus(false, menuId);
          }
        });
    // The title is left-aligned and allowed to wrap, so a title holding both quoted names can span
    // several lines.
    TextView titleTextView = dialog.getTitleTextView();
    if (titleTextView != null) {
      titleTextView.setGravity(Gravity.LEFT);
      titleTextView.setSingleLine(false);
    }
    dialog.show(AppRuntime.getActivityMgr().getTopActivity().getFragmentManager(), "");
  }

  /**
   * 禁言
   *
   * @param isChatting true / false
   */
  public void setChatStatus(boolean isChatting) {
    // Menu id 0 is sent when the caller has no menu entry.
    setChatStatus(isChatting, 0);
  }

  /**
   * 禁言
   *
   * @param isChatting true / false
   */
  public void setChatStatus(final boolean isChatting, int menuId) {
    LogUtil.i(TAG, "setChatStatus, uin=" + mUin + ", " + isChatting);
    LiveChatCheck.SetChatStatusReq req = new LiveChatCheck.SetChatStatusReq();
    req.room.set(mSubRoomId);
    req.uin.set(mUin);
    // true lifts the mute and false mutes the user.
    req.allow_chat.set(isChatting);
    req.menu_id.set(menuId);

    LiveChatCheck.ChatCheckReqBody body = new LiveChatCheck.ChatCheckReqBody();
    // Same command 0x4020 as the query, but with submcd and subcmd set to 1.
    body.submcd.set(1);
    body.set_req.set(req);
    new CsTask().cmd(0X4020).subcmd(1).onRecv(new OnCsRecv() {
      @Override
      public void onRecv(byte[] data) {
        // Unlike the query callback, this one does not check the parent fragment, so toasts appear
        // even after the card has closed.
        LogUtil.i(TAG, "onReceiveSetChatStatus");
        LiveChatCheck.ChatCheckRspBody body = new LiveChatCheck.ChatCheckRspBody();
        try {
          body.mergeFrom(data);
        } catch (InvalidProtocolBufferMicroException e) {
          LogUtil.printStackTrace(e);
          LogUtil.w(TAG, "parse LiveChatCheck.SetChatStatusRsp error");
          return;
        }
        // An envelope failure shows the generic server error toast and skips the inner result.
        if (body.result.get() != 0 || (body.submcd.get() != 1) || !body.set_rsp.has()) {
          UIUtil.showToast(R.string.server_err, false, 2);
          LogUtil.w(TAG, "onReceiveSetChatStatus, result: " + body.result.get()
              + ", subcmd: " + body.submcd.get());
          return;
        }
        LiveChatCheck.SetChatStatusRsp rsp = body.set_rsp.get();
        if (rsp.result.get() == 0) {
          // Toasts only when the reply names the viewed uin; a success for another uin is silent.
          if (rsp.uin.get() == mUin) {
            LogUtil.w(TAG, "onReceiveSetChatStatus, allow_chat: " + rsp.allow_chat.get());
            if (rsp.allow_chat.get()) {
              UIUtil.showToast(AppRuntime.getContext().getString(R.string.unforbid_succ),
                  false, 2);
            } else {
              UIUtil.showToast(AppRuntime.getContext().getString(R.string.forbid_succ),
                  false, 2);

              // obj1 is 0 when the viewer is the anchor and 1 otherwise. These statistics are sent
              // only for a mute, never for a lift.
              int isAnchor = (isAnchor(mSelfUin) ? 0 : 1);
              new ReportTask().setModule("ban-words").setAction("state")
                  .addKeyValue("obj1", isAnchor) // 0:主播 1: 房管
                  .addKeyValue("obj2", mUin) // 被禁言者ID
                  .addKeyValue("res2", mRoomType == 0 ? 0 : 4)
                  .send();
            }
          }
        } else {
          // A message from the server takes priority. Only when it is empty does the code pick a
          // local string, using result 1009 to choose the room-admin variants and the reply's
          // allow_chat to choose between the lift and the mute wording.
          String errMsg = rsp.msg.get().toStringUtf8();
          if (TextUtils.isEmpty(errMsg)) {
            if (rsp.result.get() == 1009) {
              if (rsp.allow_chat.get()) {
                UIUtil.showToast(AppRuntime.getContext().getString(
                    R.string.room_admin_unforbid_fail), false, 0);
              } else {
                UIUtil.showToast(AppRuntime.getContext().getString(
                    R.string.room_admin_forbid_fail), false, 0);
              }
            } else {
              if (rsp.allow_chat.get()) {
                UIUtil.showToast(AppRuntime.getContext().getString(R.string.unforbid_fail),
                    false, 0);
              } else {
                UIUtil.showToast(AppRuntime.getContext().getString(R.string.forbid_fail),
                    false, 0);
              }
            }
          } else {
            UIUtil.showToast(errMsg, false, 0);
          }

          LogUtil.w(TAG, "SC_4020_SET_CHAT_STATUS rspcode= " + rsp.result.get());
          return;
        }
      }
    }).onError(new OnCsError() {
      @Override
      public void onError(int i, String s) {
        // Network errors and timeouts share the same toast and leave all state untouched.
        UIUtil.showToast(R.string.start_live_alert_roomid, false, 0);
      }
    }).onTimeout(new OnCsTimeout() {
      @Override
      public void onTimeout() {
        UIUtil.showToast(R.string.start_live_alert_roomid, false, 0);
      }
    }).send(body);
  }

  /**
   * 获取连麦状态
   */
  public void getLinkMicStatus() {
    // Unlike the chat calls, this request is sent bare rather than inside a ChatCheckReqBody, and
    // the reply is parsed directly as GetRoomLinkMicFbdStateRsp.
    final LiveChatCheck.GetRoomLinkMicFbdStateReq req = new LiveChatCheck.GetRoomLinkMicFbdStateReq();
    req.anchor_uid.set(mAnchorUin);
    req.user_uid.set(mUin);
    req.room_id.set(mMainRoomId);

    new CsTask().cmd(0x4020).subcmd(9).onRecv(new OnCsRecv() {
      @Override
      public void onRecv(byte[] data) {
        if (mParentFragment == null
            || mParentFragment.getActivity() == null
            || !mParentFragment.isAdded()) {
          return;
        }

        LogUtil.i(TAG, "onReceiveLinkMicStatus");
        LiveChatCheck.GetRoomLinkMicFbdStateRsp rsp =
            new LiveChatCheck.GetRoomLinkMicFbdStateRsp();
        try {
          rsp.mergeFrom(data);
          if (rsp.ret_code.get() == 0) {
            // A uin mismatch is only logged; the flags below are still taken from this reply.
            if (rsp.user_uid.get() != mUin) {
              LogUtil.e(TAG, "onReceiveLinkMicStatus: uin not match");
            }
            // Each flag is true only when its state equals 2; any other value, including an unset
            // field, gives false.
            mIsForbiddenLinkMic = (rsp.op_state.get() == 2);
            mIsShowForbiddenLinkMic = (rsp.link_state.get() == 2);

            LogUtil.i(TAG, "isForbiddenLinkMic: " + mIsForbiddenLinkMic);
            LogUtil.i(TAG, "isShowForbiddenLinkMic: " + mIsShowForbiddenLinkMic);
          } else {
            LogUtil.e(TAG, "onReceiveLinkMicStatus: get status failed, ret_code:"
                + rsp.ret_code.get());
          }
        } catch (InvalidProtocolBufferMicroException e) {
          LogUtil.w(TAG, "onReceiveLinkMicStatus: parse data error.");
          LogUtil.printStackTrace(e);
        }
      }
    }).onError(new OnCsError() {
      @Override
      public void onError(int i, String s) {
        LogUtil.e(TAG, "getLinkMicStatus error code = " + i + ", msg: " + s);
      }
    }).onTimeout(new OnCsTimeout() {
      @Override
      public void onTimeout() {
        LogUtil.e(TAG, "getLinkMicStatus timeout");
      }
    }).send(req);
  }

  /**
   * 禁麦
   *
   * @param isForbid true，禁止当前用户的连麦功能；false，解除当前用户的连麦权限
   */
  public void setLinkMicStatus(boolean isForbid) {
    // Reason 3 is also what reportMenuClick uses, and a reply echoing reason 3 is reported with
    // obj3 set to 3.
    setLinkMicStatus(isForbid, 3);
  }

  /**
   * 设置禁麦状态
   * @param isForbid true 禁麦，false 解除禁麦
   * @param reaosn 禁麦理由
   */
  public void setLinkMicStatus(boolean isForbid, int reaosn) {
    LogUtil.i(TAG, "setLinkMicStatus: uin=" + mUin + ", isForbid: " + isForbid + ", reason:" + reaosn);
    final LiveChatCheck.SetRoomLinkMicFbdStateReq req = new LiveChatCheck.SetRoomLinkMicFbdStateReq();
    // The viewer's uid is sent as the acting manager.
    req.manager_uid.set(mSelfUin);
    req.anchor_uid.set(mAnchorUin);
    req.user_uid.set(mUin);
    req.room_id.set(mMainRoomId);
    // op 1 bans and op 2 lifts. fbd_reason is set only for a ban, so a lift leaves the field
    // unset.
    req.op.set(isForbid ? 1 : 2);
    if (isForbid) {
      req.fbd_reason.set(reaosn);
    }
    new CsTask().cmd(0x4020).subcmd(10).onRecv(new OnCsRecv() {
      @Override
      public void onRecv(byte[] data) {
        LogUtil.i(TAG, "onReceiveSetLinkMicStatus");
        LiveChatCheck.SetRoomLinkMicFbdStateRsp rsp =
            new LiveChatCheck.SetRoomLinkMicFbdStateRsp();
        try {
          rsp.mergeFrom(data);
          LogUtil.i(TAG, "onReceiveSetLinkMicStatus, set linkmic : " + rsp.ret_code.get()
              + ", uin:" + mUin + ", oper_state: " + rsp.op_state.get() + ", msg: " + rsp.err_msg.get());
          if (rsp.ret_code.get() == 0) {
            LogUtil.i(TAG, "fbd link mic, reason" + rsp.fbd_reason.get());
            // op_state 1 in a successful reply counts as banned; any other op_state is shown as
            // lifted.
            if (rsp.op_state.get() == 1) {
              UIUtil.showToast("禁麦成功", false, 2);
              // Reply reasons map to obj3 as follows: 3 gives 3, 2 gives 0 and 1 gives 1. Any
              // other reason sends no statistics.
              if (rsp.fbd_reason.get() == 3) {
                int isAnchor = (isAnchor(mSelfUin) ? 0 : 1);
                new ReportTask().setModule("ban_video").setAction("state")
                    .addKeyValue("obj1", isAnchor) // 0:主播 1: 房管
                    .addKeyValue("obj2", mUin) // 被禁麦者ID
                    .addKeyValue("obj3", 3)
                    .addKeyValue("res2", mRoomType == 0 ? 0 : 4)
                    .send();
              } else if ( rsp.fbd_reason.get() == 2 ) {
                int isAnchor = (isAnchor(mSelfUin) ? 0 : 1);
                new ReportTask().setModule("ban_video").setAction("state")
                    .addKeyValue("obj1", isAnchor) // 0:主播 1: 房管
                    .addKeyValue("obj2", mUin) // 被禁麦者ID
                    .addKeyValue("obj3", 0)
                    .addKeyValue("res2", mRoomType == 0 ? 0 : 4)
                    .send();
              } else if (rsp.fbd_reason.get() == 1 ) {
                int isAnchor = (isAnchor(mSelfUin) ? 0 : 1);
                new ReportTask().setModule("ban_video").setAction("state")
                    .addKeyValue("obj1", isAnchor) // 0:主播 1: 房管
                    .addKeyValue("obj2", mUin) // 被禁麦者ID
                    .addKeyValue("obj3", 1)
                    .addKeyValue("res2", mRoomType == 0 ? 0 : 4)
                    .send();
              }

            } else {
              UIUtil.showToast("已取消禁麦", false, 2);
            }
          } else {
            String errMsg = rsp.err_msg.get();
            // When the server returns no message, a failed set shows nothing to the user.
            if (!TextUtils.isEmpty(errMsg)) {
              UIUtil.showToast(errMsg, false, 0);
            }
          }
        } catch (InvalidProtocolBufferMicroException e) {
          LogUtil.w(TAG, "onReceiveSetLinkMicStatus: parse data error.");
          LogUtil.printStackTrace(e);
        }
      }
    }).onError(new OnCsError() {
      @Override
      public void onError(int i, String s) {
        LogUtil.e(TAG, "setLinkMicStatus error code = " + i + ", msg: " + s);
        UIUtil.showToast(R.string.start_live_alert_roomid, false, 0);
      }
    }).onTimeout(new OnCsTimeout() {
      @Override
      public void onTimeout() {
        LogUtil.e(TAG, "setLinkMicStatus timeout");
        UIUtil.showToast(R.string.start_live_alert_roomid, false, 0);
      }
    }).send(req);
  }

  // 上报浮层按钮点击
  public void reportMenuClick(String content) {
    // Defaults isForbid to true, which only affects the super-user success toast.
    reportMenuClick(content, true);
  }
  /**
   * 在浮层中处理直播间日志上报
   *
   * @param content 上报的内容
   */
  public void reportMenuClick(final String content, final boolean isForbid) {
    final String tag = "jubao reason:" + content;
    LogUtil.i(TAG, tag);

    // The two link-mic menu entries are matched by their localized text and become a ban with
    // reason 3 or a lift. They send no report request and no super-user statistics.
    if (TextUtils.equals(content, getString(R.string.forbid_link))) {
      setLinkMicStatus(true);
      return;
    } else if (TextUtils.equals(content, getString(R.string.cancel_forbid_link))) {
      setLinkMicStatus(false);
      return;
    }
    // Every other entry becomes a report of the viewed user by the viewer, with the menu text as
    // the reason.
    Jubao.ReportReq reportReq = new Jubao.ReportReq();
    reportReq.reporter_uin.set(mSelfUin);
    reportReq.reportee_uin.set(mUin);
    reportReq.room_id.set(mMainRoomId);
    reportReq.sub_room_id.set(mSubRoomId);
    reportReq.client.set(10);
    reportReq.text.set(content);
    new CsTask().cmd(1374).subcmd(1).onRecv(new OnCsRecv() {
      @Override
      public void onRecv(byte[] data) {
        LogUtil.i(TAG, "jubao onrecv");
        Jubao.ReportRsp rsp = new Jubao.ReportRsp();
        // ret stays -1 and msg stays null when parsing fails, so the finally log tells parse
        // failures apart from server codes.
        int ret = -1;
        String msg = null;
        try {
          rsp.mergeFrom(data);
          ret = rsp.ret_code.get();
          if (ret == 0) {
            UserReportMenuManager userReportMenuManager
                = AppRuntime.getComponent(UserReportMenuManager.class);
            // Super-user status is read when the reply arrives. A super user with isForbid true
            // gets the super-user tip instead of the usual report success.
            if (userReportMenuManager.mIsSuperUser && isForbid) { //超管
              UIUtil.showToast(AppRuntime.getContext().getString(R.string.superuser_forbid_tips), false, 2);
            } else {
              UIUtil.showToast(AppRuntime.getContext().getString(R.string.report_label_suc), false, 2);
            }
          } else {
            msg = rsp.err_msg.get();
            // The server's err_msg is only logged; the user sees the generic network failure
            // toast.
            UIUtil.showToast(AppRuntime.getContext().getString(R.string.network_failed), false, 0);
          }
        } catch (InvalidProtocolBufferMicroException e) {
          LogUtil.printStackTrace(e);
          UIUtil.showToast(AppRuntime.getContext().getString(R.string.network_failed), false, 0);
        } finally {
          LogUtil.i(TAG, "jubao ret:" + ret + ", msg: " + msg);
        }
      }
    }).onError(new OnCsError() {
      @Override
      public void onError(int i, String s) {
        LogUtil.i(TAG, "jubao onerror: code " + i + ", msg is " + s);
        UIUtil.showToast(AppRuntime.getContext().getString(R.string.network_failed), false, 0);
      }
    }).onTimeout(new OnCsTimeout() {
      @Override
      public void onTimeout() {
        LogUtil.i(TAG, "jubao timeout ");
        UIUtil.showToast("举报超时", false, 0);
      }
    }).send(reportReq);
    // 在超管时上报超管的操作
    if (AppRuntime.getComponent(UserReportMenuManager.class).mIsSuperUser) {
      if (TextUtils.equals(content, "禁止直播")) {
        new ReportTask().setModule("superuser_ban-live").setAction("click").send();
      } else if (TextUtils.equals(content, "下推荐")) {
        new ReportTask().setModule("superuser_ban-recommend").setAction("click").send();
      } else if (TextUtils.equals(content, "禁言")) {
        new ReportTask().setModule("superuser_ban-words").setAction("click") //超管下禁言用户时上报
            .addKeyValue("res2", mRoomType == 0 ? 0 : 4)
            .send();
      } else if (TextUtils.equals(content, "解散房间")) {
        new ReportTask().setModule("superuser_ban-live-ktv").setAction("click").send();
      }
    }
  }
}
