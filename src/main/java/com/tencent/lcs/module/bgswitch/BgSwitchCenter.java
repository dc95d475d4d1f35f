/*
 * Tracks a foreground flag for each client process and pushes the app-wide result to clients when
 * it changes. Each request (what code 10) carries a boolean under KEY_IS_FOREGROUND. process
 * stores that boolean in foreNums, keyed by the sender's process name. isForeground treats the app
 * as foreground when any stored entry is true. Only a change in that combined value calls
 * push2Client, which sends the new state on code 10 with no target process.
 */
package com.tencent.lcs.module.bgswitch;

import android.content.Context;
import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.account.Account;
import com.tencent.lcs.core.LcsRuntime;
import com.tencent.lcs.core.LcsRuntimeComponent;
import com.tencent.lcs.service.reqrsp.ClientRequest;
import com.tencent.lcs.service.reqrsp.ToService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * app前后台切换记录中心
 */
public class BgSwitchCenter implements LcsRuntimeComponent, ClientRequest {
    final String TAG = "lcsbgswitch_log";
    //前后台记录
    ConcurrentHashMap<String, Boolean> foreNums = new ConcurrentHashMap<>();

    Account account;

    @Override
    public void setAccount(Account account) {
        this.account = account;
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int what() {
        return 10;
    }

    @Override
    public void process(ToService toService) {
        boolean before = isForeground();

        // A missing key defaults to false, so a request without the flag counts as that process
        // going to the background.
        boolean isForeground = toService.req.getBoolean(BgSwitchConst.KEY_IS_FOREGROUND, false);

        //记录当前状态
        foreNums.put(toService.procname, isForeground);

        // The combined state is sampled before and after the update so only real transitions are
        // pushed. For example, if A is true and B flips from false to true, before and after are
        // both true, so nothing is sent.
        boolean after = isForeground();

        //发生变化的时候,推送到client
        if (before == true && after == false) {
            LogUtil.e(TAG, "app in background!");
            push2Client(false);
        } else if (before == false && after == true) {
            LogUtil.e(TAG, "app in foreground!");
            push2Client(true);
        }
    }

    boolean isForeground() {
        boolean ret = false;
        for (Map.Entry<String, Boolean> entry : foreNums.entrySet()) {
            if (entry.getValue() == true) {
                //有一个前台,则认为是前台
                ret = true;
                break;
            }
        }

        return ret;
    }

    void push2Client(boolean isForeground) {
        // 推送给client
        Bundle bundle = new Bundle();
        bundle.putBoolean(BgSwitchConst.KEY_IS_FOREGROUND, isForeground);
        LcsRuntime.getInstance().push2Client(null, 10, bundle);
    }
}
