/*
 * Shows one occupied VIP seat that the user can pick as a lover, building on the seat controller's
 * base behavior. The seat view is visible only while the seat holds a user id above zero. A click
 * on such a seat goes to the registered OnLoverSelectedListener. When the user's lover changes,
 * the nickname is recolored, and when the seat's user leaves, the seat is hidden and deselected.
 * The choose-lover state and cap animation hooks are left empty here.
 */
package com.tencent.now.od.ui.controller;

import android.graphics.Color;
import android.view.View;

import com.tencent.now.od.logic.game.IODGameOperator;
import com.tencent.now.od.logic.game.datingprocess.IODVipDatingList;
import com.tencent.now.od.logic.game.datingprocess.IODVipSeat;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.ui.widget.ODVipSeatView;

public class ChooseLoverSeatViewController extends ODVipSeatViewController {
    /**
     * Called from onSeatViewClick with this controller's seat view and seat, and only when the
     * seat holds a user id above zero.
     */
    public interface OnLoverSelectedListener {
        void onLoverSelected(View seatView, IODVipSeat seat);
    }

    /**
     * Set through setGameOperator and cleared in onDestroy.
     */
    protected IODGameOperator mGameOperator;

    private OnLoverSelectedListener mOnLoverSelectedListener;

    public ChooseLoverSeatViewController(ODVipSeatView vipSeatView, IODVipDatingList wrappedVipList, IODVipSeat vipSeat) {
        super(vipSeatView, wrappedVipList, vipSeat);
    }

    public void setGameOperator(IODGameOperator mGameOperator) {
        this.mGameOperator = mGameOperator;
    }

    public void setOnLoverSelectedListener(OnLoverSelectedListener listener) {
        mOnLoverSelectedListener = listener;
    }

    @Override
    public boolean onDestroy() {
        // The base teardown runs first, then both references are dropped; the method returns true
        // whatever the base call returned.
        super.onDestroy();
        mGameOperator = null;
        mOnLoverSelectedListener = null;
        return true;
    }

    public void setSelected(boolean selected) {
        if (mVipSeatView != null) {
            mVipSeatView.setSelected(selected);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // A user id of zero or below counts as an empty seat, so the view is removed from layout
        // rather than shown blank.
        if (mVipSeat.getUserId() > 0) {
            mVipSeatView.setVisibility(View.VISIBLE);
        } else {
            mVipSeatView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSeatViewClick(View seatView) {
        // Clicks on an empty seat are dropped, so the listener never receives an unoccupied seat.
        if (mVipSeat.getUserId() <= 0){
            return;
        }

        if (mOnLoverSelectedListener != null) {
            mOnLoverSelectedListener.onLoverSelected(mVipSeatView, mVipSeat);
        }
    }

    @Override
    protected void onMyLoverChange(long newLoverId, long prevLoverId) {
        super.onMyLoverChange(newLoverId, prevLoverId);
        // Only the new lover id is compared: if newLoverId is 42 and this seat's user id is 42,
        // the nickname gets the highlight color, otherwise black.
        setNickNameTextColor(newLoverId);
    }

    @Override
    protected void onUserChange(IODUser user) {
        super.onUserChange(user);
        if (user == null) {
            mVipSeatView.setVisibility(View.GONE);
        } else {
            mVipSeatView.setVisibility(View.VISIBLE);
        }

        // A seat that loses its user also loses its selection, so a later occupant does not start
        // out selected.
        if (user == null) {
            setSelected(false);
        }
    }

    private void setNickNameTextColor(long myLoverIdInput) {
        // Skips empty seats and views without a nickname text, so their current color is left as
        // it is.
        if (mVipSeatView.getNickText() != null && mVipSeat != null && mVipSeat.getUserId() > 0) {
            mVipSeatView.getNickText().setTextColor(
                    myLoverIdInput == mVipSeat.getUserId() ? 0xFFFF4F72 : Color.BLACK);
        }
    }

    /**
     * Empty override, so the base class's choose-lover state handling is not applied to this seat.
     */
    @Override
    protected void setChooseLoverViewState() {

    }

    /**
     * Empty override, so no cap animation plays on this seat.
     */
    @Override
    protected void onShowCapAnim(boolean show) {

    }
}
