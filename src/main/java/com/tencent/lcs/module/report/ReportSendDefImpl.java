/*
 * Sends batches of report records over the current account's channel on the logic thread. It also
 * keeps counters for the most recent batch, which checkSendSuitable reads to decide whether
 * another batch should go out. At the start of each process run those counters are reset and
 * records older than the validity window are dropped. Every other record is sent, and its
 * callbacks update the counters and pass the outcome to the listener given to setSendListener. The
 * account is read once in the constructor, and the listener must be set before any reply arrives
 * because the callbacks call it directly.
 */
package com.tencent.lcs.module.report;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.storage.impl.ReportDataTable;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.account.Account;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.lcs.core.LcsRuntime;
import com.tencent.lcs.module.account.AccountCenter;

import java.util.ArrayList;

public class ReportSendDefImpl implements IReportSend {

    private ReportSendListener mSendCallback;
    /**
     * Counts how many checkSendSuitable calls in a row were refused because replies were missing;
     * once it reaches MAX_NOT_BACK_RETRY the reply check is skipped.
     */
    private int mNotBackRetry;
    private int mSendCount;
    private int mSendFailed;
    private int mSendTimeout;

    private Account mAccount;

    public ReportSendDefImpl() {
        mNotBackRetry = 0;
        mSendCount = 0;
        mSendFailed = 0;
        mSendTimeout = 0;

        // The account is captured here once, so every later send uses this account's channel.
        mAccount = LcsRuntime.getInstance().getComponent(AccountCenter.class).getAccount();

    }

    // 最大连续检测未回条回数，超过则不再判断
    private static final int MAX_NOT_BACK_RETRY = 5;
    /**
     * Compared with a strict greater-than: 6 failures out of 10 gives 0.6 and is refused, while 5
     * out of 10 gives 0.5 and passes.
     */
    private static final float MAX_SEND_FAIL_RATE = 0.5f;

    /**
     * These counters cover only the latest batch and are reset at the start of each process run.
     */
    private int mLastTotalSendSum = 0;
    private int mLastSendFailSum = 0;
    /**
     * Incremented for every record that got any outcome: a reply, an error, a timeout, or being
     * dropped as expired.
     */
    private int mLastSendBackSum = 0; // 这就不能判断失败和成功，包括了超时情况

    @Override
    public void setSendListener(ReportSendListener l) {
        this.mSendCallback = l;
    }

    // 最近一次发送失败率
    private float getSendFailRate() {
        // Before any batch, or after an empty batch, the rate is 0, so the fail check passes.
        if (mLastTotalSendSum == 0) {
            return 0.0f;
        } else {
            return (float)(1.0 * mLastSendFailSum / mLastTotalSendSum);
        }
    }

    private void resetSendFailSum() {
        mLastSendFailSum = 0;
    }

    // 最近一次发送回条率
    private float getSendBackRate() {
        // Before any batch, or after an empty batch, the rate is 1, so the reply check passes.
        if (mLastTotalSendSum == 0) {
            return 1.0f;
        } else {
            return (float)(1.0 * mLastSendBackSum / mLastTotalSendSum);
        }
    }

    // 获取发送过程中是否合适
    @Override
    public boolean checkSendSuitable() {
        // 一个是回条率如果太低，则不继续发送
        if (getSendBackRate() < 1.0 && mNotBackRetry < MAX_NOT_BACK_RETRY) {
            // A rate below 1 means some sends of the last batch have had no callback yet. For
            // example, 7 of 10 back gives 0.7, so the call is refused and the streak grows; after
            // five refusals this branch is skipped.
            mNotBackRetry++;
            LogUtil.v(ReportUtil.TAG, "Last Send is not Back");
            return false;
        }

        // 另一个是发送失败率，如果太高，这次就放弃，然后清空
        if (getSendFailRate() > MAX_SEND_FAIL_RATE) {
            LogUtil.v(ReportUtil.TAG, "Last Send Fail rate is too High");
            // Clearing the fail count makes the next check see a rate of 0, so a high fail rate
            // blocks only one call per batch.
            resetSendFailSum();
            return false;
        }

        // Passing both checks ends the no-reply streak.
        mNotBackRetry = 0;
        return true;
    }

    //会在逻辑线程中执行
    @Override
    public void process(final ArrayList<ReportDataTable> sendList) {
        ThreadCenter.postLogicTask(new Runnable() {
            @Override
            public void run() {
                int pos = 0, listSize = sendList.size();

                // The batch counters and the retry streak are reset here on the logic thread
                // before any send of this batch.
                mLastTotalSendSum = listSize;
                mLastSendFailSum = 0;
                mLastSendBackSum = 0;
                mNotBackRetry = 0;

                for (pos = 0; pos < listSize; pos++) {
                    final ReportDataTable reportData = sendList.get(pos);

                    // 超过24小时的数据不发
                    if (System.currentTimeMillis() - reportData.time_stamp > ReportUtil.MAX_REPORT_VALID_TIME) {
                        // MAX_REPORT_VALID_TIME is 86,400,000 ms. Expired records count as
                        // answered so they do not lower the reply rate.
                        LogUtil.e(ReportUtil.TAG, "Report data is more than 1 day, then Discard it!");
                        mLastSendBackSum++; // 因为它曾经是一个有效的回条
                        continue;
                    }

                    // Lifetime total across all batches, used only in the log line.
                    mSendCount++;

                    LogUtil.v(ReportUtil.TAG, "Begin Send: retry = " + reportData.send_fail_sum + ", totalCount = " + mSendCount + ", pos = " + pos);

                    // wns , cmd_id 1 
                    //由于final的问题，只能这么写了
                    final int finalPos = pos;
                    mAccount.getChannel().send(ReportUtil.REPORT_WNS_CMD, ReportUtil.REPORT_WNS_SUBCMD, reportData.report_data, new Channel.OnChannel() {

                        @Override
                        public void onRecv(byte[] data) {
                            LogUtil.v(ReportUtil.TAG, "Send Finished " + finalPos);
                            mLastSendBackSum++;

                            mSendCallback.onSuccess();

                        }

                        @Override
                        public void onError(int code, String errMsg) {
                            // Errors and timeouts both count as failures and as answered, and the
                            // record is handed back through onFail.
                            ++mSendFailed;
                            mLastSendFailSum++;
                            mLastSendBackSum++;

                            mSendCallback.onFail(reportData);
                            LogUtil.v(ReportUtil.TAG, "Send ERROR: " + errMsg + ", count = " + mSendFailed + ", pos = " + finalPos);
                        }

                        @Override
                        public void onTimeout() {
                            ++mSendTimeout;
                            mLastSendFailSum++;
                            mLastSendBackSum++;

                            mSendCallback.onFail(reportData);

                            LogUtil.v(ReportUtil.TAG, "Send Timeout: count = " + mSendTimeout + ", pos = " + finalPos);

                        }

                    });

                }
            }
        });

    }

}
