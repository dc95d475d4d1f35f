/*
 * Drives the join or quit button for the dating game from the state of the VIP dating list, the
 * waiting list and the room stage. On create it subscribes to both lists and, once the room
 * reaches state 2, to the room's waiting lists and stage info. Every notification ends in
 * updateJoinGameButtonState, which sets the button's visibility, text, look and a tag holding a
 * string resource id. A click reads that tag back to choose among joining the waiting list,
 * leaving it, or quitting the game after a confirm dialog, then reports the click. The
 * mRequestQuit flag, set only by the quit dialog's confirm listener, decides which toast shows
 * when the user leaves a VIP seat.
 */
package com.tencent.now.od.ui.controller;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.beacon.IBeaconService;
import com.tencent.beacon.Param;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.utils.AppConfig;
import com.tencent.falco.framework.Falco;
import com.tencent.falco.widget.toast.QQToast;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;
import com.tencent.now.framework.login.LoginEvent;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.common.IODObjLifeCycle;
import com.tencent.now.od.logic.core.ODCore;
import com.tencent.now.od.logic.game.DatingListUtils;
import com.tencent.now.od.logic.game.IODGameOperator;
import com.tencent.now.od.logic.game.ODGame;
import com.tencent.now.od.logic.game.basegame.IGameOperator;
import com.tencent.now.od.logic.game.datingprocess.IODVipDatingList;
import com.tencent.now.od.logic.game.datingprocess.IODVipSeat;
import com.tencent.now.od.logic.game.datingprocess.IODWaitingList;
import com.tencent.now.od.logic.kernel.roommgr.IODDatingList;
import com.tencent.now.od.logic.kernel.roommgr.IODRoom;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.logic.kernel.usermgr.UserManager;
import com.tencent.now.od.logic.seqinfo.CommonSeqData;
import com.tencent.now.od.logic.waiting.CommonSeqWaitingLists;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.widget.JoinGameView;

import java.util.List;

/**
 * Description: 加入游戏按钮的控制类，负责绑定业务数据和UI
 */

public class ODJoinGameViewController implements View.OnClickListener, IODObjLifeCycle
{
    private JoinGameView mJoinGameView;

    private Activity mActivity;

    private IODVipDatingList mVipDatingList;
    private IODWaitingList mWaitingList;
    private IODGameOperator mGameOperator;

    /**
     * Cached result of the VIP-seat check; onDatingListUpdate compares new results against it so
     * the toasts fire only on a real change, not on every list update.
     */
    private boolean mMySelfInVipSeat;

    /**
     * Set just before a quit request so the next loss of the VIP seat is not reported as being
     * kicked off; reset after each seat state change.
     */
    private boolean mRequestQuit;
    private Eventor eventor = new Eventor();

    public ODJoinGameViewController(ODGame odGame, JoinGameView joinGameView, Activity activity) {

        mVipDatingList = odGame.getDatingList();
        mWaitingList = odGame.getWaitingList();
        mGameOperator = odGame.getGameOperator();

        // Seeds the cached state at construction so the first list update does not show a join or
        // kick toast for a state that already held.
        mMySelfInVipSeat = DatingListUtils.isVipUser(mVipDatingList, ODCore.getSelfUserId(), true);

        mJoinGameView = joinGameView;


        mActivity = activity;
        mJoinGameView.setOnClickListener(this);
    }

    /**
     * Runs the toast logic only when the VIP-seat state flips, then always refreshes the button,
     * because the button also depends on the waiting list and stage.
     */
    protected void onDatingListUpdate() {
        boolean mySelfInVipSeat = DatingListUtils.isVipUser(mVipDatingList, ODCore.getSelfUserId(), true);
        if (mMySelfInVipSeat != mySelfInVipSeat)
        {
            mMySelfInVipSeat = mySelfInVipSeat;
            onMySelfInVipSeatStateChange(mySelfInVipSeat);
        }

        updateJoinGameButtonState();
    }

    protected void onWaitingListUpdate() {
        updateJoinGameButtonState();
    }

    /**
     * Gaining a seat shows the join-success toast. Losing it shows the kick-off toast only if no
     * quit was requested. Either way mRequestQuit is cleared, so one quit request covers only the
     * next change.
     */
    protected void onMySelfInVipSeatStateChange(final boolean inVipSeat) {

        if (inVipSeat)
        {
            UIUtil.showToast(R.string.biz_od_ui_tips_join_game_success, false);
        }
        else if (!mRequestQuit)
        {
            UIUtil.showToast(R.string.biz_od_ui_tips_kick_off_game, false);
        }

        mRequestQuit = false;

    }


    @Override
    public boolean onCreate() {


        // The stage observers need the room's waiting lists and dating list. If the room is
        // already in state 2 they are attached now; otherwise the room observer attaches them when
        // state 2 arrives.
        if (ODRoom.getIODRoom().getState() == 2)
        {
            onEnterRoom();
        }
        else
        {
            ODRoom.getIODRoom().getObManager().addObserverHoldByWeakReference(mRoomReadyObserver);
        }



        mVipDatingList.getObManager().addObserverHoldByWeakReference(mDatingListObserver);

        mWaitingList.getObManager().addObserverHoldByWeakReference(mWaitingListObserver);

        // Sets the button state and tag once up front, so a click before any notification still
        // finds a tag to read.
        updateJoinGameButtonState();


        // After a successful login, the self user's basic info is refreshed through UserManager;
        // eventor.removeAll in onDestroy drops this handler.
        eventor.addOnEvent(new OnEvent<LoginEvent>() {
            @Override
            public void onRecv(LoginEvent event) {
                if(event.succeed)
                    UserManager.getInstance().updateUserBasicInfo(ODCore.getSelfUserId(), null, true);
            }
        });
        return false;
    }

    /**
     * Either source may be null, and then that source's observer is skipped, so the button is only
     * refreshed from the sources that exist.
     */
    private void onEnterRoom() {

        IODRoom odRoom = ODRoom.getIODRoom();
        CommonSeqWaitingLists waitingLists = odRoom.getWaitingLists();
        if (waitingLists != null)
        {
            waitingLists.addObserver(mStageWaitingListObserver);
        }

        IODDatingList datingList = odRoom.getDatingList();
        if (datingList != null)
        {
            datingList.getRoomStageInfo().addObserver(mStageDatingListObserver);
        }
    }

    /**
     * Undoes every registration made by onCreate and onEnterRoom and detaches the click listener.
     * The room observer is removed even if onCreate never added it.
     */
    @Override
    public boolean onDestroy()
    {
        mVipDatingList.getObManager().removeObserverHoldByWeakReference(mDatingListObserver);
        mWaitingList.getObManager().removeObserverHoldByWeakReference(mWaitingListObserver);
        IODRoom odRoom = ODRoom.getIODRoom();
        odRoom.getObManager().removeObserverHoldByWeakReference(mRoomReadyObserver);

        CommonSeqWaitingLists waitingLists = odRoom.getWaitingLists();
        if (waitingLists != null)
        {
            waitingLists.removeObserver(mStageWaitingListObserver);
        }

        IODDatingList datingList = odRoom.getDatingList();
        if (datingList != null)
        {
            datingList.getRoomStageInfo().removeObserver(mStageDatingListObserver);
        }

        mJoinGameView.setOnClickListener(null);

        eventor.removeAll();
        return false;
    }

    private IODVipDatingList.IVipDatingListObserver mDatingListObserver = new IODVipDatingList.IVipDatingListObserver() {
        @Override
        public void onVipSeatListUpdate() {

            ODJoinGameViewController.this.onDatingListUpdate();
        }

        // Game stage changes are ignored here; only seat list updates matter to the button.
        @Override
        public void onGameStageChange(int state, int count) {

        }
    };

    private IODWaitingList.IODWaitingListObserver mWaitingListObserver = new IODWaitingList.IODWaitingListObserver() {
        @Override
        public void onWaitingListUpdate() {
            ODJoinGameViewController.this.onWaitingListUpdate();
        }
    };

    private IODRoom.IODRoomObserver mRoomReadyObserver = new IODRoom.IODRoomObserver() {
        @Override
        public void onStateChange(int newState, IODRoom.Reason reason) {
            // Only the move to state 2 triggers onEnterRoom, matching the check in onCreate.
            if (newState == 2)
            {
                ODJoinGameViewController.this.onEnterRoom();
            }
        }
    };

    private CommonSeqData.DataObserver mStageWaitingListObserver = new CommonSeqData.DataObserver() {
        @Override
        public void notifyDataChange() {

            updateJoinGameButtonState();
        }
    };

    private CommonSeqData.DataObserver mStageDatingListObserver = new CommonSeqData.DataObserver() {
        @Override
        public void notifyDataChange() {

            updateJoinGameButtonState();
        }
    };

    /**
     * Chooses one of four outcomes in order. If the user is on the room stage, the button is
     * hidden. If the user is in the waiting list, it shows quit-waiting. If the user holds a seat
     * whose type is not 3, it shows quit-game. Otherwise it shows join-game, hidden when the seat
     * type is 3. The tag set in each branch is what onJoinGameButtonClick acts on.
     */
    private void updateJoinGameButtonState()
    {

        // The stage check wins over everything else, so a user who counts as on stage never sees
        // this button.
        if (isExistInRoomStage())
        {
            mJoinGameView.setVisibility(View.GONE);
            return;
        }

        //在候场中
        boolean exist = isExistUser(mWaitingList.getWaitingList(), ODCore.getSelfUserId());

        if (exist)
        {
            mJoinGameView.setVisibility(View.VISIBLE);
            mJoinGameView.getJoinGameTextView().setText(R.string.biz_od_ui_od_game_quit_waiting);
            // The tag and the text come from the same string resource, so the shown label and the
            // click action cannot drift apart.
            mJoinGameView.setTag(R.string.biz_od_ui_od_game_quit_waiting);
            mJoinGameView.setBackgroundResource(R.drawable.biz_od_ui_od_game_quit_game_btn_bkg);
            mJoinGameView.getJoinGameTextView().setTextColor(mJoinGameView.getResources().getColorStateList(R.color.biz_od_ui_od_game_btn_quit_game_text_color));
            // A zero-radius shadow clears the shadow that the join-game style sets, because the
            // same text view is reused across states.
            mJoinGameView.getJoinGameTextView().setShadowLayer(0.0F, 0.0F, 0.0F, 0);
        }
        else {
            //看看是不是在看座席中，如果在座席就退出游戏
            IODVipSeat existVipSeat = DatingListUtils.getVipSeatByUerId(mVipDatingList, ODCore.getSelfUserId(), false);
            // The lookup passes false where the constructor's VIP check passes true; seats of type
            // 3 fall through to the join-game branch below.
            if (existVipSeat != null && existVipSeat.getSeatType() != 3)
            {
                mJoinGameView.setVisibility(View.VISIBLE);
                mJoinGameView.getJoinGameTextView().setText(R.string.biz_od_ui_od_game_quit_game);
                mJoinGameView.setTag(R.string.biz_od_ui_od_game_quit_game);
                mJoinGameView.setBackgroundResource(R.drawable.biz_od_ui_od_game_quit_game_btn_bkg);
                mJoinGameView.getJoinGameTextView().setTextColor(mJoinGameView.getResources().getColorStateList(R.color.biz_od_ui_od_game_btn_quit_game_text_color));
                mJoinGameView.getJoinGameTextView().setShadowLayer(0.0F, 0.0F, 0.0F, 0);
            }
            else {

                // The button is made visible first and hidden again only for a type 3 seat, so it
                // is always GONE or VISIBLE after this branch; the text and tag are still set
                // either way.
                mJoinGameView.setVisibility(View.VISIBLE);
                if (existVipSeat != null && existVipSeat.getSeatType() == 3)
                {
                    mJoinGameView.setVisibility(View.GONE);
                }

                //不在候场中
                mJoinGameView.getJoinGameTextView().setText(R.string.biz_od_ui_od_game_join_game);
                mJoinGameView.setTag(R.string.biz_od_ui_od_game_join_game);
                mJoinGameView.setBackgroundResource(R.drawable.biz_od_ui_od_game_join_game_btn_bkg);
                mJoinGameView.getJoinGameTextView().setTextColor(mJoinGameView.getResources().getColorStateList(R.color.biz_od_ui_od_game_btn_join_game_text_color));
                // Shadow radius and y offset are 2 dp converted to pixels, for example 6 px at
                // density 3.0, in black at alpha 0x33.
                mJoinGameView.getJoinGameTextView().setShadowLayer(2.0F * mJoinGameView.getResources().getDisplayMetrics().density, 0.0F, 2.0F * mJoinGameView.getResources().getDisplayMetrics().density, 0x33000000);

            }
        }

    }
    /**
     * A null or empty list returns false; otherwise it scans linearly for the first user whose id
     * matches.
     */
    private boolean isExistUser(List<IODUser> userList, long userId)
    {
        if (userList == null || userList.size() == 0)
        {
            return false;
        }
        for (IODUser user: userList)
        {
            if (user.getId() == userId)
            {
                return true;
            }
        }
        return false;
    }

    private boolean isExistInRoomStage()
    {
        // True if StageHelper reports self in waiting list 0 or self as chief anchor.
        return StageHelper.selfInWaitingList(0) || StageHelper.isSelfChiefAnchor();
    }

    @Override
    public void onClick(View v) {
        if (v == mJoinGameView)
        {
            onJoinGameButtonClick();
        }
    }

    /**
     * Maps the button tag to the first int param: quit-game gives 3, quit-waiting gives 2, and
     * anything else gives 1. The second int is always 0. The event also carries host id, room id
     * and room source.
     */
    private void reportClick(int viewTagResId)
    {
        int genderType = 1;
        if (viewTagResId == R.string.biz_od_ui_od_game_quit_game)
        {
            genderType = 3;
        }
        else if (viewTagResId == R.string.biz_od_ui_od_game_quit_waiting)
        {
            genderType = 2;
        }
        else
        {
            genderType = 1;
        }

        Param param = new Param();
        param.namedParam.anchorId(StageHelper.getHostId());
        param.namedParam.roomId(ODRoom.getIODRoom().getRoomId());
        param.namedParam.roomSource(ODRoom.getIODRoom().getSource());
        param.intParam.int1(genderType);
        param.intParam.int2(0);

        Falco.getService(IBeaconService.class)
                .report(
                        "room", "game", "click", param);
    }
    private void onJoinGameButtonClick()
    {

        // Guests are sent to the no-login flow and nothing else happens, so no report is sent.
        if (AppRuntime.getLoginMgr().isGuestStatus()) {
            NowPluginProxy.notifyNoLogin(6);
            return;
        }
        if (mGameOperator == null)
        {
            return;
        }
        try {
            // The tag is normally the Integer resource id set by updateJoinGameButtonState. A tag
            // of another type throws ClassCastException, which is caught below, so the click does
            // nothing and is not reported.
            Integer tagId = (Integer) mJoinGameView.getTag();

            if (tagId == R.string.biz_od_ui_od_game_quit_game)
            {
                quitGame();
            }
            else if (tagId == R.string.biz_od_ui_od_game_quit_waiting)
            {
                // Leaving the waiting list needs no confirmation, unlike quitting the game.
                mGameOperator.quitWaiting(null);
            }
            else
            {
                joinGame();
            }

            // Reported only after the chosen action has been dispatched, using the same tag that
            // chose it.
            reportClick(tagId);
        }
        catch (ClassCastException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds a customized dialog with cancel and confirm labels and one listener for each. The
     * first listener only dismisses. The second sets mRequestQuit and then asks the operator to
     * quit the game, so the seat loss that follows shows no kick-off toast.
     */
    private void quitGame()
    {

        final String quitTip = AppRuntime.getContext().getString(R.string.biz_od_ui_exit_anchor_tip);
        final String confirm = AppRuntime.getContext().getString(R.string.biz_od_ui_confirm);
        final String cancel = AppRuntime.getContext().getString(R.string.biz_od_ui_cancel);

        View customView = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.biz_od_ui_custom_dialog, null);

        DialogUtil.createCustomizedDialog(AppRuntime.getContext(), customView,
                "",
                cancel, confirm, new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn clickedBtn) {

                        dialog.dismiss();
                    }
                }, new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn clickedBtn) {

                        // Set before quitGame so the flag is in place before the dating list
                        // reports the seat change.
                        mRequestQuit = true;
                        mGameOperator.quitGame(null);
                    }
                }).show(AppRuntime.getActivityMgr().getTopActivity().getFragmentManager(), "quitGame");
    }

    private void joinGame() {

        IODUser selfInfo = UserManager.getInstance().getSelf();
        // A missing self record or a gender of 0 blocks joining. The user sees a toast whose text
        // depends on whether this is the QQ browser plugin, and basic info is refetched so a later
        // attempt can pass.
        if (selfInfo == null || selfInfo.getGender() == 0)
        {
            if(AppConfig.isQQBrowserPlugin())
                UIUtil.showToast("未设置性别，暂无法加入游戏", false);
            else
                UIUtil.showToast(R.string.biz_od_ui_tips_gender_not_set, false);

            UserManager.getInstance().updateUserBasicInfo(ODCore.getSelfUserId(), null, true);
            return;
        }


        mGameOperator.joinWaiting(new IGameOperator.IOperateResultListener() {
            @Override
            public void onOperateResult(boolean isSuccess, int errorCode, String errorInfo) {


                // Error code 11605 is checked before isSuccess, so its own message shows whatever
                // isSuccess says. Any other failure shows a generic message with the code
                // appended, and success shows nothing.
                if (errorCode == 11605)
                    QQToast.makeText(AppRuntime.getContext(), "候场嘉宾过多，请稍后重试", 0).show();
                else if(!isSuccess)
                    QQToast.makeText(AppRuntime.getContext(), "加入游戏失败，请稍后重试。错误码：" + errorCode, 0).show();

            }
        }, mActivity);
    }

}
