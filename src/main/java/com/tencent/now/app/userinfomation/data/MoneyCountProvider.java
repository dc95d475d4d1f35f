/*
 * Fetches the account balance and the user's income through CsTask requests and reports each
 * outcome by publishing an AccountBalanceData or IncomeData object on the default
 * NotificationCenter, so callers must subscribe there to get results. The balance requests
 * (command 1025/1) carry the uin as decimal text, a session key and an optional from id. A
 * successful balance is cached in StoreMgr under the uin followed by ACCOUNT_BALANCE, which
 * loadLocalData reads back. The income request (command 16409/1) sends no fields. Timeouts log and
 * report but publish nothing.
 */
package com.tencent.now.app.userinfomation.data;

import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.hy.module.roomlist.TBalanceEvent;
import com.tencent.income.InCome;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.report.realtime.RTReportTask;
import com.tencent.pbtdian.pbtdian;

public class MoneyCountProvider {
  public static final String TAG = "MoneyCountProvider";
  /**
   * Suffix for the cache key; the uin is prepended as text, so uin 12345 gives
   * "12345account.balance.count".
   */
  public final static String ACCOUNT_BALANCE = "account.balance.count";

  /**
   * Returns 0 when nothing is cached; only the success branches of the balance loads write this
   * value.
   */
  public int loadLocalData(long uin) {
    return StoreMgr.getInt(uin + ACCOUNT_BALANCE, 0);
  }

  /**
   * 获取新的余额
   */
  public void loadBalanceFromServer(final long uin) {
    // A zero uin returns before any request or publish, so subscribers get no event at all.
    if (uin == 0) {
      LogUtil.e(TAG, "uin ==  0");
      return;
    }
    // Each call makes its own result object, which the callbacks below capture and fill in.
    final AccountBalanceData balanceData = new AccountBalanceData();
    //获取虎币
    pbtdian.GetBalanceReq req = new pbtdian.GetBalanceReq();

    String user_id = String.valueOf(uin);
    // The uin travels as decimal text, so 10001 is sent as the bytes of "10001" in the platform
    // default charset.
    req.user_id.set(ByteStringMicro.copyFrom(user_id.getBytes()));

    byte[] sessionKey = AppRuntime.getAccount().getST();
    // With no session key, a failure is published at once and nothing is sent.
    if (sessionKey == null || sessionKey.length == 0) {
      balanceData.success = false;
      NotificationCenter.defaultCenter().publish(balanceData);
      return;
    }
    req.session_key.set(ByteStringMicro.copyFrom(sessionKey));
    req.session_type.set(1);

    // The from id is attached only when it is non-empty and is not the literal text "null".
    if (!TextUtils.isEmpty(NowPluginProxy.getFromId()) && !NowPluginProxy.getFromId().equals("null")) {
      req.from_id.set(ByteStringMicro.copyFrom(
          NowPluginProxy.getFromId().getBytes()));
    }

    LogUtil.i(TAG, "queryTBalance from_id = %s", NowPluginProxy.getFromId());
    byte[] reqBody = req.toByteArray();
    new CsTask()
        .cmd(1025)
        .subcmd(1)
        .onRecv(new OnCsRecv() {
          @Override
          public void onRecv(byte[] buffer) {
            pbtdian.GetBalanceRsp rsp = new pbtdian.GetBalanceRsp();
            try {
              rsp.mergeFrom(buffer);
              // Only a present result equal to 0 counts as success; an absent result goes to the
              // failure branch.
              if (rsp.result.has() && rsp.result.get() == 0) {
                int count = rsp.balance.get();
                balanceData.success = true;
                balanceData.count = count;
                StoreMgr.saveInt(uin + ACCOUNT_BALANCE, count);

                LogUtil.i(TAG, "balance result =" + count);

                TBalanceEvent evt = new TBalanceEvent();
                evt.result = 0;
                evt.count = count;
              } else {
                LogUtil.e(TAG, "has result = " + rsp.result.has() + ", result = " + rsp.result.get());
                balanceData.success = false;
                // The failing result code is reported as errCode, so it can be traced beside the
                // logged values.
                new RTReportTask()
                    .moduleId(2231183)
                    .cmd(1025)
                    .subCmd(1)
                    .addKeyValue("desc", "pull balance failed")
                    .errCode(rsp.result.get())
                    .report();
              }
            } catch (InvalidProtocolBufferMicroException e) {
              // A parse failure publishes a failure but, unlike the other failure paths, sends no
              // report.
              LogUtil.e(TAG, "merge failed");
              balanceData.success = false;
            }
            // Exactly one publish follows each received response, whether it succeeded or failed.
            NotificationCenter.defaultCenter().publish(balanceData);
          }
        })
        .onTimeout(new OnCsTimeout() {
          @Override
          public void onTimeout() {
            // On a timeout only a report is sent and no result is published, so subscribers
            // receive nothing for this request.
            LogUtil.e(TAG, "load balance time out");
            new RTReportTask()
                .moduleId(2231183)
                .cmd(1025)
                .subCmd(1)
                .addKeyValue("desc", "pull balance failed")
                .report();
          }
        })
        .onError(new OnCsError() {
          @Override
          public void onError(int errorCode, String errorMsg) {
            LogUtil.e(TAG, "load balance error");
            // errorCode and errorMsg are not used; the failure is published first and reported
            // after.
            balanceData.success = false;
            NotificationCenter.defaultCenter().publish(balanceData);
            new RTReportTask()
                .moduleId(2231183)
                .cmd(1025)
                .subCmd(1)
                .addKeyValue("desc", "pull balance failed")
                .report();
          }
        })
        .send(reqBody);
  }


  /**
   * 获取用户收入
   */
  public void loadIncomeFromServer() {
    // The request is sent with no fields set, so no uin or session key goes into it.
    InCome.GetUserIncomeReq req = new InCome.GetUserIncomeReq();
    final IncomeData incomeData = new IncomeData();

    new CsTask()
        .cmd(16409)
        .subcmd(1)
        .onRecv(new OnCsRecv() {
          @Override
          public void onRecv(byte[] buffer) {
            InCome.GetUserIncomeRsp rsp = new InCome.GetUserIncomeRsp();

            try {
              rsp.mergeFrom(buffer);

              // When isOpen is absent, show defaults to true; when present, only 1 makes it true,
              // so 0 or 2 gives false.
              if (rsp.isOpen.has()) {
                incomeData.show = (rsp.isOpen.get() == 1);
              } else {
                incomeData.show = true;
              }

              // success depends on whether income is set, but the stored count comes from
              // usable_income.
              if (rsp.income.has()) {
                incomeData.success = true;
                incomeData.count = rsp.usable_income.get();
                LogUtil.i(TAG, "count =" + incomeData.count);
              } else {
                incomeData.success = false;
                LogUtil.e(TAG, "has no income");
              }
            } catch (InvalidProtocolBufferMicroException e) {
              // show is never assigned on this path, so it keeps its default of false.
              incomeData.success = false;
              e.printStackTrace();
              LogUtil.e(TAG, "merge failed");
            }
            NotificationCenter.defaultCenter().publish(incomeData);
          }
        })
        .onTimeout(new OnCsTimeout() {
          @Override
          public void onTimeout() {
            // Only a log line is written here; no IncomeData is published.
            LogUtil.e(TAG, "get income timeout");
          }
        })
        .onError(new OnCsError() {
          @Override
          public void onError(int errorCode, String errorMsg) {
            LogUtil.e(TAG, "network error");
            // Published with success false and show still false.
            incomeData.success = false;
            NotificationCenter.defaultCenter().publish(incomeData);
          }
        })
        .send(req.toByteArray());
  }


  /**
   * 获取现在的虎币
   */
  public void loadBalanceFromServer(final long uin, byte[] sessionKey) {
    // Works like the single-argument overload but takes the session key from the caller and does
    // not check it for null or empty, so the caller must supply a usable key; a zero uin still
    // returns without publishing.
    if (uin == 0) {
      LogUtil.e(TAG, "uin ==  0");
      return;
    }

    //获取虎币
    pbtdian.GetBalanceReq req = new pbtdian.GetBalanceReq();

    String user_id = String.valueOf(uin);
    req.user_id.set(ByteStringMicro.copyFrom(user_id.getBytes()));

    // The caller's key is passed straight to copyFrom with no check first.
    req.session_key.set(ByteStringMicro.copyFrom(sessionKey));
    req.session_type.set(1);

    if (!TextUtils.isEmpty(NowPluginProxy.getFromId()) && !NowPluginProxy.getFromId().equals("null")) {
      req.from_id.set(ByteStringMicro.copyFrom(
          NowPluginProxy.getFromId().getBytes()));
    }

    LogUtil.i(TAG, "queryTBalance from_id = %s", NowPluginProxy.getFromId());
    byte[] reqBody = req.toByteArray();

    // The result object is created only after the request body is built, and the callbacks capture
    // it just as in the other overload.
    final AccountBalanceData balanceData = new AccountBalanceData();
    new CsTask()
        .cmd(1025)
        .subcmd(1)
        .onRecv(new OnCsRecv() {
          @Override
          public void onRecv(byte[] buffer) {
            pbtdian.GetBalanceRsp rsp = new pbtdian.GetBalanceRsp();
            try {
              rsp.mergeFrom(buffer);
              // Same rule as the other overload: success needs a present result equal to 0, and
              // then the count is cached under the uin key.
              if (rsp.result.has() && rsp.result.get() == 0) {
                int count = rsp.balance.get();
                balanceData.success = true;
                balanceData.count = count;
                StoreMgr.saveInt(uin + ACCOUNT_BALANCE, count);

                LogUtil.i(TAG, "balance result =" + count);

                TBalanceEvent evt = new TBalanceEvent();
                evt.result = 0;
                evt.count = count;
              } else {
                LogUtil.e(TAG, "has result = " + rsp.result.has() + ", result = " + rsp.result.get());
                balanceData.success = false;
                new RTReportTask()
                    .moduleId(2231183)
                    .cmd(1025)
                    .subCmd(1)
                    .addKeyValue("desc", "pull balance failed")
                    .errCode(rsp.result.get())
                    .report();
              }
            } catch (InvalidProtocolBufferMicroException e) {
              LogUtil.e(TAG, "merge failed");
              balanceData.success = false;
            }
            // Published once per response, on success and on every failure path alike.
            NotificationCenter.defaultCenter().publish(balanceData);
          }
        })
        .onTimeout(new OnCsTimeout() {
          @Override
          public void onTimeout() {
            // The timeout reports but never publishes, so subscribers see no event.
            LogUtil.e(TAG, "load balance time out");
            new RTReportTask()
                .moduleId(2231183)
                .cmd(1025)
                .subCmd(1)
                .addKeyValue("desc", "pull balance failed")
                .report();
          }
        })
        .onError(new OnCsError() {
          @Override
          public void onError(int errorCode, String errorMsg) {
            LogUtil.e(TAG, "load balance error");
            // Failure is published before the report is sent; the error details are ignored.
            balanceData.success = false;
            NotificationCenter.defaultCenter().publish(balanceData);
            new RTReportTask()
                .moduleId(2231183)
                .cmd(1025)
                .subCmd(1)
                .addKeyValue("desc", "pull balance failed")
                .report();
          }
        })
        .send(reqBody);
  }
}
