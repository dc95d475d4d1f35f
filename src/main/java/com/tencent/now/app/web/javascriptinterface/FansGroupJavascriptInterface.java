/*
 * Serves the page's "ui" bridge call, which opens a payment dialog to join or renew a fans group.
 * While the page is alive it listens for balance events and keeps the last good balance.
 * showJoinFansDialog compares that balance with the coin price to choose between a low-balance
 * alert and a payment confirmation. For the confirmation it creates a FansGroupHelper and
 * registers a listener that answers the page once the group is entered. It then publishes the
 * helper through SetRoomContextEvent and shows the dialog on the UI thread, and onJsDestroy
 * removes the subscription and the listener.
 */
package com.tencent.now.app.web.javascriptinterface;

import android.text.TextUtils;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.module.roomlist.TBalanceEvent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.videoroom.logic.FansGroupHelper;
import com.tencent.now.app.web.webframework.IBaseJavascriptInterface;
import com.tencent.now.app.web.webframework.JSCallDispatcher;
import com.tencent.now.app.web.webframework.WebManager;
import com.tencent.room.R;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class FansGroupJavascriptInterface extends IBaseJavascriptInterface {

    /**
     * Name of the page's callback from the latest showJoinFansDialog call; each call overwrites
     * it, and when it is empty the page gets no answer.
     */
    private String mCallback;

    private FansGroupHelper mFansGroupHelper;

    /**
     * Last balance from a successful balance event; it stays 0 until one arrives, so before that
     * any positive coin price leads to the balance alert.
     */
    private int mBalance;

    private Subscriber<TBalanceEvent> mBalanceDataSubscriber = new Subscriber<TBalanceEvent>() {
        @Override
        public void onEvent(TBalanceEvent balanceEvent) {
            if (null != balanceEvent) {
                LogUtil.i("FansGroupJavascriptInterface", "balance event.success= " + balanceEvent.result + " count= " +
                        balanceEvent.count);
                // On failure the cached balance keeps its old value and is not reset.
                if (balanceEvent.result == 0) {
                    mBalance = balanceEvent.count;
                } else {
                    // 0表示获取余额成功
                    UIUtil.showToast("余额拉取失败", false);
                    LogUtil.e("FansGroupJavascriptInterface", " getBalancefail");
                }
            }
        }
    };

    private FansGroupHelper.EnterFansGroupListener enterFansGroupListener = new FansGroupHelper.EnterFansGroupListener() {
        @Override
        public void onEnterFansGroup(int errCode) {
            // Answers the page with errCode 0 through the new-style dispatcher; nothing is sent
            // when the page gave no callback.
            if (!TextUtils.isEmpty(mCallback)) {
                new JSCallDispatcher(mWebManager).callback(mCallback).errCode(0)
                        .useOldFunc(false).dispatcher();
            }
        }
    };

    public FansGroupJavascriptInterface(WebManager webManager) {
        super(webManager);
    }

    @Override
    public void onJsCreate() {
        // Without this subscription mBalance is never filled and stays 0.
        NotificationCenter.defaultCenter().subscriber(TBalanceEvent.class, mBalanceDataSubscriber);
    }

    @Override
    public void onJsDestroy() {
        // Detaches from both event sources so neither can reach this object after the page is
        // gone; dropping the helper makes a second destroy skip the removal.
        NotificationCenter.defaultCenter().unsubscribe(TBalanceEvent.class, mBalanceDataSubscriber);
        if (mFansGroupHelper != null) {
            mFansGroupHelper.remove(enterFansGroupListener);
            mFansGroupHelper = null;
        }
    }

    @Override
    public String getName() {
        return "ui";
    }

    @NewJavascriptInterface
    public void showJoinFansDialog(Map<String, String> args) {
        String type = args.get("type");
        String coin = args.get("coin");
        mCallback = args.get("callback");

        // parsing stops at the first invalid value, the remaining ones stay 0
        int iType = 0;
        int coinInt = 0;
        long anchorUin = 0;
        int roomType = 0;
        try {
            iType = Integer.valueOf(type);
            coinInt = Integer.valueOf(coin);
            anchorUin = Long.valueOf(args.get("anchorUin"));
            roomType = Integer.valueOf(args.get("roomType"));
        } catch (NumberFormatException e) {
            LogUtil.printStackTrace(e);
        }

        String text_attention = args.get("text_attention");
        String renew_attention = args.get("renew_attention");
        String button = args.get("button");
        String button_left = "";
        String button_right = "";
        try {
            if (!TextUtils.isEmpty(button)) {
                // The button argument is a JSON array string; only an array of exactly two entries
                // sets both labels, while any other length or unparsable text leaves both empty
                // for the defaults below.
                JSONArray jsonArray = new JSONArray(button);
                if (jsonArray.length() == 2) {
                    button_left = jsonArray.optString(0);
                    button_right = jsonArray.optString(1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(button_left)) {
            button_left = "取消";
        }
        // The right button gets a default label only for type 0 (open) and type 1 (renew); any
        // other type leaves it empty.
        if (TextUtils.isEmpty(button_right)) {
            if (iType == 0) {
                button_right = "确定开通";
            } else if (iType == 1) {
                button_right = "确定续费";
            }
        }

        LogUtil.d("FansGroupLogic", "showJoinFansDialog balance= " + mBalance + " coin= " + coinInt);
        mFansGroupHelper = new FansGroupHelper(mActivity);
        // Example: a balance of 50 and a price of 100 shows the alert and registers no listener,
        // so the page callback is not answered; a balance equal to the price goes on to the
        // confirmation.
        if (mBalance < coinInt) {
            mFansGroupHelper.showBalanceAlert();
        } else {
            mFansGroupHelper.addEnterFansGroupListener(enterFansGroupListener);
            if (TextUtils.isEmpty(text_attention)) {
                // Text sent by the page wins; the string resource, formatted with the coin price,
                // is used only when it is missing.
                text_attention = AppRuntime.getContext().getString(R.string.text_attention, coinInt);
            }
            if (TextUtils.isEmpty(renew_attention)) {
                renew_attention = AppRuntime.getContext().getString(R.string.renew_attention, coinInt);
            }
            final String finalDesc;
            if (iType == 0) {
                finalDesc = text_attention;
            } else if (iType == 1) {
                finalDesc = renew_attention;
            } else {
                finalDesc = "";
            }

            // Hands the new helper to EventCenter subscribers before the dialog is shown.
            EventCenter.post(new SetRoomContextEvent(mFansGroupHelper));
            final String finalButton1 = button_left;
            final String finalButton2 = button_right;
            final int finalIType = iType;
            final long finalAnchorUin = anchorUin;
            final int finalRoomType = roomType;
            // The dialog is posted to the UI thread, and the runnable reads mFansGroupHelper when
            // it runs rather than when it is posted.
            ThreadCenter.postDefaultUITask(new Runnable() {
                @Override
                public void run() {
                    mFansGroupHelper.showPayConfirmDialog(finalIType, finalAnchorUin, finalDesc, finalButton1,
                            finalButton2, 2, finalRoomType);
                }
            });
        }
    }

    /**
     * Event that carries the helper created for a payment dialog to EventCenter listeners.
     */
    public static class SetRoomContextEvent {
        public final FansGroupHelper fansGroupHelper;

        SetRoomContextEvent(FansGroupHelper fansGroupHelper) {
            this.fansGroupHelper = fansGroupHelper;
        }
    }
}
