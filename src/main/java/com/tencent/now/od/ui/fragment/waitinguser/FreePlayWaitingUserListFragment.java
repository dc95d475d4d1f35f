/*
 * Bottom-sheet dialog for the free-play game. It shows the waiting-guest pager, or an empty layout
 * with apply-to-join controls when nobody is waiting. showDialog is the entry point: it returns
 * null unless the room's current game has id 2, removes any dialog already shown under the same
 * tag, and sets the RoomContext before showing. onCreate caches the room's game and its waiting
 * list. initView wires ApplyLineLogic and FreePlayWaitingListLogic to the view, runs a first
 * update, then subscribes an observer that repeats the update on each change. onDestroy removes
 * that observer and the pager logic's event registration.
 */
package com.tencent.now.od.ui.fragment.waitinguser;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.od.logic.game.IGame;
import com.tencent.now.od.logic.game.basegame.IVipWaitingList;
import com.tencent.now.od.logic.game.freeplaygame.FreePlayGame;
import com.tencent.now.od.logic.game.freeplaygame.IFreePlayWaitingList;
import com.tencent.now.od.logic.kernel.roommgr.IODRoom;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.ui.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 自由来玩游戏，需要展示的候场嘉宾列表的弹窗界面
 */
public class FreePlayWaitingUserListFragment extends BaseDialogFragment {

    private static final String FRAGMENT_TAG = "FreePlayWaitingUserListFragment";

    private View mListEmptyLayout;
    private View mWaitingListLayout;

    private IODRoom mRoom;
    private FreePlayGame mGame;
    private IFreePlayWaitingList mWaitingList;

    //嘉宾申请上麦，的内容
    private ApplyLineLogic mApplyLineLogic;
    //候场的嘉宾信息列表
    private FreePlayWaitingListLogic mWaitingListLogic;
    private RoomContext mRoomContext;

    private Logger mLogger = LoggerFactory.getLogger(FreePlayWaitingUserListFragment.class.getSimpleName());

    /**
     * Kept in a field so this fragment holds it for its whole lifetime. Each update re-evaluates
     * the empty/non-empty layout, then notifies the pager logic.
     */
    private IVipWaitingList.IVipWaitingListObserver mWaitingListObserver =
            new IVipWaitingList.IVipWaitingListObserver() {
                @Override
                public void onWaitingListUpdate() {
                    updateWaitingList();
                    mWaitingListLogic.onWaitingListUpdate();
                }
            };

    /**
     * Removal is committed allowing state loss. show throws IllegalStateException if the state has
     * already been saved; that case is caught and null is returned, as it is for the wrong game.
     */
    public static FreePlayWaitingUserListFragment showDialog(FragmentManager manager, RoomContext context) {
        IGame game = ODRoom.getIODRoom().getGame();
        // 只在自由来玩游戏中展示
        if (game == null || game.getGameId() != 2) {
            return null;
        }
        Fragment dlg = manager.findFragmentByTag(FRAGMENT_TAG);
        if (dlg != null) {
            manager.beginTransaction().remove(dlg).commitAllowingStateLoss();
        }
        try {
            FreePlayWaitingUserListFragment fragment = new FreePlayWaitingUserListFragment();
            fragment.setRoomContext(context);
            fragment.show(manager, FRAGMENT_TAG);
            return fragment;
        } catch (IllegalStateException exp) {
            exp.printStackTrace();
        }
        return null;
    }

    public void setRoomContext(RoomContext context) {
        mRoomContext = context;
    }

    /**
     * Both logic objects are created here so they exist before initView and onDestroy use them.
     */
    public FreePlayWaitingUserListFragment() {
        mApplyLineLogic = new ApplyLineLogic();
        mWaitingListLogic = new FreePlayWaitingListLogic();
        setStyle(R.style.biz_od_ui_HalfBackgroundAnimationStyle, getTheme());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoom = ODRoom.getIODRoom();
        // The cast requires the room's current game to be a FreePlayGame; mWaitingList is then
        // fixed for this fragment's lifetime.
        mGame = (FreePlayGame) mRoom.getGame();
        mWaitingList = mGame.getWaitingList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {

        // Done here because the dialog receives its content after onCreateView returns, and the
        // window feature must be requested before that.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        View view = LayoutInflater.from(AppRuntime.getContext()).inflate(
                R.layout.biz_od_ui_freeplay_waiting_list_fragment, container, false);
        initView(view);

        return view;
    }

    /**
     * Docks the window at the bottom, full width and 333dp tall; it returns early when there is no
     * dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = DeviceManager.dip2px(getActivity(), 333);
        window.setAttributes(params);
        window.setWindowAnimations(R.style.DialogAnimationWithExitStyle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because mWaitingList is only assigned in onCreate.
        if (mWaitingList != null) {
            mWaitingList.getObManager().removeObserverHoldByWeakReference(mWaitingListObserver);
        }
        mWaitingListLogic.onDestroy();
    }

    private void initView(View view) {
        mListEmptyLayout = view.findViewById(R.id.manage_line_empty_view);
        mWaitingListLayout = view.findViewById(R.id.manage_line_waiting_list);
        mApplyLineLogic.init(view, getActivity());
        // Uses the child fragment manager because the pager's list fragments are nested in this
        // dialog. mRoomContext must already be set, as showDialog does.
        mWaitingListLogic.init(getActivity(), getChildFragmentManager(), mRoomContext, view);

        // Renders the current state before subscribing, so the first display does not wait for a
        // change.
        updateWaitingList();

        mWaitingList.getObManager().addObserverHoldByWeakReference(mWaitingListObserver);
    }

    /**
     * A non-empty list shows the pager. An empty list hides it, refreshes the apply button's
     * visibility, then shows the empty layout; the apply button is only refreshed in that branch.
     */
    private void updateWaitingList() {
        int length = mWaitingList.getWaitingList().size();
        if (mLogger.isDebugEnabled()) {
            mLogger.debug("updateWaitingList {}", length);
        }

        if (length > 0) {
            mWaitingListLayout.setVisibility(View.VISIBLE);
            mListEmptyLayout.setVisibility(View.GONE);
        } else {
            mWaitingListLayout.setVisibility(View.GONE);
            mApplyLineLogic.updateApplyBtnVisibility();
            mListEmptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
