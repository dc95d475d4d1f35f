/*
 * Drives the overflow menu of a user profile page and the network calls behind it, plus static
 * helpers that turn a packed birthday into age and star sign. A host calls setActivity and
 * setRoomId, and optionally setNowId. showClientUserCenterMenu then opens a sliding menu whose
 * clicks lead to report, block or blacklist actions, each sending a CsTask request and showing
 * toasts from its callbacks. One SlidingDialogHelper is shared by the main menu and the report
 * menu, and each new menu dismisses the previous one. mInBlacklist is updated by the status query
 * and by add and remove replies, and most reply callbacks check mActivity first, so after clear()
 * they return without touching the UI.
 */
package com.tencent.now.app.userinfomation.logic;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.qt.qq.anchorfollow.AnchorFollowProtos;
import com.tencent.beacon.IBeaconService;
import com.tencent.beacon.Param;
import com.tencent.component.core.log.LogUtil;
import com.tencent.falco.framework.Falco;
import com.tencent.huiyin.Jubao;
import com.tencent.huiyin.userpage.R;
import com.tencent.hy.kernel.account.Gender;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.iliveblock.IliveBlock;
import com.tencent.misc.widget.slidingdialog.SlidingDialog;
import com.tencent.misc.widget.slidingdialog.SlidingDialogHelper;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.ReportSrvProto;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.activity.BlockActivity;
import com.tencent.now.app.userinfomation.dialog.ConstellationWheelSlidingDialog;
import com.tencent.now.app.userinfomation.userpage.BaseUserCenterActivity;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.realtime.RTReportTask;
import com.tencent.qui.CustomizedDialog;
import com.tencent.qui.NowDialogUtil;

import java.util.Calendar;

public class UserCenterHelper {
  private static final String TAG = "UserCenterHelper";

  /**
   * Host page, used by getString, for the fragment manager and in the null or finishing checks of
   * replies; clear() sets it to null.
   */
  private BaseUserCenterActivity mActivity = null;
  private SlidingDialogHelper mSlidingDialogHelper;
  private DisplayImageOptions mImageOptions = null;
  /**
   * Profile owner's uin: sent as anchor_uin in blacklist requests, as reportee_uin and report_id
   * in reports, and as his_uid to BlockActivity.
   */
  private long mUin;
  /**
   * Viewer's uin, sent as uin in blacklist requests and as reporter_uin in reports.
   */
  private long mSelfUin;
  private String username;
  private String avatarUrl;
  private long mNowId;
  /**
   * Set by showClientUserCenterMenu; when true the report entry uses type 4 and the face-value
   * listener, otherwise type 3 and the regular report listener.
   */
  private boolean bIsFaceValueReport;

  /**
   * Only a status result of 1 or a successful add sets it true; a status result of any other
   * value, or a successful removal, sets it false.
   */
  private boolean mInBlacklist = false; // 是否在黑名单

  private boolean mIsBlockUser = false;
  /**
   * Type passed to the last doReport call, read later by the shared report reply callback.
   */
  private int mJubaoType;
  /**
   * The main room id goes into server reports and the Beacon event, the sub room id only into the
   * server report.
   */
  private long mMainRoomId;
  private long mSubRoomId;

  /**
   * mNowId starts at 0, so the share entry shows a retry toast until setNowId stores a non-zero
   * id.
   */
  public UserCenterHelper(long uin, long selfUin) {
    mNowId = 0;
    mUin = uin;
    mSelfUin = selfUin;
  }

  public void setNowId(long nowid) {
    mNowId = nowid;
  }

  /**
   * Only drops references and does not dismiss an open dialog; afterwards getString returns null
   * and replies that check mActivity return early.
   */
  public void clear() {
    mActivity = null;
    mSlidingDialogHelper = null;
  }

  public void setActivity(BaseUserCenterActivity activity) {
    mActivity = activity;
  }

  public void setRoomId(long mainRoomId, long subRoomId) {
    mMainRoomId = mainRoomId;
    mSubRoomId = subRoomId;
  }

  /**
   * setActivity must come first, because the fragment manager is read from mActivity; a second
   * call dismisses the open dialog and reuses the same helper.
   */
  public void showClientUserCenterMenu(String name, String avatar, boolean faceValueReport) {
    username = name;
    avatarUrl = avatar;
    bIsFaceValueReport = faceValueReport;
    if (mSlidingDialogHelper == null) {
      mSlidingDialogHelper = new SlidingDialogHelper();
    } else {
      mSlidingDialogHelper.dismissDialog();
    }

    // The menu holds only the report entry; its label comes from getString and is matched again by
    // text in mMainMenuClickListenerEx.
    String[] items = new String[]{getString(R.string.report)};
    mSlidingDialogHelper.createAndShowDialogUseHYStyle(mActivity.getFragmentManager(), items, mMainMenuClickListenerEx);
  }

  /**
   * Only the exact levels 5, 10, 20, 30, 40, 50 and 60 have a background, so a level such as 15 or
   * 35 falls through to the default.
   */
  public static int getHeaderBgId(int level) {
    switch (level) {
      case 5:
        return R.drawable.bg_user_center_xuantie;
      case 10:
        return R.drawable.bg_user_center_qingtong;
      case 20:
        return R.drawable.bg_user_center_baiyin;
      case 30:
        return R.drawable.bg_user_center_huangjin;
      case 40:
        return R.drawable.bg_user_center_bojin;
      case 50:
        return R.drawable.bg_user_center_zuanshi;
      case 60:
        return R.drawable.bg_user_center_xingzhuan;
      // 0 is not a valid resource id, so callers must treat it as no background.
      default:
        return 0;
    }
  }

  /**
   * 查询屏蔽列表状态
   */
  public void queryBlockListStatus(long uid) {
    IliveBlock.CheckBlockUserReq req = new IliveBlock.CheckBlockUserReq();
    req.uid.set(uid);
    // Sends command 25600/2 with the given uid; unlike the blacklist handlers, this reply handler
    // shows toasts without checking mActivity.
    new CsTask().cmd(25600).subcmd(2).onRecv(new OnCsRecv() {
      @Override
      public void onRecv(byte[] data) {
        IliveBlock.CheckBlockUserRsp rsp = new IliveBlock.CheckBlockUserRsp();
        try {
          if (data != null) {
            rsp.mergeFrom(data);
            // is_skip equal to 0 marks the user as blocked, and any non-zero value clears the
            // flag.
            mIsBlockUser = (rsp.is_skip.get() == 0);
          }else{
            // A null payload gets the same retry toast as an error or a timeout.
            UIUtil.showToast("网络异常，请稍后重试", false, 0);
          }

        } catch (InvalidProtocolBufferMicroException e) {
          // A malformed reply is only printed and leaves mIsBlockUser unchanged.
          e.printStackTrace();
        }
      }
    }).onError(new OnCsError() {
      @Override
      public void onError(int reason, String message) {
        UIUtil.showToast("网络异常，请稍后重试", false, 0);
      }
    }).onTimeout(new OnCsTimeout() {
      @Override
      public void onTimeout() {
        UIUtil.showToast("网络异常，请稍后重试", false, 0);
      }
    }).send(req);
  }

  // 查询观众是否在黑名单
  public void queryBlackListStatus(long uin) {
    // Asks with command 536/24 whether uin is on the viewer's blacklist; the reply is handled by
    // onReceiveBlacklistStatus.
    LogUtil.i(TAG, "queryBlackListStatus uin=" + uin);
    AnchorFollowProtos.UserBlackReq req = new AnchorFollowProtos.UserBlackReq();
    req.uin.set(mSelfUin);
    req.anchor_uin.set(uin);
    new CsTask().cmd(536).subcmd(24).onRecv(new OnCsRecv() {
      @Override
      public void onRecv(byte[] data) {
        onReceiveBlacklistStatus(data);
      }
    }).onError(new OnCsError() {
      @Override
      public void onError(int reason, String message) {
        // Failure is only sent to the real-time monitor under module 2231188; no toast is shown
        // and mInBlacklist keeps its old value.
        new RTReportTask()
            .moduleId(2231188)
            .cmd(536)
            .subCmd(24)
            .addKeyValue("desc", "pull black status failed")
            .report();
      }
    }).onTimeout(new OnCsTimeout() {
      @Override
      public void onTimeout() {
        new RTReportTask()
            .moduleId(2231188)
            .cmd(536)
            .subCmd(24)
            .addKeyValue("desc", "pull black status failed")
            .report();
      }
    }).send(req);
  }

  // 收到黑名单状态的处理
  private void onReceiveBlacklistStatus(byte[] data) {
    LogUtil.i(TAG, "onReceiveBlacklistStatus");
    // A late reply after the page has closed is dropped, so it never touches a finished page or
    // its dialog.
    if (mActivity == null || mActivity.isFinishing()) {
      return;
    }
    try {
      AnchorFollowProtos.UserBlackRes res = new AnchorFollowProtos.UserBlackRes();
      res.mergeFrom(data);
      int result = res.result.get();

      // When the flag flips, any open menu is dismissed first, so no menu opened under the old
      // state stays on screen.
      if (mInBlacklist != (result == 1)) {
        if (mSlidingDialogHelper != null) {
          mSlidingDialogHelper.dismissDialog();
        }
        mInBlacklist = result == 1;
      }

      // Any value other than 0 or 1 is reported with itself as the error code; such a value has
      // already left mInBlacklist false above, because for example 3 == 1 is false.
      if (result != 0 && result != 1) {
        new RTReportTask()
            .moduleId(2231188)
            .cmd(536)
            .subCmd(24)
            .errCode(result)
            .addKeyValue("desc", "pull back status failed")
            .report();
      }

      LogUtil.i(TAG, "onReceiveBlacklistStatus result=" + result);
    } catch (InvalidProtocolBufferMicroException e) {
      LogUtil.printStackTrace(e);
    }
  }

  // 加入黑名单
  private void addBlacklist(long uin) {
    // Adds uin to the viewer's blacklist with command 536/25; result 0 is success, and every other
    // outcome ends in the failure toast.
    LogUtil.i(TAG, "addBlacklist");
    AnchorFollowProtos.UserBlackReq req = new AnchorFollowProtos.UserBlackReq();
    req.uin.set(mSelfUin);
    req.anchor_uin.set(uin);
    new CsTask().cmd(536).subcmd(25).onRecv(new OnCsRecv() {
      @Override
      public void onRecv(byte[] data) {
        LogUtil.i(TAG, "receive add blacklist");
        if (mActivity == null || mActivity.isFinishing()) {
          return;
        }
        try {
          AnchorFollowProtos.UserBlackRes res = new AnchorFollowProtos.UserBlackRes();
          res.mergeFrom(data);
          int result = res.result.get();
          LogUtil.i(TAG, "add blacklist result=" + result);
          if (result == 0) {
            // 成功
            if (mSlidingDialogHelper != null) {
              mSlidingDialogHelper.dismissDialog();
            }
            mInBlacklist = true;

            UIUtil.showToast(getString(R.string.add_blacklist_succeed), false,
                2);
            return;
          }
          // Non-zero results are reported under module 2231201 with the result as error code, then
          // fall through to the failure toast.
          new RTReportTask()
              .moduleId(2231201)
              .cmd(536)
              .subCmd(25)
              .errCode(result)
              .addKeyValue("desc", "black failed")
              .report();
        } catch (InvalidProtocolBufferMicroException e) {
          e.printStackTrace();
        }
        // Reached after a non-zero result and also after a parse exception.
        UIUtil.showToast(R.string.add_blacklist_failed, false);
      }
    }).onTimeout(new OnCsTimeout() {
      @Override
      public void onTimeout() {
        LogUtil.i(TAG, "add black timeout");
        // The report is sent before the activity check, so a timeout is recorded even when the
        // page has closed; only the toast needs a live page.
        new RTReportTask()
            .moduleId(2231201)
            .cmd(536)
            .subCmd(25)
            .addKeyValue("desc", "black failed")
            .report();
        if (mActivity == null || mActivity.isFinishing()) {
          return;
        }
        UIUtil.showToast(getString(R.string.network_failed), false, 0);
      }
    }).onError(new OnCsError() {
      @Override
      public void onError(int i, String s) {
        LogUtil.i(TAG, "add black error: %s", s);
        new RTReportTask()
            .moduleId(2231201)
            .cmd(536)
            .subCmd(25)
            .addKeyValue("desc", "black failed")
            .report();
        if (mActivity == null || mActivity.isFinishing()) {
          return;
        }
        UIUtil.showToast(getString(R.string.network_failed), false, 0);
      }
    }).send(req);
  }

  // 移出黑名单
  private void removeBlacklist(long uin) {
    LogUtil.i(TAG, "removeBlacklist");
    AnchorFollowProtos.UserBlackReq req = new AnchorFollowProtos.UserBlackReq();
    req.uin.set(mSelfUin);
    req.anchor_uin.set(uin);
    // Works like addBlacklist but with command 536/32, and success clears mInBlacklist instead of
    // setting it.
    new CsTask().cmd(536).subcmd(32).onRecv(new OnCsRecv() {
      @Override
      public void onRecv(byte[] data) {
        LogUtil.i(TAG, "receive remove blacklist");
        if (mActivity == null || mActivity.isFinishing()) {
          return;
        }
        try {
          AnchorFollowProtos.UserBlackRes res = new AnchorFollowProtos.UserBlackRes();
          res.mergeFrom(data);
          int result = res.result.get();
          LogUtil.i(TAG, "remove blacklist result=" + result);
          if (result == 0) {
            // 成功
            if (mSlidingDialogHelper != null) {
              mSlidingDialogHelper.dismissDialog();
            }
            mInBlacklist = false;

            UIUtil.showToast(getString(R.string.remove_blacklist_succeed), false,
                2);
            return;
          }
          new RTReportTask()
              .moduleId(2231201)
              .cmd(536)
              .subCmd(32)
              .errCode(result)
              .addKeyValue("desc", "black failed")
              .report();
        } catch (InvalidProtocolBufferMicroException e) {
          e.printStackTrace();
        }
        UIUtil.showToast(R.string.remove_blacklist_failed, false);
      }
    }).onTimeout(new OnCsTimeout() {
      @Override
      public void onTimeout() {
        LogUtil.i(TAG, "remove black timeout");
        new RTReportTask()
            .moduleId(2231201)
            .cmd(536)
            .subCmd(32)
            .addKeyValue("desc", "black failed")
            .report();
        if (mActivity == null || mActivity.isFinishing()) {
          return;
        }
        UIUtil.showToast(getString(R.string.network_failed), false, 0);
      }
    }).onError(new OnCsError() {
      @Override
      public void onError(int i, String s) {
        LogUtil.i(TAG, "remove black error: %s", s);
        new RTReportTask()
            .moduleId(2231201)
            .cmd(536)
            .subCmd(32)
            .addKeyValue("desc", "black failed")
            .report();
        if (mActivity == null || mActivity.isFinishing()) {
          return;
        }
        UIUtil.showToast(getString(R.string.network_failed), false, 0);
      }
    }).send(req);
  }

  /**
   * Shared error handler for report requests from mJubaoMenuClickListener; the toast appears only
   * while mActivity.mResume is true, so a failure that arrives while the page is in the background
   * shows nothing.
   */
  private OnCsError mJubaoErrorCallback = new OnCsError() {
    @Override
    public void onError(int reason, String message) {
      LogUtil.i(TAG, "jubao onerror:" + message);
      if (mActivity == null || mActivity.isFinishing()) {
        return;
      }
      if (mActivity.mResume) {
        UIUtil.showToast(getString(R.string.network_failed), false, 0);
      }
    }
  };

  /**
   * Same rule as the error handler: no toast unless the page exists, is not finishing and is
   * resumed.
   */
  private OnCsTimeout mJubaoTimeoutCallback = new OnCsTimeout() {
    @Override
    public void onTimeout() {
      LogUtil.i(TAG, "jubao ontimeout");
      if (mActivity == null || mActivity.isFinishing()) {
        return;
      }
      if (mActivity.mResume) {
        UIUtil.showToast(getString(R.string.network_failed), false, 0);
      }
    }
  };

  /**
   * Parses the report reply; ret_code 0 is success, and otherwise ret_code and err_msg are logged
   * in the finally block before the network toast.
   */
  private OnCsRecv mJubaoRecvCallback = new OnCsRecv() {
    @Override
    public void onRecv(byte[] data) {
      LogUtil.i(TAG, "jubao on recv");
      if (mActivity == null || mActivity.isFinishing()) {
        return;
      }
      if (mActivity.mResume) {
        Jubao.ReportRsp rsp = new Jubao.ReportRsp();
        // If parsing fails, ret stays -1 and err_msg stays null, which is what the finally log
        // then prints.
        int ret = -1;
        String err_msg = null;
        try {
          rsp.mergeFrom(data);
          ret = rsp.ret_code.get();
          if (ret == 0) {
            UserReportMenuManager manager = AppRuntime.getComponent(UserReportMenuManager.class);
            // The super-user message needs both the manager's flag and mJubaoType 2 from the last
            // doReport call; otherwise the normal success toast is shown.
            if (manager.mIsSuperUser && mJubaoType == 2) {

              UIUtil.showToast
                  (AppRuntime.getContext().getString(R.string.superuser_forbid_tips), false,
                      2);
              return;
            }
            UIUtil.showToast(AppRuntime.getContext().getString(R.string.report_label_suc), false,
                2);
            return;
          }
          err_msg = rsp.err_msg.get();
        } catch (InvalidProtocolBufferMicroException e) {
          LogUtil.printStackTrace(e);
        } finally {
          LogUtil.i(TAG, "jubao ret:" + ret + " msg=" + err_msg);
        }
        // Reached after a non-zero ret_code or a parse error; both success paths return before
        // this line.
        UIUtil.showToast(getString(R.string.network_failed), false, 0);
      }
    }
  };

  /**
   * Dispatches main-menu clicks by comparing the clicked text with fixed strings and resource
   * labels; with no network it shows a toast and returns before any branch.
   */
  private SlidingDialog.ItemStrClick mMainMenuClickListenerEx = new SlidingDialog.ItemStrClick() {
    @Override
    public void onItemClick(int pos, String itemText) {
      if (!ChannelManager.getInstance().isNetworkConnected()) {
        UIUtil.showToast(AppRuntime.getContext().getString(R.string.start_live_alert_roomid), false,
            0);
        return;
      }

      if ("分享".equals(itemText)) {
        if (mNowId == 0) {
          UIUtil.showToast("网络异常，请稍候重试", false, 1);
          return;
        }
      } else if ("屏蔽".equals(itemText)) {
        // Opens BlockActivity with the profile owner's uin under the extra "his_uid".
        Intent intent = new Intent(mActivity, BlockActivity.class);
        intent.putExtra("his_uid", mUin);
        mActivity.startActivity(intent);
      } else if (getString(R.string.report).equals(itemText)) {
        // Type 4 for face-value reports, 3 otherwise; doReport keeps it in mJubaoType.
        doReport(bIsFaceValueReport ? 4 : 3, null);
      } else if (getString(mInBlacklist ? R.string.remove_blacklist : R.string.add_blacklist)
          .equals(itemText)) {
        // The label to match follows mInBlacklist: when the user is listed, the remove label
        // starts removal at once; otherwise the add label opens a confirmation dialog first.
        if (mInBlacklist) {
          removeBlacklist(mUin);
        } else {
          if (mActivity == null || mActivity.isFinishing()) {
            return;
          }

          // Only the listener given for the second button sends the add request; the first button
          // has no listener, and cancelling the dialog sends nothing.
          CustomizedDialog dialog = NowDialogUtil.createDialog(mActivity, null,
              getString(R.string.add_blacklist_message),
              getString(R.string.buttonCancel),
              getString(R.string.add_blacklist),
              null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  addBlacklist(mUin);
                }
              }, 1);

          dialog.setCancelable(true);
          dialog.show();
        }
      }
    }
  };

  /**
   * Face-value report listener: after the base class handles the click, "其他" and position 0 stop
   * here; any other entry sends a type-6 report with the entry text through command 29973/2.
   */
  private SlidingDialog.ItemStrClick mFaceValueJubaoMenuClickListener =
      new JubaoHelper.ReportMenuMenuClickListener() {
        @Override
        public void onItemClick(int pos, String itemText) {
          super.onItemClick(pos, itemText);
          if ("其他".equalsIgnoreCase(itemText)) {
            return;
          }
          LogUtil.i(TAG, "face value jubao reason:" + pos + ", " + itemText);
          if (pos == 0) {
            return;
          }

          ReportSrvProto.DoReportReq reqData = new ReportSrvProto.DoReportReq();
          reqData.report_type.set(6);
          reqData.text.set(itemText);
          // The uin is sent as decimal text, so 10001 becomes "10001".
          reqData.report_id.set(mUin + "");
          new CsTask()
              .cmd(29973)
              .subcmd(2)
              .onError(new OnCsError() {
                @Override
                public void onError(int i, String s) {
                  LogUtil.e(TAG, "0x7515 0x2 onError!!! code is: " + i + " msg is: " + s);
                  UIUtil.showToast("举报失败", false, 0);
                }
              })
              .onTimeout(new OnCsTimeout() {
                @Override
                public void onTimeout() {
                  LogUtil.w(TAG, "0x7515 0x2 onTimeout!!!");
                  UIUtil.showToast(getString(R.string.network_failed), false, 0);
                }
              })
              .onRecv(new OnCsRecv() {
                @Override
                public void onRecv(byte[] data) {
                  ReportSrvProto.DoReportRsp rspData = new ReportSrvProto.DoReportRsp();
                  try {
                    rspData.mergeFrom(data);
                    // Only result 0 counts as success and adds a "report_succ" stat whose obj1 is
                    // 1 for male and 2 for any other gender; a parse error is only printed and
                    // shows no toast.
                    if (rspData.result.get() == 0) {
                      UIUtil.showToast("举报成功", false, 2);
                      User user = UserManager.getInstance().getUser();
                      if (user != null) {
                        new ReportTask()
                            .setModule("mate")
                            .setAction("report_succ")
                            .addKeyValue("obj1", user.gender == Gender.male ? 1 : 2)
                            .send();
                      }
                    } else {
                      UIUtil.showToast("举报失败", false, 0);
                      LogUtil.e(TAG, "DoReportRsp.result.get() != 0 !!!! is: " + rspData.result.get());
                    }
                  } catch (InvalidProtocolBufferMicroException e) {
                    e.printStackTrace();
                  }
                }
              })
              .send(reqData);
        }
      };

  private SlidingDialog.ItemStrClick mJubaoMenuClickListener =
      new JubaoHelper.ReportMenuMenuClickListener() {
        @Override
        public void onItemClick(int pos, String itemText) {
          super.onItemClick(pos, itemText);
          LogUtil.i(TAG, "jubao reason:" + pos + ", " + itemText);

          // 举报理由序号，超过5的都记为5
          int reportType = pos + 1;
          // pos is zero-based, so the reason number is pos + 1 capped at 5: pos 0 gives 1, pos 3
          // gives 4, and pos 6 gives 7, which becomes 5.
          if (reportType > 5) {
            reportType = 5;
          }
          
          Param param = new Param();
          // 放入主播uid
          param.namedParam.anchorId(mUin);
          // 放入房间id
          param.namedParam.roomId(mMainRoomId);
          param.namedParam.roomSource("unknown");
          // 举报源
          param.intParam.int1(2);
          // 举报理由
          param.intParam.int2(reportType);
          // The Beacon click event goes out for every entry, including the two below that send no
          // server request.
          Falco.getService(IBeaconService.class)
                  .report("room", "room_jvbao", "click", param);

          // The website entry and "其他" send nothing; every other entry sends a client-10 report
          // through command 1374/1, and its reply goes to the shared mJubao callbacks.
          if (!"去12318网站举报".equals(itemText) && !"其他".equals(itemText)) {
            Jubao.ReportReq req = new Jubao.ReportReq();
            req.reporter_uin.set(mSelfUin);
            req.reportee_uin.set(mUin);
            req.client.set(10);
            req.text.set(itemText);
            req.room_id.set(mMainRoomId);
            req.sub_room_id.set(mSubRoomId);

            new CsTask()
                .cmd(1374)
                .subcmd(1)
                .onRecv(mJubaoRecvCallback)
                .onError(mJubaoErrorCallback)
                .onTimeout(mJubaoTimeoutCallback)
                .send(req);
          }
        }
      };

  /**
   * Opens the report menu built by JubaoHelper on the shared helper, dismissing any menu already
   * shown, and then sends a click stat.
   */
  private void doReport(int type, String anchorName) {
    if (mSlidingDialogHelper == null) {
      mSlidingDialogHelper = new SlidingDialogHelper();
    } else {
      mSlidingDialogHelper.dismissDialog();
    }
    // Set before the menu opens, because mJubaoRecvCallback reads it when the reply arrives.
    mJubaoType = type;
    JubaoHelper.createJubaoMenu(mUin, mMainRoomId, mSlidingDialogHelper, mActivity, type,
        bIsFaceValueReport ? mFaceValueJubaoMenuClickListener : mJubaoMenuClickListener, null);
    // The face-value path sends its "mate" stat only when a current user exists; the other path
    // always sends a "user_report" stat with the owner's uin and the current time in milliseconds.
    if (bIsFaceValueReport) {
      User user = UserManager.getInstance().getUser();
      if (user != null) {
        new ReportTask()
            .setModule("mate")
            .setAction("report_click")
            .addKeyValue("obj1", user.gender == Gender.male ? 1 : 2)
            .send();
      }
    } else {
      new ReportTask()
          .setModule("user_report")
          .setAction("click")
          .addKeyValue("obj3", mUin)
          .addKeyValue("timelong", System.currentTimeMillis())
          .send();
    }
  }

  // 根据birthday计算年龄和星座
  // birthday: 高16位为年，8-15位为月（从1开始），低8位为日
  public static String calculateAgeAndConstellation(String birthday) {
    int birthYear;
    int birthMonth;
    int birthDay;
    try {
      // parseInt also throws NumberFormatException for null or non-digit text, and those inputs
      // fall back to 1990-1-1, which packs as 1990*65536 + 1*256 + 1 = 130416897 and unpacks back
      // to 1990, 1 and 1.
      int birth = Integer.parseInt(birthday);
      birthDay = (birth & 0xff);
      birthYear = (birth >>> 16);
      birthMonth = ((birth & 0xff00) >>> 8);
    } catch (NumberFormatException e) {
      LogUtil.printStackTrace(e);
      birthYear = 1990;
      birthMonth = 1;
      birthDay = 1;
    }
    return calculateAgeAndConstellation(birthYear, birthMonth, birthDay);
  }

  public static String calculateAgeAndConstellation(int year, int month, int day) {
    // Any zero part is taken as an unset birthday and returns a fixed placeholder without reading
    // the calendar.
    if (year == 0 || month == 0 || day == 0) {
      return "0-0-0(0岁 摩羯座)";
    }
    Calendar cld = Calendar.getInstance();
    int y = cld.get(Calendar.YEAR);
    int m = cld.get(Calendar.MONTH);
    int d = cld.get(Calendar.DATE);

    // Age starts as the year difference and drops by one when the birthday's month and day come
    // after today's. Both calendars are set the same way with one-based months, so only month and
    // day decide the order: born 6-15, checked in March, gives the year difference minus 1.
    int age = y - year;
    Calendar birthCal = Calendar.getInstance();
    birthCal.set(Calendar.YEAR, month, day);
    Calendar nowCal = Calendar.getInstance();
    // Calendar.MONTH从0开始，生日月份从1开始
    nowCal.set(Calendar.YEAR, m + 1, d);
    if (birthCal.after(nowCal)) {
      age -= 1;
    }

    // Clamps to 0 when the birth year is in the future, or is the current year with the birthday
    // still ahead.
    if (age < 0) {
      age = 0;
    }

    // 无星座用摩羯座显示
    int index = getConstellationIndex(month, day);

    // index runs from 1 to 12 and the array is read at index - 1; for 1990-1-1 with age 30 the
    // text is "1990-1-1 (30岁 " followed by array entry 11 and ")".
    return "" + year + "-" + month + "-" + day + " (" + "" + age
        + "岁 " + ConstellationWheelSlidingDialog.CONSTELLATIONS[index - 1] + ")";
  }

  /**
   * Uses the same unpacking and age rule as calculateAgeAndConstellation but has no zero check, so
   * a year of 0 yields the current year, minus one if the birthday is still ahead.
   */
  public static int getAge(String birthday) {
    int birthYear;
    int birthMonth;
    int birthDay;
    try {
      int birth = Integer.parseInt(birthday);
      birthYear = (birth >>> 16);
      birthMonth = ((birth & 0xff00) >>> 8);
      birthDay = (birth & 0xff);
    } catch (NumberFormatException e) {
      LogUtil.printStackTrace(e);
      birthYear = 1990;
      birthMonth = 1;
      birthDay = 1;
    }
    Calendar cld = Calendar.getInstance();
    int y = cld.get(Calendar.YEAR);
    int m = cld.get(Calendar.MONTH);
    int d = cld.get(Calendar.DATE);

    int age = y - birthYear;
    Calendar birthCal = Calendar.getInstance();
    birthCal.set(Calendar.YEAR, birthMonth, birthDay);
    Calendar nowCal = Calendar.getInstance();
    // Calendar.MONTH从0开始，生日月份从1开始
    nowCal.set(Calendar.YEAR, m + 1, d);
    if (birthCal.after(nowCal)) {
      age -= 1;
    }

    if (age < 0) {
      age = 0;
    }
    return age;
  }

  // 从1-12
  public static int getConstellation(String birthday) {
    int birthMonth;
    int birthDay;
    try {
      // Only month and day are unpacked; unparsable input falls back to January 1, which maps to
      // 12.
      int birth = Integer.parseInt(birthday);
      birthDay = (birth & 0xff);
      birthMonth = ((birth & 0xff00) >>> 8);
    } catch (NumberFormatException e) {
      LogUtil.printStackTrace(e);
      birthMonth = 1;
      birthDay = 1;
    }

    // 无星座用摩羯座显示
    int index = getConstellationIndex(birthMonth, birthDay);

    return index;
  }

  /**
   * Returns 1 to 12 by comparing the date with twelve boundary dates; each of the eleven branches
   * takes dates after the previous boundary and up to its own. Dates up to 1-19 or after 12-21
   * reach the final else, so 1-10 and 12-25 both give 12, while 3-25 falls after 3-20 and up to
   * 4-19 and gives 3.
   */
  public static int getConstellationIndex(int birthMonth, int birthDay) {
    Calendar b = Calendar.getInstance();
    b.set(Calendar.YEAR, birthMonth, birthDay);
    Calendar janS, janE, febE, marE, aprE, mayE, junE,
        julE, augE, sepE, octE, novE;
    // 各星座区间的结束日期（含），月份从1开始
    janS = Calendar.getInstance();
    janS.set(Calendar.YEAR, 1, 19);
    janE = Calendar.getInstance();
    janE.set(Calendar.YEAR, 2, 18);

    febE = Calendar.getInstance();
    febE.set(Calendar.YEAR, 3, 20);

    marE = Calendar.getInstance();
    marE.set(Calendar.YEAR, 4, 19);

    aprE = Calendar.getInstance();
    aprE.set(Calendar.YEAR, 5, 20);

    mayE = Calendar.getInstance();
    mayE.set(Calendar.YEAR, 6, 21);

    junE = Calendar.getInstance();
    junE.set(Calendar.YEAR, 7, 22);

    julE = Calendar.getInstance();
    julE.set(Calendar.YEAR, 8, 22);

    augE = Calendar.getInstance();
    augE.set(Calendar.YEAR, 9, 22);

    sepE = Calendar.getInstance();
    sepE.set(Calendar.YEAR, 10, 23);

    octE = Calendar.getInstance();
    octE.set(Calendar.YEAR, 11, 22);

    novE = Calendar.getInstance();
    novE.set(Calendar.YEAR, 12, 21);

    if (b.compareTo(janS) > 0 && b.compareTo(janE) <= 0) {// 水瓶座   1
      return 1;
    } else if (b.compareTo(janE) > 0 && b.compareTo(febE) <= 0) {// 双鱼座  2
      return 2;
    } else if (b.compareTo(febE) > 0 && b.compareTo(marE) <= 0) {// 白羊座  3
      return 3;
    } else if (b.compareTo(marE) > 0 && b.compareTo(aprE) <= 0) {// 金牛座  4
      return 4;
    } else if (b.compareTo(aprE) > 0 && b.compareTo(mayE) <= 0) {// 双子座  5
      return 5;
    } else if (b.compareTo(mayE) > 0 && b.compareTo(junE) <= 0) {// 巨蟹座  6
      return 6;
    } else if (b.compareTo(junE) > 0 && b.compareTo(julE) <= 0) {// 狮子座  7
      return 7;
    } else if (b.compareTo(julE) > 0 && b.compareTo(augE) <= 0) {// 处女座  8
      return 8;
    } else if (b.compareTo(augE) > 0 && b.compareTo(sepE) <= 0) {// 天秤座  9
      return 9;
    } else if (b.compareTo(sepE) > 0 && b.compareTo(octE) <= 0) {// 天蝎座  10
      return 10;
    } else if (b.compareTo(octE) > 0 && b.compareTo(novE) <= 0) {// 射手座  11
      return 11;
    } else {// 摩羯座  12
      return 12;
    }
  }

  /**
   * Returns null when no activity is attached, for example after clear().
   */
  private String getString(int id) {
    String res = null;
    if (mActivity != null) {
      res = mActivity.getResources().getString(id);
    }
    return res;
  }

  /**
   * Loads url asynchronously with the cached options and sets the bitmap on contentView once
   * loading completes; start, failure and cancel leave the view unchanged.
   */
  public void setMedalImage(final ImageView contentView, String url) {
    ImageLoader.getInstance().loadImage(url, getImageOptions(), new ImageLoadingListener() {
      @Override
      public void onLoadingStarted(String s, View view) {

      }

      @Override
      public void onLoadingFailed(String s, View view, FailReason failReason) {

      }

      @Override
      public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        if (bitmap != null) {
          contentView.setImageDrawable(new BitmapDrawable(bitmap));
        }
      }

      @Override
      public void onLoadingCancelled(String s, View view) {

      }
    });
  }

  /**
   * Built on first use and kept in mImageOptions; images are cached in memory and on disk, decoded
   * as RGB_565 with no alpha channel, and loading starts after a 1 ms delay.
   */
  private DisplayImageOptions getImageOptions() {
    if (mImageOptions == null) {
      mImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
          .cacheOnDisk(true).considerExifParams(false)
          .bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(1)
          .displayer(new SimpleBitmapDisplayer()).build();
    }
    return mImageOptions;
  }
}
