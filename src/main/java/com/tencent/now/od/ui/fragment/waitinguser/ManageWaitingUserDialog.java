/*
 * Bottom-anchored dialog for managing the waiting line. showDialog replaces any dialog already
 * shown under the shared tag, and onCreate looks up the room's game and its waiting list.
 * onCreateView inflates the layout, and initView wires ApplyLineLogic and WaitingListLogic,
 * renders once and then subscribes to waiting-list updates. Each update switches between the list
 * layout and the empty layout. setRoomContext has to be called before the dialog is shown, because
 * initView hands the context to WaitingListLogic. onDestroy unsubscribes and tears down
 * WaitingListLogic.
 */
package com.tencent.now.od.ui.fragment.waitinguser;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.logic.game.ODGame;
import com.tencent.now.od.logic.game.datingprocess.IODWaitingList;
import com.tencent.now.od.logic.kernel.roommgr.IODRoom;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.ui.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ManageWaitingUserDialog extends DialogFragment {

    /**
     * Used both for lookup and for show, so a new dialog takes the place of one found under this
     * tag.
     */
    private static final String FRAGMENT_TAG = "ManageLineDialog";
    private Logger mLogger = LoggerFactory.getLogger(ManageWaitingUserDialog.class.getSimpleName());

    private View mListEmptyLayout;

    private View mWaitingListLayout;

    private IODRoom mRoom;
    private ODGame mODGame;
    private IODWaitingList mWaitingList;

    private RoomContext mRoomContext;

    public ManageWaitingUserDialog() {
        // Set in the constructor so the style is in place before the dialog is created.
        setStyle(R.style.biz_od_ui_HalfBackgroundAnimationStyle, getTheme());
    }

    /**
     * Returns null when show throws IllegalStateException; callers must handle a null result.
     */
    public static ManageWaitingUserDialog showDialog(FragmentManager fm, RoomContext roomContext) {
        Fragment preDialog = fm.findFragmentByTag(FRAGMENT_TAG);
        if (preDialog != null) {
            // commitAllowingStateLoss lets the old dialog be removed even after the host has saved
            // its state.
            fm.beginTransaction().remove(preDialog).commitAllowingStateLoss();
        }
        try {
            ManageWaitingUserDialog dialog = new ManageWaitingUserDialog();
            dialog.setRoomContext(roomContext);

            dialog.show(fm, FRAGMENT_TAG);
            return dialog;
        } catch (IllegalStateException illegal) {
            illegal.printStackTrace();
        }
        return null;
    }

    public void setRoomContext(RoomContext roomContext) {
        mRoomContext = roomContext;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView, so mWaitingList is ready when initView reads it. The
        // cast throws if the room's game is not an ODGame.
        mRoom = ODRoom.getIODRoom();
        mODGame = (ODGame) mRoom.getGame();
        mWaitingList = mODGame.getWaitingList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {
        // The dialog already exists by onCreateView, and the title feature has to be requested
        // before its content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Context context = AppRuntime.getContext();
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        View view = mLayoutInflater.inflate(R.layout.biz_od_ui_manage_line_dialog, container, false);

        initView(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // getDialog can return null here, and the window sizing below needs a dialog.
        if (dialog == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = dialog.getWindow();
        // Clearing the decor padding lets the window really span the full screen width set below.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.gravity = Gravity.BOTTOM;
        lp.width = dm.widthPixels;
        // Full screen width, anchored to the bottom, with a fixed height of 333 dp converted to
        // pixels.
        lp.height = DeviceManager.dip2px(getActivity(), 333);

        window.setAttributes(lp);

        window.setWindowAnimations(R.style.DialogAnimationWithExitStyle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mWaitingList is assigned in onCreate, so the check guards against it never having been
        // set.
        if (mWaitingList != null) {
            mWaitingList.getObManager().removeObserverHoldByWeakReference(mWaitingListObserver);
        }
        // Unregisters WaitingListLogic's count-change event observer.
        mWaitingListLogic.onDestroy();
    }

    private void initView(View parent) {
        mListEmptyLayout = parent.findViewById(R.id.manage_line_empty_view);
        mWaitingListLayout = parent.findViewById(R.id.manage_line_waiting_list);

        // ApplyLineLogic must be initialised before updateWaitingList, because the empty branch
        // calls into it.
        mApplyLineLogic.init(parent, getActivity());
        mWaitingListLogic.init(getActivity(), getChildFragmentManager(), mRoomContext, parent);

        // Renders the current state once, so the view is correct before any update arrives.
        updateWaitingList();

        // Held only weakly, so the observer stays alive because the mWaitingListObserver field
        // references it for the dialog's lifetime.
        mWaitingList.getObManager().addObserverHoldByWeakReference(mWaitingListObserver);
    }

    /**
     * Field initialisers run at construction, so both helpers exist before onCreate and initView.
     */
    private ApplyLineLogic mApplyLineLogic = new ApplyLineLogic();

    private WaitingListLogic mWaitingListLogic = new WaitingListLogic();

    private IODWaitingList.IODWaitingListObserver mWaitingListObserver = new IODWaitingList.IODWaitingListObserver() {
        @Override
        public void onWaitingListUpdate() {
            updateWaitingList();
            mWaitingListLogic.onWaitingListUpdate();
        }
    };

    /**
     * Chooses the layout from the current size: 3 waiting users shows the list, 0 shows the empty
     * view.
     */
    private void updateWaitingList() {
        int listSize = mWaitingList.getWaitingList().size();
        if (mLogger.isDebugEnabled()) {
            mLogger.debug("updateWaitingList {}", listSize);
        }

        if (listSize > 0) {
            mWaitingListLayout.setVisibility(View.VISIBLE);
            mListEmptyLayout.setVisibility(View.GONE);
        } else {
            mWaitingListLayout.setVisibility(View.GONE);
            // The apply button visibility is refreshed only on the empty branch.
            mApplyLineLogic.updateApplyBtnVisibility();
            mListEmptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
