/*
 * Four fields carry the flow: the held package, whether the button is shown, whether the dialog
 * was ever offered, and whether a payment is pending. init must run first; it subscribes to
 * operator events and starts the package query whose reply sets the package and the button. A
 * recharge tap in either dialog sets the pending flag, and the next onActivityResume turns it into
 * one result query. A successful result clears the package.
 */
package com.tencent.now.app.room.bizplugin.firstrechargeplugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.BalanceHelper;
import com.tencent.now.app.room.bizplugin.firstrechargeplugin.data.GiftPackageData;
import com.tencent.now.app.room.bizplugin.firstrechargeplugin.data.RechargePackageFetcher;
import com.tencent.now.app.room.bizplugin.firstrechargeplugin.widget.FirstRechargeDialog;
import com.tencent.now.app.room.bizplugin.firstrechargeplugin.widget.FirstRechargeWebDialog;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorEvent;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.room.serivce.GiftService;
import com.tencent.now.app.videoroom.logic.RoomContext;

import java.util.List;

/**
 * First recharge package: asks the server (1048/1) for the packages this user may buy, shows the
 * operator button while one is offered, opens the package dialog when the button is tapped
 * (OperatorEvent 15) or once when the gift dialog closes with no balance, and hands the purchase
 * to the payment entry. After paying, the result (1048/3) decides whether the button goes away.
 */
public class FirstRechargeLogic extends BaseRoomLogic {
    public static final String BUTTON_NAME = "show_first_recharge";

    public interface FirstRechargeNotifer {
        void changeOperatorLayout(int viewPosition, String viewName);
    }

    private FirstRechargeNotifer mNotifer;
    private GiftService mGiftService;
    private final RechargePackageFetcher mFetcher = new RechargePackageFetcher();
    private GiftPackageData mPackage;
    /**
     * Mirrors what was last sent to the notifier; showButton compares against it so repeated
     * replies don't post the same change again.
     */
    private boolean mButtonShown;
    /**
     * Set whenever the dialog is shown, whether tapped or automatic; after that,
     * handleGiftDialogHide never opens it again.
     */
    private boolean mOffered;
    /**
     * Set just before leaving for payment and cleared at the next resume that still holds a
     * package, which then queries the result once.
     */
    private boolean mPaying;

    public void setNotifer(FirstRechargeNotifer notifer) {
        mNotifer = notifer;
    }

    public void setGiftService(GiftService giftService) {
        mGiftService = giftService;
    }

    @Override
    public void init(Context activityContext, RoomContext context) {
        super.init(activityContext, context);
        mEventor.addOnEvent(new OnEvent<OperatorEvent>() {
            @Override
            public void onRecv(OperatorEvent e) {
                if (e.type == 15) {
                    showDialog();
                }
            }
        });
        // Without a room context the package query uses sub-room 0.
        long sub = context == null ? 0 : context.getSubRoomId();
        mFetcher.getRechargePackage(AppRuntime.getAccount().getUid(), sub,
                new RechargePackageFetcher.IRechargePackageListener() {
                    @Override
                    public void onDataCome(List<GiftPackageData> data) {
                        // A reply that arrives while mRoomContext is null is dropped.
                        if (mRoomContext == null) {
                            return;
                        }
                        // Only the first package is used; null or empty data clears it and removes
                        // the button.
                        mPackage = (data == null || data.isEmpty()) ? null : data.get(0);
                        showButton(mPackage != null);
                    }
                });
    }

    private void showButton(boolean show) {
        // With no change or no notifier nothing happens and mButtonShown keeps its value, so a
        // later call made with a notifier still posts the change.
        if (show == mButtonShown || mNotifer == null) {
            return;
        }
        mButtonShown = show;
        // Position 0 places the button; -1 takes it out.
        mNotifer.changeOperatorLayout(show ? 0 : -1, BUTTON_NAME);
    }

    public void handleGiftDialogHide() {
        // The automatic offer needs a package, no earlier offer and a balance of 0 or less.
        if (mPackage != null && !mOffered && BalanceHelper.getLeftTBalance() <= 0) {
            showDialog();
        }
    }

    private void showDialog() {
        final Activity activity = getActivity();
        // With no package or no activity the dialog isn't shown and mOffered stays false, so a
        // later attempt can still offer it.
        if (mPackage == null || activity == null) {
            return;
        }
        mOffered = true;
        // The A/B test picks the web dialog, loaded from the test's URL, for a new-charge user;
        // anyone else gets the native dialog showing mPackage.
        if (LoadABTestTask.firstChargeTest.isNewChargeUser()) {
            FirstRechargeWebDialog dialog = FirstRechargeWebDialog.newInstance(LoadABTestTask.firstChargeTest.url);
            dialog.setListener(new FirstRechargeWebDialog.FirstRechargeDialogListener() {
                @Override
                public void onClickCloseBtn() {
                }

                @Override
                public void onClickRechargeBtn(int coinCount) {
                    pay(activity);
                }
            });
            dialog.show(activity.getFragmentManager(), "FirstRechargeWebDialog");
        } else {
            FirstRechargeDialog dialog = FirstRechargeDialog.newInstance(mPackage);
            dialog.setListener(new FirstRechargeDialog.FirstRechargeDialogListener() {
                @Override
                public void onClickRuleBtn() {
                }

                @Override
                public void onClickCloseBtn(GiftPackageData giftPackageData) {
                }

                @Override
                public void onClickRechargeBtn(Dialog d, GiftPackageData giftPackageData) {
                    if (d != null) {
                        // The native dialog is closed before payment starts, so it is gone on
                        // return.
                        d.dismiss();
                    }
                    pay(activity);
                }
            });
            dialog.show(activity.getFragmentManager(), "FirstRechargeDialog");
        }
    }

    private void pay(Activity activity) {
        mPaying = true;
        NowPluginProxy.doRecharge(activity);
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        // A resume without a pending payment, or after the package is gone, does nothing.
        if (!mPaying || mPackage == null) {
            return;
        }
        mPaying = false;
        mFetcher.getRechargeResult(AppRuntime.getAccount().getUid(), mPackage,
                new RechargePackageFetcher.IRechargeResultListener() {
                    @Override
                    public void onRechargeResult(int retCode, String errmsg, int retrySpan) {
                        // Success clears the package, hides the button and refreshes the balance;
                        // any other result leaves the package and button as they were.
                        if (retCode == 0 && mRoomContext != null) {
                            mPackage = null;
                            showButton(false);
                            BalanceHelper.queryTBalance();
                        }
                    }
                });
    }

    @Override
    public void unInit() {
        // With the notifier cleared, a reply that arrives later can't change the button, because
        // showButton returns when there is no notifier.
        mNotifer = null;
        mGiftService = null;
        super.unInit();
    }
}
