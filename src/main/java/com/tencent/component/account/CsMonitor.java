/*
 * Tracks request outcomes for reporting: each failure or timeout is reported at once, while
 * success and failure counts and total success time collect until a repeating timer reports the
 * success rate and average cost, then resets them. Without init, now_channel stays 0 and no timer
 * runs. Counter updates in the add methods and the timer's read-and-reset share the instance lock.
 * Reports are posted to EventCenter as AccountReport events.
 */
package com.tencent.component.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tencent.component.account.impl.AccountReport;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;

public class CsMonitor {
    final String TAG = "csmonitor_log";
    final String THREAD_ID = "csmonitor";
    /**
     * Counts since the last timer run; timetotal sums only success costs, so the average below
     * covers successful requests alone.
     */
    int succeed;
    int fail;
    long timetotal = 0;
    /**
     * Channel tag put in every report as res3, set only by init.
     */
    int now_channel;
    /**
     * First runs 60 s after init, then reposts itself every 30 s; each run reports only if
     * something was counted, but always resets the counters.
     */
    Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            synchronized (CsMonitor.this) {
                if (succeed != 0 || fail != 0) {
                    // Integer percent: 3 successes and 1 failure give 300 / 4 = 75; the enclosing
                    // check keeps the divisor above zero.
                    int rate = succeed * 100 / (succeed + fail);
                    // Average success cost in ms, e.g. timetotal 900 over 3 successes gives 300;
                    // with only failures it is 0 instead of dividing by zero.
                    long avgcostsucc = succeed != 0 ? timetotal / succeed : 0;
                    LogUtil.i(TAG, "cs succeed rate " + rate + "%" + "(" + succeed + "/" + (succeed + fail) +
                            "), avgcost "
                            + avgcostsucc + "ms");
                    // 上报rate
                    Bundle reportbundle = new Bundle();
                    reportbundle.putString("tid", "personal_live_liveroom_quality");
                    reportbundle.putString("module", "csmon");
                    reportbundle.putString("action", "cost");
                    reportbundle.putString("obj1", String.valueOf(succeed));
                    reportbundle.putString("obj2", String.valueOf(fail));
                    reportbundle.putString("obj3", String.valueOf(avgcostsucc));
                    reportbundle.putString("res2", AppConfig.getTestEnv() ? "1" : "0");
                    reportbundle.putString("res3", String.valueOf(now_channel));

                    EventCenter.post(new AccountReport(reportbundle));
                }

                // 恢复数据
                fail = 0;
                succeed = 0;
                timetotal = 0;
            }

            // Posted outside the lock and on every run, so the timer keeps going whether or not
            // anything was reported.
            ThreadCenter.postDelayedLogicTask(this, 30 * 1000, THREAD_ID);
        }
    };

    public void init(Context context) {
        succeed = 0;
        fail = 0;
        // MODE_MULTI_PROCESS asks Android to reload the preference file so a value written by
        // another process is seen; a missing value defaults to NOW_CHANNEL_INNER (2).
        SharedPreferences sp = context.getSharedPreferences("now_plugin", Context.MODE_MULTI_PROCESS);
        now_channel = sp.getInt("now_channel", AccountConst.NOW_CHANNEL_INNER);
        // Each call posts a new timer chain that keeps reposting itself.
        ThreadCenter.postDelayedLogicTask(timerTask, 60 * 1000, THREAD_ID);
    }

    /**
     * Only counts the success; nothing is reported until the next timer run.
     */
    public synchronized void addSucceed(long timecost) {
        timetotal += timecost;
        succeed++;
    }

    /**
     * Counts toward the periodic rate and also sends its own report; module and code become hex
     * text, e.g. 255 becomes 0xff and -1 becomes 0xffffffff.
     */
    public synchronized void addFail(int module, int cserrcode, int timecost, boolean isTestFlag) {
        fail++;
        Bundle reportbundle = new Bundle();
        reportbundle.putString("tid", "personal_live_liveroom_quality");
        reportbundle.putString("module", "csmon");
        reportbundle.putString("action", "fail");
        reportbundle.putString("obj1", "0x" + Integer.toHexString(module));
        reportbundle.putString("obj2", "0x" + Integer.toHexString(cserrcode));
        reportbundle.putString("obj3", String.valueOf(timecost));
        reportbundle.putString("res1", isTestFlag ? "1" : "0");
        reportbundle.putString("res2", AppConfig.getTestEnv() ? "1" : "0");
        reportbundle.putString("res3", String.valueOf(now_channel));
        EventCenter.post(new AccountReport(reportbundle));
    }

    /**
     * Same as the coded variant, but the exception text goes in obj1 and obj2 is left out.
     */
    public synchronized void addFail(String exception, int timecost, boolean isTestFlag) {
        fail++;
        Bundle reportbundle = new Bundle();
        reportbundle.putString("tid", "personal_live_liveroom_quality");
        reportbundle.putString("module", "csmon");
        reportbundle.putString("action", "fail");
        reportbundle.putString("obj1", exception);
        reportbundle.putString("obj3", String.valueOf(timecost));
        reportbundle.putString("res1", isTestFlag ? "1" : "0");
        reportbundle.putString("res2", AppConfig.getTestEnv() ? "1" : "0");
        reportbundle.putString("res3", String.valueOf(now_channel));
        EventCenter.post(new AccountReport(reportbundle));
    }

    /**
     * A timeout increments fail, so it lowers the periodic success rate, yet its own report has
     * action timeout and carries no cost or test flag.
     */
    public synchronized void addTimeout(int module, int cserrcode) {
        fail++;
        Bundle reportbundle = new Bundle();
        reportbundle.putString("tid", "personal_live_liveroom_quality");
        reportbundle.putString("module", "csmon");
        reportbundle.putString("action", "timeout");
        reportbundle.putString("obj1", "0x" + Integer.toHexString(module));
        reportbundle.putString("obj2", "0x" + Integer.toHexString(cserrcode));
        reportbundle.putString("res2", AppConfig.getTestEnv() ? "1" : "0");
        reportbundle.putString("res3", String.valueOf(now_channel));

        EventCenter.post(new AccountReport(reportbundle));
    }

    public synchronized void addTimeout(String exception) {
        fail++;
        Bundle reportbundle = new Bundle();
        reportbundle.putString("tid", "personal_live_liveroom_quality");
        reportbundle.putString("module", "csmon");
        reportbundle.putString("action", "timeout");
        reportbundle.putString("obj1", exception);
        reportbundle.putString("res2", AppConfig.getTestEnv() ? "1" : "0");
        reportbundle.putString("res3", String.valueOf(now_channel));

        EventCenter.post(new AccountReport(reportbundle));
    }
}
