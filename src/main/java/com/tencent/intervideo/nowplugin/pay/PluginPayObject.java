/*
 * Starts a recharge either through the host or through the plugin's own pay listener, as chosen by
 * CustomFlag.isUseCustomziedPay(). The two shorter overloads pass null for giveMoneyUrl and then
 * activityId, and reach the full one.
 */
package com.tencent.intervideo.nowplugin.pay;

import android.content.Context;
import android.os.Bundle;

import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.intervideo.nowplugin.CustomFlag;
import com.tencent.intervideo.nowplugin.interfaces.PayInNowListener;
import com.tencent.intervideo.nowplugin.interfaces.RechargeInHostObserver;

public class PluginPayObject {

    public void doRecharge(Context context, PayInNowListener payListener, int from, RechargeInHostObserver rechargeObserver) {
        doRecharge(context, payListener, from, rechargeObserver, null);
    }


    public void doRecharge(Context context, PayInNowListener payListener, int from, RechargeInHostObserver rechargeObserver, String giveMoneyUrl) {
        doRecharge(context, payListener, from, rechargeObserver, giveMoneyUrl, null);
    }

    //context : 无用
    public void doRecharge(Context context, PayInNowListener payListener, int from, RechargeInHostObserver rechargeObserver, String giveMoneyUrl, String activityId) {
        // On the customized path an empty bundle goes to the host under code 13, with
        // rechargeObserver passed along; from, giveMoneyUrl and activityId are not sent.
        if (CustomFlag.isUseCustomziedPay()) {
            //自定义支付
            Bundle bundle = new Bundle();
            NowBizPluginProxyManager.getInstance().getIPCProxy().sendBizReqToHost(13, bundle, rechargeObserver);
        } else {
            //由Now处理支付
            if (payListener != null) {
                // Reached only with a non-null listener; otherwise the non-customized path does
                // nothing.
                payListener.onPayInNow(from, giveMoneyUrl, activityId);
            }
        }
    }

}
