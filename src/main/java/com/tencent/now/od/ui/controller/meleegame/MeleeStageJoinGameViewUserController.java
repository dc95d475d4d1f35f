/*
 * Drives the user-side "join game" / "quit game" button of a melee game stage. The constructor
 * takes the game's vip seat list, waiting list and operator, registers observers on both lists and
 * paints the button once. Every list update repaints the button into one of three states and
 * stores the chosen string resource id as the view tag. A click reads that tag back to choose
 * between a confirm-then-quit dialog and opening the waiting list dialog after an audio permission
 * request. Seat changes also raise a toast, with mRequestQuit telling a requested quit apart from
 * a kick. onDestroy detaches the observers and the click listener.
 */
package com.tencent.now.od.ui.controller.meleegame;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.tencent.beacon.IBeaconService;
import com.tencent.beacon.Param;
import com.tencent.falco.framework.Falco;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.web.webframework.permission.PermissionCallback;
import com.tencent.now.app.web.webframework.permission.RequestPermission;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;
import com.tencent.now.framework.permission.support.PermissionsPageManager;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.core.ODCore;
import com.tencent.now.od.logic.game.DatingListUtils;
import com.tencent.now.od.logic.game.meleegame.IMeleeGameOperator;
import com.tencent.now.od.logic.game.meleegame.IMeleeVipSeat;
import com.tencent.now.od.logic.game.meleegame.IMeleeVipSeatList;
import com.tencent.now.od.logic.game.meleegame.IMeleeWaitingList;
import com.tencent.now.od.logic.game.meleegame.MeleeGame;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.fragment.melee.user.MeleeWaitingUserDialog;
import com.tencent.now.od.ui.widget.MeleeStageJoinGameView;
import com.tencent.qui.NowDialogUtil;

import java.util.List;

/**
 * OD乱斗用户侧“加入游戏”/"退出游戏"按钮的控制类。
 */
public class MeleeStageJoinGameViewUserController
        implements View.OnClickListener, IMeleeStageJoinGameViewController {
    private MeleeStageJoinGameView mJoinGameView;
    private IMeleeVipSeatList mVipDatingList;
    private IMeleeWaitingList mWaitingList;
    private IMeleeGameOperator mGameOperator;
    private boolean mMySelfInVipSeat;
    /**
     * Set only when the user confirms the quit dialog; read and cleared by
     * onMySelfInVipSeatStateChange on the next seat transition.
     */
    private boolean mRequestQuit;
    /**
     * Only the seat-list-update callback is acted on; time limit, stage and punishment events are
     * ignored by this controller.
     */
    private IMeleeVipSeatList.IMeleeVipSeatListObserver mDatingListObserver
            = new IMeleeVipSeatList.IMeleeVipSeatListObserver() {
        @Override
        public void onVipSeatListUpdate() {
            onDatingListUpdate();
        }

        @Override
        public void onTimeLimitChange(long timeLimit, long remainingTime) {

        }

        @Override
        public void onGameStageChange(int gameStage, int oldStage) {

        }

        @Override
        public void onPunishmentChange(String message, String ext) {

        }
    };
    private IMeleeWaitingList.IMeleeWaitingListObserver mWaitingListObserver
            = new IMeleeWaitingList.IMeleeWaitingListObserver() {
        @Override
        public void onWaitingListUpdate() {
            // Qualified with the outer class because the observer's own method has the same name
            // and an unqualified call would recurse into itself.
            MeleeStageJoinGameViewUserController.this.onWaitingListUpdate();
        }
    };

    public MeleeStageJoinGameViewUserController(MeleeGame game, MeleeStageJoinGameView view) {
        mVipDatingList = game.getVipSeatList();
        mWaitingList = game.getWaitingList();
        mGameOperator = game.getGameOperator();
        // Taken at construction, so a seat already held when the controller is created produces no
        // "joined team" toast.
        mMySelfInVipSeat = DatingListUtils.isVipUser(mVipDatingList, ODCore.getSelfUserId(), true);
        mJoinGameView = view;
        mJoinGameView.setOnClickListener(this);
        // The observers live in fields, so the same instances registered here are the ones removed
        // in onDestroy.
        mVipDatingList.getObManager().addObserverHoldByWeakReference(mDatingListObserver);
        mWaitingList.getObManager().addObserverHoldByWeakReference(mWaitingListObserver);
        // Paints the button immediately, since no list update may arrive before the user sees it.
        updateJoinGameButtonState();
    }

    protected void onDatingListUpdate() {
        IMeleeVipSeat vipSeat = DatingListUtils.getVipSeatByUerId(mVipDatingList, ODCore.getSelfUserId(), true);
        boolean oldIsInVipSeat = mMySelfInVipSeat;
        boolean newIsInVipSeat = (vipSeat != null);
        if (oldIsInVipSeat != newIsInVipSeat) {
            mMySelfInVipSeat = newIsInVipSeat;
            // Passes seat type 0 when the user has left a seat, because there is no seat to read
            // it from.
            onMySelfInVipSeatStateChange(newIsInVipSeat, (vipSeat != null ? vipSeat.getSeatType() : 0));
        }
        // Repaints on every update, including when the seat state has not changed, since the
        // waiting list or tag may still need refreshing.
        updateJoinGameButtonState();
    }

    protected void onWaitingListUpdate() {
        updateJoinGameButtonState();
    }

    protected void onMySelfInVipSeatStateChange(boolean isInVipSeat, int seatType) {
        if (isInVipSeat) {
            // Seat type 2 maps to red and every other value maps to blue; for example type 1 gives
            // "蓝".
            String teamName = seatType == 2 ? "红" : "蓝";
            String tips = mJoinGameView.getResources().getString(R.string.biz_od_ui_melee_join_team_success_tips, teamName);
            UIUtil.showToast(tips, false);
        } else {
            //不是自己主动退出的，则提示被踢出游戏
            if (!mRequestQuit) {
                UIUtil.showToast(R.string.biz_od_ui_tips_kick_off_game, false);
            }
        }
        // Cleared after either branch, so a confirmed quit that is followed by a join does not
        // hide a later kick.
        mRequestQuit = false;

    }

    @Override
    public void onDestroy() {
        mVipDatingList.getObManager().removeObserverHoldByWeakReference(mDatingListObserver);
        mWaitingList.getObManager().removeObserverHoldByWeakReference(mWaitingListObserver);
        mJoinGameView.setOnClickListener(null);
    }

    /**
     * Waiting list membership takes precedence over a seat: a user in both is shown "quit
     * waiting".
     */
    private void updateJoinGameButtonState() {
        final List<IODUser> waitingUsers = mWaitingList.getWaitingList();
        final long id = ODCore.getSelfUserId();
        final boolean waiting = isExistUser(waitingUsers, id);
        mJoinGameView.setVisibility(View.VISIBLE);
        if (waiting) {
            mJoinGameView.getJoinGameTextView().setText(R.string.biz_od_ui_melee_user_operator_quit_waiting);
            // The tag holds the string resource id and is the only thing onJoinGameButtonClick
            // reads, so the text and the tag must be set together in every branch.
            mJoinGameView.setTag(R.string.biz_od_ui_melee_user_operator_quit_waiting);
            mJoinGameView.setBackgroundResource(R.drawable.biz_od_ui_melee_quit_game_bg_selector);
            mJoinGameView.getJoinGameTextView().setTextColor(mJoinGameView.getResources()
                                                             .getColorStateList(R.color.biz_od_ui_melee_game_btn_quit_game_text_color));
        } else if (null != DatingListUtils.getVipSeatByUerId(mVipDatingList, ODCore.getSelfUserId(), true)) {
            mJoinGameView.getJoinGameTextView().setText(R.string.biz_od_ui_melee_user_operator_quit_game);
            mJoinGameView.setTag(R.string.biz_od_ui_melee_user_operator_quit_game);
            mJoinGameView.setBackgroundResource(R.drawable.biz_od_ui_melee_quit_game_bg_selector);
            mJoinGameView.getJoinGameTextView().setTextColor(mJoinGameView.getResources()
                                                             .getColorStateList(R.color.biz_od_ui_melee_game_btn_quit_game_text_color));
        } else {
            mJoinGameView.getJoinGameTextView().setText(R.string.biz_od_ui_melee_user_operator_join_game);
            mJoinGameView.setTag(R.string.biz_od_ui_melee_user_operator_join_game);
            mJoinGameView.setBackgroundResource(R.drawable.biz_od_ui_melee_join_game_bg_selector);
            mJoinGameView.getJoinGameTextView().setTextColor(mJoinGameView.getResources()
                                                             .getColorStateList(R.color.biz_od_ui_melee_game_btn_join_game_text_color));
        }
    }

    /**
     * A null or empty list gives false; otherwise the ids are scanned linearly.
     */
    private boolean isExistUser(List<IODUser> users, long userId) {
        if (users == null || users.size() == 0) {
            return false;
        }
        for (IODUser user : users) {
            if (user.getId() == userId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == mJoinGameView) {
            onJoinGameButtonClick();
        }
    }

    private void onJoinGameButtonClick() {
        // With no operator, the click does nothing.
        if (mGameOperator == null) {
            return;
        }

        // Guest users are sent to the login prompt with code 6 and no further action is taken.
        if (AppRuntime.getLoginMgr().isGuestStatus()) {
            NowPluginProxy.notifyNoLogin(6);
            return;
        }

        try {
            // The tag is always set by updateJoinGameButtonState before any click; a non-Integer
            // tag lands in the catch, and the click is dropped.
            Integer tag = (Integer) mJoinGameView.getTag();
            if (tag == R.string.biz_od_ui_melee_user_operator_quit_game) {
                quitGame();
                // Reports the quit click with int1 = 3.
                reportClick(2 + 1);
            } else if (tag == R.string.biz_od_ui_melee_user_operator_quit_waiting) {
                // "Quit waiting" and "join" both open the waiting list dialog; leaving the queue
                // itself is not done here.
                gotoWaitingListPage();
            } else {
                gotoWaitingListPage();
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    private void quitGame() {
        String message = mJoinGameView.getResources().getString(R.string.biz_od_ui_melee_exit_game_tip);
        String cancel = mJoinGameView.getResources().getString(R.string.biz_od_ui_cancel);
        String confirm = "退出";
        NowDialogUtil.createCustomDialog(mJoinGameView.getContext(), 0,
                null,
                message,
                cancel,
                confirm,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before the quit request so that, when the resulting seat-list update
                        // arrives, the toast logic treats the exit as self-requested rather than a
                        // kick.
                        mRequestQuit = true;
                        mGameOperator.quitGame(null);
                    }
                }).show();
    }

    private void gotoWaitingListPage() {
        // The top activity is captured once and reused by the permission callbacks, which may run
        // later.
        final Activity activity = AppRuntime.getActivityMgr().getTopActivity();
        if (activity == null) {
            return;
        } else {
            // A user queued to host, or the chief anchor, is refused with a toast instead of
            // joining.
            if (StageHelper.selfInWaitingList(0) || StageHelper.isSelfChiefAnchor()) {
                UIUtil.showToast("正在排队主持，无法加入游戏", false);
                return;
            }
        }

        // Audio recording permission must be granted before the waiting list dialog is shown.
        String reqPermission = Manifest.permission.RECORD_AUDIO;
        new RequestPermission().permission(reqPermission).callback(new PermissionCallback() {
            @Override
            public void onPermissionDenied(List<String> deniedPermissions, int requestCode) {
                DialogUtil.createDialog(AppRuntime.getContext(), "",
                        "你已拒绝读取录音权限，请到应用权限中打开",
                        "取消", "去设置", new CustomizedDialog.OnDialogBtnClickListener() {
                            @Override
                            public void onClick(Dialog dialog, CustomizedDialog.DialogBtn which) {
                                dialog.dismiss();
                            }
                        }, new CustomizedDialog.OnDialogBtnClickListener() {
                            @Override
                            public void onClick(Dialog dialog, CustomizedDialog.DialogBtn which) {
                                // If the system will still show a rationale, the whole flow is
                                // retried, which re-requests the permission; otherwise the app's
                                // permission settings page is opened.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)) {
                                    gotoWaitingListPage();
                                } else {
                                    PermissionsPageManager.gotoPermissionSetting(activity);
                                }
                                dialog.dismiss();
                            }
                        }).show(activity.getFragmentManager(), "PermissionDialog");
            }

            @Override
            public void onPermissionGranted(String[] permissions, int requestCode) {
                // Activity.isDestroyed exists only from API 17, hence the version check before
                // calling it; a finishing activity is also skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                    return;
                }
                if (!activity.isFinishing()) {
                    MeleeWaitingUserDialog.showDialog(activity.getFragmentManager());
                }
            }
        }).request();
    }

    /**
     * Sends a beacon event "room/game/click" carrying host id, room id and room source, with int1
     * = page and int2 = 0.
     */
    private void reportClick(int page) {
        Param param = new Param();
        param.namedParam.anchorId(StageHelper.getHostId());
        param.namedParam.roomId(ODRoom.getIODRoom().getRoomId());
        param.namedParam.roomSource(ODRoom.getIODRoom().getSource());
        param.intParam.int1(page);
        param.intParam.int2(0);
        Falco.getService(IBeaconService.class).report("room", "game", "click", param);
    }
}
