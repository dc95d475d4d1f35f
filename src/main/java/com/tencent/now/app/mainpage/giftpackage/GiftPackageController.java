/*
 * Drives the new-user gift popup. getGiftList asks the presenter for the gift list, and the
 * success callback stores it, shows a GiftPackageFragment through the IPopup and seeds
 * GetNewGiftController. A CheckResultEvent starts claiming in batches: each successful claim
 * callback records its batch, then either requests the next batch or, once none remain, shows the
 * summed result in the fragment. clear removes the event subscriptions, resets the batch state and
 * clears the presenter.
 */
package com.tencent.now.app.mainpage.giftpackage;

import android.os.Bundle;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.mainpage.giftpackage.event.CheckResultEvent;
import com.tencent.now.app.mainpage.giftpackage.event.RecordPopupTimeEvent;
import com.tencent.now.app.mainpage.giftpackage.logic.GiftPackagePresenter;
import com.tencent.now.app.mainpage.giftpackage.logic.IGiftPackagePresenter;
import com.tencent.now.app.mainpage.giftpackage.model.GiftInfo;
import com.tencent.now.app.mainpage.giftpackage.model.GiftResult;
import com.tencent.now.app.mainpage.giftpackage.model.ReqResult;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.framework.popup.IPopup;

import java.util.List;

public class GiftPackageController {

    private static final String TAG = "GiftPackageController";
    private static final String DIALOG_TAG = "new_user_gift_dialog_fragment";
    private ShowDialogListener mListener;
    private GiftPackageFragment mGiftFragment;
    private GetNewGiftController mGetNewGiftController;
    private List<GiftInfo> mGiftList;
    private String mGiftWording;

    /**
     * Field initializers (mView, mEvent, mPresenter) run before this body, so the presenter
     * already exists here and only mPopup and the listener are assigned.
     */
    public GiftPackageController(IPopup popup, ShowDialogListener listener) {
        mPopup = popup;
        mListener = listener;
        mGetNewGiftController = new GetNewGiftController();
    }

    /**
     * Callback target handed to the presenter; result.getState() selects success (0) or one of the
     * failure states.
     */
    private IGiftPackageView mView = new IGiftPackageView() {
        @Override
        public void onGetGiftListFinish(ReqResult result, List<GiftInfo> list) {
            switch (result.getState()) {
                case 0:
                    // 请求成功
                    mGiftList = list;
                    mGiftWording = result.getWording();
                    launchGiftDialog();
                    // Runs after the dialog is launched; it resets the claimed flags and the
                    // summed result so that a fresh list starts a new claim round.
                    mGetNewGiftController.initIds(mGiftList);
                    break;
                case 1:
                    // 请求失败
                    break;
            }
        }

        @Override
        public void onCheckGetGiftFinish(ReqResult result, GiftResult giftResult, List<Integer> ids) {
            switch (result.getState()) {
                case 0:
                    //领取礼物成功
                    mGetNewGiftController.updateIds(ids, giftResult);
                    // Only when every claimable id has been claimed is the result shown. Otherwise
                    // the next batch is requested, so claiming continues callback by callback
                    // until isOver is true.
                    if (mGetNewGiftController.isOver()) {
                        GiftResult mGiftResult = mGetNewGiftController.getGiftResult();
                        // Falls back to this callback's own result if the controller holds none.
                        if (mGiftResult == null) {
                            mGiftResult = giftResult;
                        }
                        // Skips the result view when the fragment is null or not attached, and
                        // only logs.
                        if (mGiftFragment != null && mGiftFragment.isAdded()) {
                            mGiftFragment.showResultView(mGiftResult);
                        } else {
                            LogUtil.i(TAG, "current fragment is not added or null");
                        }
                    } else {
                        mPresenter.checkGetNewUserGiftResult(getCanAchieveGiftIds());
                    }
                    break;
                // Failure states 1 and 2 both reset the fragment's claim button. State 1 shows a
                // toast, while state 2 hands the error code to the listener instead.
                case 1:
                    //领取礼物失败
                    if (mGiftFragment != null) {
                        mGiftFragment.resetClickButton();
                    }
                    UIUtil.showToast("领取失败", false);
                    break;
                case 2:
                    if (mGiftFragment != null) {
                        mGiftFragment.resetClickButton();
                    }
                    if (mListener != null) {
                        mListener.showDialog(result.mErrorCode);
                    }
                    break;
            }
        }
    };

    /**
     * Subscribes to both events as soon as the controller is constructed; clear() removes the
     * subscriptions via removeAll.
     */
    private Eventor mEvent = new Eventor()
            .addOnEvent(new OnEvent<CheckResultEvent>() {
                @Override
                public void onRecv(CheckResultEvent checkResultEvent) {
                    LogUtil.i(TAG, "achieve new user gift");
                    List<Integer> ids = getCanAchieveGiftIds();
                    mPresenter.checkGetNewUserGiftResult(ids);
                }
            })
            .addOnEvent(new OnEvent<RecordPopupTimeEvent>() {
                @Override
                public void onRecv(RecordPopupTimeEvent recordPopupTimeEvent) {
                    LogUtil.i(TAG, "record today popup dialog time");
                    mPresenter.writePopupTime();
                }
            });

    /**
     * Declared after mView, so field initialization order guarantees the presenter receives a
     * non-null view.
     */
    private IGiftPackagePresenter mPresenter = new GiftPackagePresenter(mView);
    private IPopup mPopup;

    public void getGiftList() {
        mPresenter.getNewUserGift();
    }

    /**
     * Returns false while a dialog with DIALOG_TAG is still registered in the popup; otherwise the
     * presenter decides.
     */
    public boolean isNeedPopup() {
        if (mPopup.isDialogExist(DIALOG_TAG)) {
            // dialog正在展示的时候，为了防止频繁弹出dialog
            LogUtil.i("GiftPackagePresenter", "dialog is in list, not need popup again");
            return false;
        }
        return mPresenter.isNeedPopupDialog();
    }

    public void clear() {
        mEvent.removeAll();
        mGetNewGiftController.clear();
        mPresenter.clear();
    }

    /**
     * If the current fragment still has a dialog, it returns without passing it the newly stored
     * list or wording.
     */
    private void launchGiftDialog() {
        if (mGiftFragment != null && mGiftFragment.getDialog() != null) {
            LogUtil.i(TAG, "gift dialog is exist");
            return;
        }
        LogUtil.i(TAG, "gift dialog is not show");
        // Clearing the reference first means the check below always passes, so a new fragment
        // carrying the current wording is built on every launch.
        mGiftFragment = null;
        if (mGiftFragment == null) {
            mGiftFragment = new GiftPackageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("wording", mGiftWording);
            mGiftFragment.setArguments(bundle);
        }
        mGiftFragment.setList(mGiftList);
        mGiftFragment.showSelf(mPopup, DIALOG_TAG, 2, true, true);
    }

    /**
     * Returns up to MAX_REQUEST_NUM ids that are not yet claimed; the list is empty once
     * everything is claimed.
     */
    private List<Integer> getCanAchieveGiftIds() {
        return mGetNewGiftController.getRequestIds();
    }


    /**
     * Receives the error code from a claim callback in state 2.
     */
    public interface ShowDialogListener {
        void showDialog(int errCode);
    }
}
