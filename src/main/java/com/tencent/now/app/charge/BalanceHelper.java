/*
 * Fetches the current user's balance over the CS channel, keeps the last value in a static field
 * and broadcasts the outcome as a TBalanceEvent. Each queryTBalance overload builds a
 * GetBalanceReq and sends it with command 1025, subcommand 1. Responses go to onQueryTBalance,
 * which parses the reply, updates the cached balance, calls the optional listener, sends a report
 * and publishes the event. Send errors and timeouts are only logged. refreshLeftBalance lets
 * callers overwrite the cached value directly.
 */
package com.tencent.now.app.charge;

import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.module.roomlist.TBalanceEvent;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.pbtdian.pbtdian;

import java.io.IOException;

public class BalanceHelper {

    private static final String TAG = "BalanceHelper";
    private static final int ERR_SENDFAIL = 800000;
    private static final int ERR_UNPACKFAIL = 800001;
    private static final int ERR_TIMEOUT = 800002;

    /**
     * Static and shared by every caller. It holds 0 until a successful response or
     * refreshLeftBalance sets it.
     */
    private static int mLeftTBalance = 0;

    /**
     * Called from onQueryTBalance only when the response result is 0, with the parsed balance and
     * the allin field.
     */
    public interface BalanceListener {
        public void onBalanceResult(int count, int allin);
    }

    public static int getLeftTBalance() {
        return mLeftTBalance;
    }

    public static void refreshLeftBalance(int balance) {
        mLeftTBalance = balance;
    }

    /**
     * Returns false only when the account uid is 0, after sending an exception report. Otherwise
     * it returns true once the request is sent, so true does not mean the query succeeded; the
     * outcome arrives later as a TBalanceEvent.
     */
    public static boolean queryTBalance() {
        if (AppRuntime.getAccount().getUid() == 0) {
            LogUtil.e(TAG, "user not logined");
            new ReportTask().setTid("personal_live_liveroom_quality")
                    .setModule("exception")
                    .setAction("uidnull")
                    .addKeyValue("obj1", "queryTBalance")
                    .send();
            return false;
        }

        pbtdian.GetBalanceReq req = new pbtdian.GetBalanceReq();
        String uidStr = String.valueOf(AppRuntime.getAccount().getUid());
        req.user_id.set(ByteStringMicro.copyFrom(uidStr.getBytes()));
        if (AppRuntime.getAccount().getST() != null) {
            req.session_key.set(ByteStringMicro.copyFrom(AppRuntime.getAccount().getST()));
        }
        req.session_type.set(1);
        // from_id is set only when the plugin id is non-empty and is not the literal text "null".
        if (!TextUtils.isEmpty(NowPluginProxy.getFromId()) && !NowPluginProxy.getFromId().equals("null")) {
            req.from_id.set(ByteStringMicro.copyFrom(NowPluginProxy.getFromId().getBytes()));
        }
        // res3 reports the cached balance from before this query, not the new one.
        new ReportTask().setTid("personal_live_liveroom_quality")
                .setModule("GiftQuality")
                .setAction("BalanceRequest")
                .addKeyValue("obj1", TextUtils.isEmpty(uidStr) ? "0" : uidStr)
                .addKeyValue("res3", String.valueOf(getLeftTBalance()))
                .send();
        byte[] reqBuffer = req.toByteArray();
        // Error and timeout callbacks only log, so no event is published and the cached balance
        // keeps its previous value.
        new CsTask().cmd(1025).subcmd(1).onError(new OnCsError() {

            @Override
            public void onError(int errCode, String msg) {
                LogUtil.d(TAG, "queryTBalance error code= " + errCode + " msg= " + msg);
            }

        }).onRecv(new OnCsRecv() {

            @Override
            public void onRecv(byte[] data) {
                // No listener on this path, so callers learn the result only from the published
                // TBalanceEvent.
                onQueryTBalance(data, null);
            }

        }).onTimeout(new OnCsTimeout() {

            @Override
            public void onTimeout() {
                LogUtil.d(TAG, "queryTBalance timeout");
            }
        }).send(reqBuffer);
        return true;
    }

    /**
     * On a nonzero result it publishes an event that carries only the result and returns without
     * touching the cache; result 17 also calls notifyLoginExpired. If parsing throws an
     * IOException, only the stack trace is logged and no event is published.
     */
    private static void onQueryTBalance(byte[] data, BalanceListener listener) {
        TBalanceEvent balanceEvent = new TBalanceEvent();
        try {
            pbtdian.GetBalanceRsp rsp = new pbtdian.GetBalanceRsp();
            rsp.mergeFrom(data);
            int result = rsp.result.get();
            balanceEvent.result = result;
            LogUtil.d(TAG, "tyctest onQueryTBalance result = %d", result);
            if (result != 0) {
                LogUtil.i(TAG, "onQueryTBalance error, result=" + result);
                NotificationCenter.defaultCenter().publish(balanceEvent);
                if (result == 17) {
                    NowPluginProxy.notifyLoginExpired();
                }
                return;
            }
            // user_id comes back as decimal text. If it can't be parsed, uin becomes 0 and the
            // balance is still applied.
            String uidStr = new String(rsp.user_id.get().toByteArray());
            try {
                balanceEvent.uin = Long.parseLong(uidStr);
            } catch (Exception e) {
                e.printStackTrace();
                balanceEvent.uin = 0;
            }
            balanceEvent.count = rsp.balance.get();
            // The cache is updated before the listener and the publish, so getLeftTBalance already
            // returns the new count inside either callback.
            mLeftTBalance = balanceEvent.count;
            balanceEvent.allin = rsp.allin.get();
            if (listener != null) {
                listener.onBalanceResult(mLeftTBalance, rsp.allin.get());
            }
            new ReportTask().setTid("personal_live_liveroom_quality")
                    .setModule("GiftQuality")
                    .setAction("BalanceResult")
                    .addKeyValue("obj1", TextUtils.isEmpty(uidStr) ? "0" : uidStr)
                    .addKeyValue("res3", String.valueOf(getLeftTBalance()))
                    .addKeyValue("source", String.valueOf(result))
                    .send();
            LogUtil.i(TAG, "onQueryTBalance mLeftTBalance = %d", mLeftTBalance);
            NotificationCenter.defaultCenter().publish(balanceEvent);
        } catch (final IOException e) {
            LogUtil.printStackTrace(e);

        }
    }

    /**
     * Uses the account uid, and falls back to the given uin only when the account uid is 0. The
     * session key comes from the account, or from extraParam when the account has none. Unlike the
     * no-argument overload, it sets no from_id, sends no request report and always returns true.
     */
    public static boolean queryTBalance(long uin, byte[] extraParam, final BalanceListener balanceListener) {
        pbtdian.GetBalanceReq req = new pbtdian.GetBalanceReq();
        String suin = String.valueOf(AppRuntime.getAccount().getUid());
        LogUtil.i(TAG, "suin= " + suin + " uin= " + uin);
        if ("0".equals(suin)) {
            req.user_id.set(ByteStringMicro.copyFrom(String.valueOf(uin).getBytes()));
        } else {
            req.user_id.set(ByteStringMicro.copyFrom(suin.getBytes()));
        }
        if (AppRuntime.getAccount().getST() != null) {
            req.session_key.set(ByteStringMicro.copyFrom(AppRuntime.getAccount().getST()));
        } else if (extraParam != null) {
            req.session_key.set(ByteStringMicro.copyFrom(extraParam));
        }
        req.session_type.set(1);
        byte[] reqBuffer = req.toByteArray();
        new CsTask().cmd(1025).subcmd(1).onError(new OnCsError() {

            @Override
            public void onError(int errCode, String msg) {
                LogUtil.d(TAG, "queryTBalance error code= " + errCode + " msg= " + msg);
            }

        }).onRecv(new OnCsRecv() {

            @Override
            public void onRecv(byte[] data) {
                onQueryTBalance(data, balanceListener);
            }

        }).onTimeout(new OnCsTimeout() {

            @Override
            public void onTimeout() {
                LogUtil.d(TAG, "queryTBalance timeout");
            }
        }).send(reqBuffer);
        return true;
    }

    /**
     * Same request as the three-argument overload with no listener, so results arrive only through
     * the published event.
     */
    public static boolean queryTBalance(long uin, byte[] extraParam) {
        queryTBalance(uin, extraParam, null);
        return true;
    }
}
