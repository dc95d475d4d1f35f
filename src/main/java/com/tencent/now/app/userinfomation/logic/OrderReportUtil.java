/*
 * Sends user reports to the server and only logs the outcome, returning nothing to callers. Four
 * entry points fill a Jubao.ReportReq with reporter, reportee and room ids plus the fixed client
 * value and text, then hand it to doReport. doReport sends it as command 1374, subcommand 1, and
 * logs the reply code. handleReportVideoOrPictures instead builds a ShortVideoReport request with
 * one message and sends it as command 21760. Replies arrive later in the CsTask callbacks.
 */
package com.tencent.now.app.userinfomation.logic;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.huiyin.Jubao;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.shortvideo.ShortVideoReport;

public class OrderReportUtil {
  private static final String TAG = "OrderReportUtil";
  // 去12318网站举报
  private static final String JB12318_REASON = "去12318网站举报";
  /**
   * Sent as the client field of every Jubao request, and used as the default type in
   * ReportExtImplToGovReport.
   */
  private static final int TYPE_ANCHOR = 10;
  private static int SHORTVIDEO_TYPE = 1;
  private static int IMAGE_TYPE = 2;
  private static int RECORD_TYPE = 3;

  // 去举报
  public static void reportToGovReportFromJubaoHelper(long reportee_uin, long room_id) {
    Jubao.ReportReq req = new Jubao.ReportReq();
    // The reporter is the current account; the sub-room is fixed at 0 and no type is set.
    req.reporter_uin.set(AppRuntime.getAccount().getUid());
    req.reportee_uin.set(reportee_uin);
    req.client.set(OrderReportUtil.TYPE_ANCHOR);
    req.text.set(OrderReportUtil.JB12318_REASON);
    req.room_id.set(room_id);
    req.sub_room_id.set(0);
    doReport(req);
  }

  public static void ReportExtImplToGovReport(ExtensionData reportInfo) {
    // Missing keys fall back to TYPE_ANCHOR for type and 0 for the ids.
    int type = reportInfo.getInt("type", TYPE_ANCHOR);
    long reportee_uin = reportInfo.getLong("reportee_uin", 0);
    int source = reportInfo.getInt("source", 0);
    long room_id = reportInfo.getLong("room_id", 0);

    Jubao.ReportReq req = new Jubao.ReportReq();
    req.reporter_uin.set(AppRuntime.getAccount().getUid());
    req.reportee_uin.set(reportee_uin);
    req.room_id.set(room_id);
    req.sub_room_id.set(0);
    req.client.set(OrderReportUtil.TYPE_ANCHOR);
    req.text.set(OrderReportUtil.JB12318_REASON);
    req.type.set(type);
    doReport(req);
  }

  public static void handleReportVideoOrPictures(ExtensionData extra) {
    int type = extra.getInt("type", SHORTVIDEO_TYPE);
    // The cast throws ClassCastException if the stored object is not a String; a missing key
    // passes null on to the message.
    String sourceKey = (String) extra.getObject("source_key");
    String feedId = extra.getString("feedId", "-1");
    long anchorId = extra.getLong("anchorId", -1L);

    ShortVideoReport.ReportReq report_req = new ShortVideoReport.ReportReq();
    ShortVideoReport.ReportMsg report_message = new ShortVideoReport.ReportMsg();
    // The informer uin comes from UserManager's current user, not from AppRuntime's account as in
    // the Jubao paths.
    User account = UserManager.getInstance().getUser();
    long informer = account.uin;
    int platform = 1;
    // The app version code is sent as a string; platform is always 1.
    String version = String.valueOf(DeviceUtils.getVersionCode());
    report_message.platform.set(platform);
    report_message.version.set(version);
    report_message.informer.set(informer);
    report_message.type.set(type);
    report_message.source_key.set(sourceKey);
    report_message.report_reason.set(JB12318_REASON);
    report_req.report_msg.add(report_message);

    new CsTask().cmd(21760)
        .subcmd(1)
        .onRecv(new OnCsRecv() {
          // Result 0 logs success and any other result logs its code; a reply that fails to parse
          // is dropped without a log.
          @Override public void onRecv(byte[] bytes) {
            ShortVideoReport.ReportRsp rsp = new ShortVideoReport.ReportRsp();
            try {
              rsp.mergeFrom(bytes);
              int ret = rsp.result.get();
              if (ret == 0) {
                LogUtil.i(TAG, "report success ");
              } else {
                LogUtil.i(TAG, "report fail code" + rsp.result.get());
              }
            } catch (InvalidProtocolBufferMicroException e) {
              // nothing to do
            }
          }
        }).onError(new OnCsError() {
      @Override public void onError(int i, String s) {
        // Only the transport error code is logged; the message string is ignored.
        LogUtil.i(TAG, "report fail code" + i);
      }
    }).send(report_req);
  }

  /**
   * Unlike the other Jubao entry points, the reporter uin comes from the caller, and the room id
   * is read as an int.
   */
  public static void handleLive(ExtensionData extra, long uin) {
    long uid = extra.getLong("anchorUin", 0);
    int roomId = extra.getInt("roomId", 0);

    Jubao.ReportReq req = new Jubao.ReportReq();
    req.reporter_uin.set(uin);
    req.reportee_uin.set(uid);
    req.room_id.set(roomId);
    req.sub_room_id.set(0);
    req.client.set(OrderReportUtil.TYPE_ANCHOR);
    req.text.set(OrderReportUtil.JB12318_REASON);
    doReport(req);
  }

  /**
   * Only entry point that passes a caller-chosen sub_room_id instead of 0.
   */
  public static void ReportFromGeneralReportMenuToMiniDialogHelper(long reportee_uin,
      long sub_room_id, long room_id,
      long reporter_uin) {

    Jubao.ReportReq req = new Jubao.ReportReq();
    req.reporter_uin.set(reporter_uin);
    req.reportee_uin.set(reportee_uin);
    req.room_id.set(room_id);
    req.sub_room_id.set(sub_room_id);
    req.client.set(OrderReportUtil.TYPE_ANCHOR);
    req.text.set(OrderReportUtil.JB12318_REASON);
    doReport(req);
  }

  private static void doReport(Jubao.ReportReq req) {
    // No onError callback is attached here, so a send failure reaches none of the log lines below.
    new CsTask().cmd(1374) // 0x55e
        .subcmd(1)
        .onRecv(new OnCsRecv() {
          @Override public void onRecv(byte[] buffer) {
            String msg = null;
            // Starting ret at -1 and msg at null means the finally log shows -1 and null when the
            // reply fails to parse.
            int ret = -1;
            try {
              LogUtil.i(TAG, "jubao onrecv");
              Jubao.ReportRsp rsp = new Jubao.ReportRsp();
              rsp.mergeFrom(buffer);
              ret = rsp.ret_code.get();
              if (ret == 0) {
                LogUtil.i(TAG, " success ");
              } else {
                // err_msg is read only on a non-zero code, so a successful report logs msg as
                // null.
                msg = rsp.err_msg.get();
                LogUtil.i(TAG, " fail  code=" + ret + " msg =" + msg);
              }
            } catch (InvalidProtocolBufferMicroException e) {
              LogUtil.printStackTrace(e);
            } finally {
              LogUtil.i(TAG, "jubao ret:" + ret + ", msg: " + msg);
            }
          }
        }).send(req);
  }
}
