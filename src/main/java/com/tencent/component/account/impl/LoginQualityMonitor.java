/*
 * Times the stages of a login and reports them, along with failures, as AccountReport events
 * through EventCenter. Callers call resetTime at the start and then commitTime after each stage,
 * which stores the milliseconds elapsed since the previous mark under the stage name. complete
 * sums the stored stages, posts them with the total, login mode and channel, and empties the map.
 * onCreate loads the channel from shared preferences before the reports read it, and handleFail
 * posts a separate fail-code report only when asked to.
 */
package com.tencent.component.account.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <pre>
 * 描述: 登录质量监控
 */
public class LoginQualityMonitor implements RuntimeComponent {

    /**
     * Epoch milliseconds at which the current stage started; each commitTime moves it forward.
     */
    long begin;

    /**
     * Maps each stage name to its elapsed milliseconds; a repeated stage name overwrites the
     * earlier duration.
     */
    ConcurrentHashMap<String, Long> map;

    int loginMode = 2;

    Context mContext;
    
    int now_channel;

    public LoginQualityMonitor() {
        map = new ConcurrentHashMap<String, Long>();
    }

    @Override
    public void onCreate(Context context) {
        mContext = context;
        SharedPreferences preferences = mContext.getSharedPreferences("now_plugin", Context.MODE_MULTI_PROCESS);
        // Falls back to 2 when the preference has never been written.
        now_channel = preferences.getInt("now_channel", 2);
    }

    @Override
    public void onDestroy() {

    }

    public void setLoginMode(int mode) {
        LogUtil.v("loginquality", "login mode set " + mode);
        loginMode = mode;
    }

    public void resetTime() {
        begin = System.currentTimeMillis();
    }

    public void commitTime(String type) {
        long end = System.currentTimeMillis();
        // Example: resetTime at 1000 and commitTime("a") at 1300 store a=300 and move begin to
        // 1300, so the next stage is timed from there.
        map.put(type, end - begin);
        begin = end;
    }

    public void complete() {
        Bundle info = new Bundle();
        Iterator<String> it = map.keySet().iterator();
        long total = 0;
        while (it.hasNext()) {
            String key = it.next();
            LogUtil.v("LoginQualityMonitor", key + ": " + map.get(key));
            info.putString(key, String.valueOf(map.get(key)));
            // The total is the sum of the stage durations; for example, a=300 and b=200 give
            // timetotal 500.
            total += map.get(key);
        }
        LogUtil.v("LoginQualityMonitor", "total: " + total);
        info.putString("tid", "personal_live_login_quality");
        info.putString("module", "login_monitor");
        info.putString("action", "time");
        info.putString("timetotal", String.valueOf(total));
        info.putString("int5", String.valueOf(loginMode));
        info.putString("res1", String.valueOf(now_channel));

        EventCenter.post(new AccountReport(info));

        // Clearing the map lets the next login start with no stages left over from this one.
        map.clear();
    }

    public void handleFail(boolean isSelfReport, int failCode, int result, int extCode) {

        LogUtil.v("LoginQualityMonitor", "login fail, " + failCode + ": " + result + "/" + extCode);
        // When isSelfReport is false, the failure is only logged and nothing is posted.
        if (isSelfReport) {
            Bundle bundle = new Bundle();
            bundle.putString("tid", "personal_live_login_quality");
            bundle.putString("module", "login_monitor");
            bundle.putString("action", "fail_code");
            bundle.putString("failcode", String.valueOf(failCode));
            bundle.putString("reserved1", String.valueOf(result));
            bundle.putString("reserved2", String.valueOf(extCode));
            bundle.putString("int5", String.valueOf(loginMode));
            bundle.putString("res1", String.valueOf(now_channel));

            EventCenter.post(new AccountReport(bundle));
        }
    }

}
