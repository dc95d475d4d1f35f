/*
 * A dialog in which a VIP-seat user picks a lover from the seats of the opposite seat type.
 * onCreate takes the dating list and game operator from the current room's game, but only when its
 * game id is 0. onViewCreated binds each opposite-type seat to one of four seat views through
 * ChooseLoverSeatViewController and subscribes to every seat. The selection listener tracks
 * mSelectedSeat and highlights one view, and the confirm button sends chooseLover and closes. A
 * dating-list observer closes the dialog when the game stage leaves 2. Seat observers are removed
 * in onDestroyView and the dating-list observer in onDestroy.
 */
package com.tencent.now.od.ui.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.od.logic.core.ODCore;
import com.tencent.now.od.logic.game.DatingListUtils;
import com.tencent.now.od.logic.game.IODGameOperator;
import com.tencent.now.od.logic.game.ODGame;
import com.tencent.now.od.logic.game.datingprocess.IODVipDatingList;
import com.tencent.now.od.logic.game.datingprocess.IODVipSeat;
import com.tencent.now.od.logic.game.datingprocess.ODVipSeatObserverBaseImpl;
import com.tencent.now.od.logic.kernel.roommgr.IODRoom;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.controller.ChooseLoverSeatViewController;
import com.tencent.now.od.ui.controller.ODVipSeatViewBaseController;
import com.tencent.now.od.ui.widget.ChooseLoverSeatView;

import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChooseLoverFragment extends DialogFragment implements View.OnClickListener {
    private static final String TAG = "ChooseLoverFragment";

    private static final String ARG_ROOM_ID = "arg_room_id";
    private static final Logger mLogger = LoggerFactory.getLogger(ChooseLoverFragment.class);

    /**
     * The opposite-type seats that were subscribed; the empty-state check and the unsubscribe in
     * onDestroyView walk this same list.
     */
    List<IODVipSeat> mLoverSeats = new LinkedList<>();
    private IODVipDatingList mDatingList;
    private IODGameOperator mGameOperator;
    /**
     * The chosen seat. It is preset from my existing lover, replaced by taps, and cleared when its
     * user leaves the seat; it drives the confirm button's enabled state.
     */
    private IODVipSeat mSelectedSeat;

    private View mRootView;
    private ViewGroup mLoverContainer;
    private View mEmptyView;
    private View mConfirmButton;
    private List<ChooseLoverSeatViewController> mSeatViewCtrls;

    /**
     * Removes any earlier instance with the same tag before showing, so only one dialog is
     * present; the room id is stored in the arguments.
     */
    public static ChooseLoverFragment showChooseLoverDialog(FragmentManager fm, int roomId) {
        Fragment prevFrag = fm.findFragmentByTag(TAG);
        if (prevFrag != null) {
            fm.beginTransaction().remove(prevFrag).commitAllowingStateLoss();
        }

        ChooseLoverFragment frag = new ChooseLoverFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ROOM_ID, roomId);
        frag.setArguments(args);
        frag.show(fm, TAG);
        return frag;
    }

    public ChooseLoverFragment() {
        setStyle(DialogFragment.STYLE_NO_FRAME, getTheme());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            getArguments().getInt(ARG_ROOM_ID, 0);
            IODRoom room = ODRoom.getIODRoom();
            // When there is no room, no game, or a game id other than 0, mDatingList and
            // mGameOperator stay null and only an error is logged.
            if (room != null && room.getGame() != null
                    && room.getGame().getGameId() == 0) {
                ODGame game = (ODGame)room.getGame();
                mDatingList = game.getDatingList();
                // The weak-reference registration is kept alive by the fragment's strong field
                // reference to mDatingListObserver.
                mDatingList.getObManager().addObserverHoldByWeakReference(mDatingListObserver);

                mGameOperator = game.getGameOperator();
            } else {
                if (mLogger.isErrorEnabled()) {
                    mLogger.error("房间不存在，或者房间没有在进行交友相亲游戏");
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // updateDialog returns early while getDialog() is null, so it is applied in both
        // onCreateView and onStart to cover whichever point has a dialog.
        updateDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the application context and no parent, ignoring the supplied inflater and
        // container.
        View contentView = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.biz_od_ui_fragment_choose_lover, null);
        View btnClose = contentView.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        mRootView = contentView;
        // A tap on the root view closes the dialog through onClick(View) below.
        mRootView.setOnClickListener(this);
        mLoverContainer = (ViewGroup)contentView.findViewById(R.id.loverSeatContainer);
        mEmptyView = contentView.findViewById(R.id.emptyView);
        mConfirmButton = contentView.findViewById(R.id.btnOK);
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // chooseLover is sent only when the selected seat still holds a user with an id
                // above 0; in every case the dialog then closes.
                if (mSelectedSeat != null && mSelectedSeat.getUserId() > 0) {
                    mGameOperator.chooseLover(mSelectedSeat.getUser());
                }

                dismissAllowingStateLoss();
            }
        });

        // force change dialog mode
        updateDialog();

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Four seat views in fixed layout order; the i-th lover seat in the list is bound to
        // seatViews[i].
        ChooseLoverSeatView[] seatViews = new ChooseLoverSeatView[4];
        seatViews[0] = (ChooseLoverSeatView)view.findViewById(R.id.seat1);
        seatViews[1] = (ChooseLoverSeatView)view.findViewById(R.id.seat2);
        seatViews[2] = (ChooseLoverSeatView)view.findViewById(R.id.seat3);
        seatViews[3] = (ChooseLoverSeatView)view.findViewById(R.id.seat4);

        mSeatViewCtrls = new LinkedList<>();

        IODVipSeat mySeat =
                DatingListUtils.getVipSeatByUerId(mDatingList, ODCore.getSelfUserId());
        if (mySeat == null) {
            if (mLogger.isWarnEnabled()) {
                mLogger.warn("when choose lover, but i not in vip seat, this is wrong");
            }
            return;
        }
        // An existing lover id above 0 preselects that lover's seat, so confirming works without a
        // new tap.
        if (mySeat.getMyLover() > 0) {
            mSelectedSeat =
                    DatingListUtils.getVipSeatByUerId(mDatingList, mySeat.getMyLover());
        }

        // 选择对象，应该获取和自己相反的seat type的对象
        int loverSeatType = mySeat.getSeatType() == 2 ? 1 : 2;
        // The lover seat type is 1 when my type is 2, and 2 for any other type; for example, my
        // type 1 lists the seats of type 2.
        List<IODVipSeat> allVipSeats = mDatingList.getVipSeatList(loverSeatType);
        // Replaces any earlier contents, so the list matches exactly the seats subscribed below.
        mLoverSeats.clear();
        mLoverSeats.addAll(allVipSeats);

        int viewIndex = 0;
        for (IODVipSeat seat : allVipSeats) {
            seat.getObManager().addObserverHoldByWeakReference(mVipSeatObserver);

            ChooseLoverSeatViewController ctrl = new ChooseLoverSeatViewController(seatViews[viewIndex],
                    mDatingList, seat);
            ctrl.setGameOperator(mGameOperator);
            ctrl.setOnLoverSelectedListener(mOnLoverSelectedListener);

            mSeatViewCtrls.add(ctrl);

            if (mySeat.getLoverSeatNo() > 0) {
                seatViews[viewIndex].setSelected(seat.getSeatNo() == mySeat.getLoverSeatNo());
            }

            ++viewIndex;
        }

        // 填充之后，更新其他状态
        updateEmptyViewVisibilityState();
        updateConfirmButtonState();
    }

    /**
     * The empty view is shown when no lover seat has a user id above 0, and also when the list is
     * empty.
     */
    private void updateEmptyViewVisibilityState() {
        boolean allEmpty = true;
        for (IODVipSeat loverSeat : mLoverSeats) {
            if (loverSeat.getUserId() > 0) {
                allEmpty = false;
                break;
            }
        }

        mEmptyView.setVisibility(allEmpty ? View.VISIBLE : View.GONE);
    }

    private void updateConfirmButtonState() {
        // Enabled whenever some seat is selected; occupancy is checked again at confirm time.
        boolean hasSelected = mSelectedSeat != null;
        mConfirmButton.setEnabled(hasSelected);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // mSeatViewCtrls is null when onViewCreated never ran.
        if (mSeatViewCtrls != null) {
            for (ODVipSeatViewBaseController ctrl : mSeatViewCtrls) {
                ctrl.onDestroy();
            }
        }

        // Unsubscribes from the same seats that onViewCreated subscribed to, then clears the list.
        for (IODVipSeat seat : mLoverSeats) {
            seat.getObManager().removeObserverHoldByWeakReference(mVipSeatObserver);
        }
        mLoverSeats.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mDatingList != null) {
            mDatingList.getObManager().removeObserverHoldByWeakReference(mDatingListObserver);
        }

        mGameOperator = null;
    }

    @Override
    public void show(final FragmentManager manager, final String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v == mRootView) {
            dismissAllowingStateLoss();
        }
    }

    private void updateDialog() {
        Dialog dlg = getDialog();
        if (dlg == null) {
            return;
        }

        // Centered, wrap-content window with a 0.5 dim behind it and a custom animation; an
        // outside tap cancels the dialog.
        dlg.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = dlg.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.windowAnimations = R.style.biz_od_ui_DialogAnim;
        layoutParams.dimAmount = 0.5f;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dlg.getWindow().setAttributes(layoutParams);
    }

    private IODVipDatingList.IVipDatingListObserver mDatingListObserver = new IODVipDatingList.IVipDatingListObserver() {
        @Override
        public void onVipSeatListUpdate() {
        }

        @Override
        public void onGameStageChange(int newStage, int oldStage) {
            // Any stage other than 2 closes the dialog, but only while it is visible.
            if (newStage != 2) {
                if (isVisible()) {
                    dismissAllowingStateLoss();
                }
            }
        }
    };

    private IODVipSeat.IODVipSeatObserver mVipSeatObserver = new ODVipSeatObserverBaseImpl() {
        @Override
        public void onUserChange(IODUser newUser) {
            // seat user has changed
            if (mSelectedSeat != null) {
                // The selection is dropped only when the selected seat's user is now null; any
                // seat change also refreshes the empty view.
                if (mSelectedSeat.getUser() == null) { // 选择的对象退出了麦位
                    mSelectedSeat = null;
                    updateConfirmButtonState();
                }
            }

            updateEmptyViewVisibilityState();
        }
    };

    private ChooseLoverSeatViewController.OnLoverSelectedListener mOnLoverSelectedListener =
            new ChooseLoverSeatViewController.OnLoverSelectedListener() {
        @Override
        public void onLoverSelected(View seatView, IODVipSeat loverSeat) {
            // update selected seat
            mSelectedSeat = loverSeat;

            // 只高亮被选中的vip seat控件
            for (ChooseLoverSeatViewController ctrl : mSeatViewCtrls) {
                // Highlights only the tapped view, matched by reference against each controller's
                // seat view.
                ctrl.getSeatView().setSelected(seatView == ctrl.getSeatView());
            }

            updateConfirmButtonState();
        }
    };
}
