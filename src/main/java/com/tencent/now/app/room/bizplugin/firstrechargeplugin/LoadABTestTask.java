/*
 * Launcher task that asks the A/B test service (command 1052, subcommand 1) which test the
 * "first_charge_gifts_url" module is assigned to, and stores the answer in the static
 * firstChargeTest. run only sends the request. The field is replaced later from the response
 * callback by parseTestData, or from the error callback. Until one of these runs, readers see the
 * initial empty instance.
 */
package com.tencent.now.app.room.bizplugin.firstrechargeplugin;

import android.content.Context;

import com.tencent.component.core.log.LogUtil;
import com.tencent.iliveUtilAbtest.ilive_util_abtest;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.launcher.Launcher;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadABTestTask implements Launcher.Task {
  /**
   * Starts as an empty instance with a null url, a null testId and showType 0, so isNewChargeUser
   * is false until a reply sets showType.
   */
  public static FirstChargeTest firstChargeTest = new FirstChargeTest();
  private static final String TAG = "LoadABTestTask";

  @Override
  public void run(Context context) {
    LogUtil.i(TAG, " cur run ==");

    ilive_util_abtest.GetOneABTestInfoReq req = new ilive_util_abtest.GetOneABTestInfoReq();
    req.module_name.set("first_charge_gifts_url");
    CsTask task = new CsTask().cmd(1052).subcmd(1)
        .onError(new OnCsError() {
          @Override
          public void onError(int code, String msg) {
            LogUtil.e(TAG, " code-" + code + " msg=" + msg);
            // On error a fresh instance with a fixed testId string and no url replaces any earlier
            // result, so isNewChargeUser returns false.
            firstChargeTest = new FirstChargeTest();
            firstChargeTest.testId = "testId ";
          }
        }).onRecv(new OnCsRecv() {
          @Override
          public void onRecv(byte[] data) {
            try {
              // Any exception is logged and swallowed. If mergeFrom throws, firstChargeTest keeps
              // its previous value, because parseTestData only replaces it after decoding
              // succeeds.
              parseTestData(data);
            } catch (Exception e) {
              LogUtil.printStackTrace(e);
            }
          }
        });
    task.send(req);

  }


  private void parseTestData(byte[] data) throws InvalidProtocolBufferMicroException {
    ilive_util_abtest.GetOneABTestInfoRsp info = new ilive_util_abtest.GetOneABTestInfoRsp();
    info.mergeFrom(data);
    // The new instance is assigned before the JSON is read. If test_params is malformed or has no
    // "url" key, the instance keeps the test id but has a null url and showType 0.
    firstChargeTest = new FirstChargeTest();
    firstChargeTest.testId = info.test_id.get();
    LogUtil.i(TAG, " para=" + info.test_params.get());
    LogUtil.i(TAG, " id=" + info.test_id.get());
    try {
      JSONObject json = new JSONObject(info.test_params.get());
      firstChargeTest.url = json.getString("url");
      // Only the exact test id "102686" sets NEW_URL_USER. This line is reached only after
      // getString("url") succeeds, so a missing url also leaves showType at 0.
      if ("102686".equals(firstChargeTest.testId)) {
        firstChargeTest.showType = FirstChargeTest.NEW_URL_USER;
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }


  }

  static class FirstChargeTest implements Serializable {
    static final int NEW_URL_USER = 2;
    String url;
    String testId;
    int showType;

    /**
     * True only when parseTestData set showType to NEW_URL_USER (2).
     */
    boolean isNewChargeUser() {
      return showType == NEW_URL_USER;
    }
  }
}
