/*
 * Wraps the room-administration requests of the chat-check channel: asking whether a user is a
 * room admin, removing a user from the room, and granting or revoking admin rights. Each public
 * entry point fills a LiveChatCheck request and wraps it in a ChatCheckReqBody whose submcd equals
 * the CsTask subcmd, then sends it. The matching private onReceive method parses the
 * ChatCheckRspBody and accepts it only when result is 0, submcd echoes the same value and the
 * sub-response is present. Results reach the user through toasts, through dialogs on the current
 * top activity and through reports, and reach callers through AdminCallback or SetAdminCallback.
 * The only shared state is the static room type, which setRoomAdmin writes and its response
 * handler reads.
 */
package com.tencent.now.app.userinfomation.logic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.livechatcheck.LiveChatCheck;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.activity.RoomAdminListActivity;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

/**
 * 房管相关逻辑帮助类
 */
public class RoomAdminHelper {
    public static final String TAG = "RoomAdminHelper";

    /**
     * Response retcode meaning the admin change was applied; onReceiveSetAdmin and
     * RoomAdminListAdapter both compare against it.
     */
    public static final int SET_ROOM_ADMIN_REP_SUCCESS = 0;

    // 管理员数量已达上限
    public static final int ERR_SET_ROOM_ADMIN_REP_UP_TO_LIMIT = 1002;
    // 通知tmem系统出错
    public static final int ERR_SET_ROOM_ADMIN_REP_SET_TMEN_FAIL = 1003;

    // 数据库操作失败
    public static final int ERR_SET_ROOM_ADMIN_REP_GET_TMEM_FAIL = 1004;

    // 设置标记失败
    public static final int ERR_ROOM_ADMIN_SET_CHAT_STATUS_FAIL = 1009;

    /**
     * Room type from the latest setRoomAdmin call, read only by the success report in
     * onReceiveSetAdmin; being static, a second call made before the first response arrives
     * replaces the value that report will use.
     */
    private static int mRoomType;

    /**
     * Receives the admin query answer; false is also delivered for parse failures and rejected
     * responses, so false alone does not mean the server answered no.
     */
    public interface AdminCallback {

        void isAdminCallback(boolean isAdmin);
    }

    /**
     * 查询是否是管理员
     */
    public static void isRoomAdmin(final long anchorUin, long uin, long roomId,
                                   final AdminCallback cb) {
        LogUtil.i(TAG, "isSupervisor, uin=" + uin);
        // anchorUin is the room owner and uin the user being checked; onReceiveAdmin expects the
        // response to echo submcd 4, the same value set on the body and the task.
        LiveChatCheck.IsRoomAdminReq req = new LiveChatCheck.IsRoomAdminReq();
        req.master_uin.set(anchorUin);
        req.admin_uin.set(uin);
        req.room_id.set(roomId);

        LiveChatCheck.ChatCheckReqBody body = new LiveChatCheck.ChatCheckReqBody();
        body.submcd.set(4);
        body.isadmin_req.set(req);

        new CsTask()
            .cmd(16416)
            .subcmd(4)
            .onRecv(new OnCsRecv() {
                @Override
                public void onRecv(byte[] body) {
                    onReceiveAdmin(body, cb);
                }
            }).onError(new OnCsError() {
            @Override
            public void onError(int err, String msg) {

                // On a transport error or a timeout the callback is never invoked, so callers must
                // not wait on it.
                LogUtil.e(TAG, "SC_4020_IS_ADMIN error code= " + err + "msg: " + msg);
            }
        }).onTimeout(new OnCsTimeout() {
            @Override
            public void onTimeout() {

                LogUtil.e(TAG, "SC_4020_IS_ADMIN timeOut");
            }
        }).send(body);
    }

    /**
     * Calls cb at most once: with the server's is_admin when result is 0, submcd is 4 and
     * isadmin_rsp is set, otherwise with false; a null cb is allowed and only the logs remain.
     */
    private static void onReceiveAdmin(byte[] respBody, AdminCallback cb) {
        LiveChatCheck.ChatCheckRspBody rspBody = new LiveChatCheck.ChatCheckRspBody();
        try {
            rspBody.mergeFrom(respBody);
        } catch (InvalidProtocolBufferMicroException e) {
            if (cb != null) {
                cb.isAdminCallback(false);
            }
            LogUtil.printStackTrace(e);
            LogUtil.w(TAG, "parse LiveChatCheck.onReceiveSupervisor error");
            return;
        }

        // All three checks are needed, because a nonzero result or a different submcd means the
        // body carries no admin answer for this request.
        if (rspBody.result.get() == 0
                && rspBody.submcd.get() == 4
                && rspBody.isadmin_rsp.has()) {
            LiveChatCheck.IsRoomAdminRsp isAdminRsp = rspBody.isadmin_rsp.get();
            if (isAdminRsp != null && cb != null) {
                cb.isAdminCallback(isAdminRsp.is_admin.get());
            }
            return;
        }

        if (cb != null) {
            cb.isAdminCallback(false);
        }
        LogUtil.w(TAG, "onReceiveSupervisor, result: " + rspBody.result.get() + ", subcmd: " +
                rspBody.submcd.get());
    }

    /**
     * 显示踢出房间弹窗
     */
    public static void showkickoutDialog(final long anchorUin, final long uin,
                                         String nickName, final long roomId) {
        // Without a top activity there is no fragment manager to show the dialog on, so the
        // request is dropped without any message.
        final Activity activity = AppRuntime.getActivityMgr().getTopActivity();
        if (activity == null) {
            return;
        }

        // The prompt is formatted with the nickname, and the click listener starts the kick
        // request, so nothing is sent before the user confirms.
        DialogUtil.createDialog(AppRuntime.getContext(), null,
            AppRuntime.getContext().getString(R.string.move_room_msg, nickName),
            AppRuntime.getContext().getString(R.string.cancel),
            AppRuntime.getContext().getString(R.string.ok), null,
            new CustomizedDialog.OnDialogBtnClickListener() {
                @Override
                public void onClick(Dialog dialog, CustomizedDialog.DialogBtn clickButton) {
                    kickOutRoom(anchorUin, uin, roomId);
                }
            })
            .show(activity.getFragmentManager(), "move_out_dialog");
    }

    /**
     * 踢人出房间
     */
    private static void kickOutRoom(final long anchorUin, final long uin, final long roomId) {
        // master_uin is the anchor, admin_uin the signed-in account performing the kick, and
        // target_uin the user being removed.
        LiveChatCheck.KickOutSomebodyReq req = new LiveChatCheck.KickOutSomebodyReq();
        req.master_uin.set(anchorUin);
        req.admin_uin.set(AppRuntime.getAccount().getUid());
        req.target_uin.set(uin);
        req.room_id.set(roomId);
        req.client_type.set(AppConfig.getClientType());

        LiveChatCheck.ChatCheckReqBody body = new LiveChatCheck.ChatCheckReqBody();
        body.submcd.set(7);
        body.kickout_req.set(req);

        LogUtil.i(TAG, "kickOutRoom: " +
                "anchorUin:" + anchorUin +
                ", admin_uin:" + req.admin_uin.get() +
                ", target_uin:" + req.target_uin.get() +
                ", room_id:" + req.room_id.get() +
                ", client_type:" + req.client_type.get());

        // The subcmd must agree with the submcd 7 on the body, which onReceiveKickout also expects
        // to be echoed.
        new CsTask()
            .cmd(16416)
            .subcmd(7)
            .onRecv(new OnCsRecv() {
                @Override
                public void onRecv(byte[] body) {
                    onReceiveKickout(body, anchorUin, uin);
                }
            }).onError(new OnCsError() {
            @Override
            public void onError(int err, String msg) {

                LogUtil.e(TAG, "SC_4020_KICKOUT_SOMEBODY error code= " + err + "msg: " + msg);
            }
        }).onTimeout(new OnCsTimeout() {
            @Override
            public void onTimeout() {

                LogUtil.e(TAG, "SC_4020_IS_ADMIN timeOut");
            }
        }).send(body);
    }

    /**
     * Reports the outcome only through toasts, logs and a report, with no caller callback; a parse
     * failure is only logged and shows no toast.
     */
    private static void onReceiveKickout(byte[] respBody, long anchorUin, long uin) {
        LiveChatCheck.ChatCheckRspBody rspBody = new LiveChatCheck.ChatCheckRspBody();
        try {
            rspBody.mergeFrom(respBody);
        } catch (InvalidProtocolBufferMicroException e) {
            LogUtil.printStackTrace(e);
            LogUtil.w(TAG, "parse LiveChatCheck.onReceiveSupervisor error");
            return;
        }

        if (rspBody.result.get() == 0
                && rspBody.submcd.get() == 7
                && rspBody.kickout_rsp.has()) {
            LiveChatCheck.KickOutSomebodyRsp rsp = rspBody.kickout_rsp.get();
            if (rsp != null) {
                String msg = rsp.msg.get().toStringUtf8();
                // The server's msg text is preferred for the toast, and an empty msg falls back to
                // the local success or failure string.
                if (rsp.retcode.get() == 0) {
                    UIUtil.showToast(TextUtils.isEmpty(msg) ?
                        AppRuntime.getContext().getString(R.string.move_room_suc_tips) : msg, false,
                        2);
                    // obj1 is 0 when the signed-in account is the anchor and 1 otherwise, e.g.
                    // anchorUin 100 with account uid 200 gives 1; obj2 is the removed user.
                    new ReportTask().setModule("move_video").setAction("state")
                        .addKeyValue("obj1", anchorUin == AppRuntime.getAccount().getUid() ? 0 : 1)
                        .addKeyValue("obj2", uin).send();
                } else {
                    UIUtil.showToast(TextUtils.isEmpty(msg) ?
                        AppRuntime.getContext().getString(R.string.move_room_fail_tips) : msg, false,
                        0);
                    LogUtil.w(TAG, "SC_4020_KICKOUT_SOMEBODY rspcode= " + rsp.retcode);
                }

            } else {

                LogUtil.e(TAG, "SC_4020_KICKOUT_SOMEBODY rsp = null");
            }
            return;
        }

        // A rejected or mismatched envelope gets the generic server-error toast.
        UIUtil.showToast(R.string.server_err, false, 2);

        LogUtil.w(TAG, "onReceiveSupervisor, result: " + rspBody.result.get() + ", subcmd: " +
                rspBody.submcd.get());
    }

    /**
     * 设置或撤销管理员
     */
    public static void setRoomAdmin(final Activity activity, final boolean setAdmin, final long anchorUin, final long uin,
                                    final long roomId, final SetAdminCallback callback, int roomType) {
        // Stored before sending so the success report in onReceiveSetAdmin can read it when the
        // response arrives.
        mRoomType = roomType;
        // setAdmin true grants admin rights to uin, false revokes them; the envelope uses submcd
        // 3, matching the task subcmd.
        LiveChatCheck.SetRoomAdminReq req = new LiveChatCheck.SetRoomAdminReq();
        req.master_uin.set(anchorUin);
        req.admin_uin.set(uin);
        req.set_admin.set(setAdmin);
        req.room_id.set(roomId);

        LiveChatCheck.ChatCheckReqBody chatCheckReq = new LiveChatCheck.ChatCheckReqBody();
        chatCheckReq.submcd.set(3);
        chatCheckReq.roomadmin_req.set(req);

        new CsTask()
            .cmd(16416)
            .subcmd(3)
            .onRecv(new OnCsRecv() {
                @Override
                public void onRecv(byte[] body) {
                    onReceiveSetAdmin(body, activity, setAdmin, anchorUin, uin, roomId, callback);
                }
            }).onTimeout(new OnCsTimeout() {
            @Override
            public void onTimeout() {
                // Timeout and error both show the same network-failure toast and never call
                // callback.
                UIUtil.showToast(R.string.network_failed, false, 1);
                LogUtil.i(TAG, "SetRoomAdmin onTimeout");
            }
        }).onError(new OnCsError() {
            @Override
            public void onError(int err, String msg) {
                UIUtil.showToast(R.string.network_failed, false, 1);
                LogUtil.i(TAG, "SetRoomAdmin onError msg=" + msg);
            }
        }).send(chatCheckReq);
    }

    /**
     * Shows the outcome and passes the retcode to callback, except for a rejected envelope, a
     * parse failure or the admin-limit case, all of which return before the callback.
     */
    private static void onReceiveSetAdmin(byte[] respBody, final Activity activity, boolean setAdmin,
                                          final long anchorUin, long uin, final long roomId,
                                          final SetAdminCallback callback) {
        LogUtil.i(TAG, "receive SetRoomAdmin");
        try {
            LiveChatCheck.ChatCheckRspBody rspBody = new LiveChatCheck.ChatCheckRspBody();
            rspBody.mergeFrom(respBody);

            if (rspBody.result.get() != 0
                    || rspBody.submcd.get() != 3
                    || !rspBody.roomadmin_rsp.has()) {
                UIUtil.showToast(R.string.server_err, false, 2);
                LogUtil.e(TAG, "receive SetRoomAdmin, subcmd: " + rspBody.submcd.get() +
                        " result= " + rspBody.result.get());
                return;
            }

            LiveChatCheck.SetRoomAdminRsp rsp = rspBody.roomadmin_rsp.get();
            int retcode = rsp.retcode.get();
            int maxAllowAdmin = rsp.max_allow_admin.get();
            String msg = rsp.msg.get().toStringUtf8();

            LogUtil.i(TAG, "SetRoomAdmin retcode=" + retcode);

            if (retcode != SET_ROOM_ADMIN_REP_SUCCESS) {
                LogUtil.i(TAG, "SetRoomAdmin failed retcode = " + retcode + " errMsg = " + msg);
                if (retcode == ERR_SET_ROOM_ADMIN_REP_UP_TO_LIMIT) {
                    // When the admin limit is reached a dialog offering the admin list replaces
                    // the toast; a null activity falls back to the top activity, and the early
                    // return means callback is not told of this failure.
                    showAdminsCountUpToLimitDialog(activity == null ? AppRuntime.getActivityMgr().getTopActivity() : activity, maxAllowAdmin, anchorUin, roomId, msg);
                    return;
                } else {
                    // Other failures show the server msg or, when it is empty, the set or cancel
                    // failure string chosen by setAdmin.
                    UIUtil.showToast(TextUtils.isEmpty(msg) ?
                            AppRuntime.getContext().getString(setAdmin ? R.string.set_room_admin_failed_tips : R.string.cancel_room_admin_failed_tips)
                            : msg, false, 1);
                }
            } else {
                String tips = TextUtils.isEmpty(msg) ?
                        AppRuntime.getContext().getString(setAdmin ? R.string.set_room_admin_suc_tips : R.string.cancel_room_admin_suc_tips)
                        : msg;
                // A grant is confirmed with a one-button dialog, a revoke with a toast.
                if (setAdmin) {
                    showDialog(tips);
                } else {
                    UIUtil.showToast(tips, false, 2);
                }

                // res2 is 0 for room type 0 and 4 for any other room type; obj1 is the affected
                // user.
                String module = setAdmin ? "set_admin_suc" : "set_admin_cancel";
                new ReportTask().setModule(module).setAction("state")
                        .addKeyValue("obj1", uin)
                        .addKeyValue("res2", mRoomType == 0 ? 0 : 4)
                        .send();
            }

            // Reached both on success and on failures other than the admin limit, so callbacks
            // must check retcode.
            if (callback != null) {
                callback.setAdminCallback(setAdmin, anchorUin, uin, retcode, maxAllowAdmin, msg);
            }
        } catch (InvalidProtocolBufferMicroException e) {
            LogUtil.printStackTrace(e);
            LogUtil.w(TAG, "parse LiveChatCheck.ChatCheckRspBody.SetRoomAdminRsp error");
            UIUtil.showToast(R.string.network_failed, false, 1);
            return;
        }
    }

    /**
     * Returns without showing anything when activity is null; a non-empty serverMsg replaces the
     * local text built from maxAdmins.
     */
    private static void showAdminsCountUpToLimitDialog(Activity activity, long maxAdmins, final long anchorUin,
                                          final long roomId, String serverMsg) {
        if (activity == null) {
            LogUtil.w(TAG, "showAdminsCountUpToLimitDialog, activity is null");
            return;
        }

        final Activity showListActivity = activity;
        DialogUtil.createDialog(activity, null,
            (serverMsg == null || serverMsg.length() == 0) ? activity.getString(R.string.num_of_admins_up_to_limit, maxAdmins) : serverMsg,
            "我知道了", activity.getString(R.string.room_admin_list), null,
            new CustomizedDialog.OnDialogBtnClickListener() {
                @Override
                public void onClick(Dialog dialog, CustomizedDialog.DialogBtn clickButton) {
                    // Opens the admin list for this anchor and room, reports the view and
                    // dismisses the dialog.
                    Intent intent = new Intent(showListActivity, RoomAdminListActivity.class);
                    intent.putExtra("anchor_uin", anchorUin);
                    intent.putExtra("room_id", roomId);
                    showListActivity.startActivity(intent);
                    new ReportTask().setModule("admin_list").setAction("view").addKeyValue("obj1", 1).send();
                    dialog.dismiss();
                }
            })
            .show(activity.getFragmentManager(), "admins_count_up_to_limit");
    }

    /**
     * Shows msg in a one-button dialog on the top activity and does nothing when there is none;
     * onReceiveSetAdmin uses it for the grant-success message.
     */
    public static void showDialog(String msg) {
        Activity activity = AppRuntime.getActivityMgr().getTopActivity();
        if (activity == null) {
            return;
        }

        DialogUtil.createOneBtnDialog(activity, null,
            msg, activity.getString(R.string.btn_know), null)
            .show(activity.getFragmentManager(), "kickout_room_dialog");
    }

    /**
     * onReceiveSetAdmin calls this with the request's setAdmin, anchorUin and uin plus the
     * server's retcode, admin limit and message.
     */
    public interface SetAdminCallback {
        void setAdminCallback(boolean setAdmin, long anchorUin, long uin, int retcode, int maxAllowAdmin, String msg);
    }

}
