/*
 * Turns each FalcoReporter.ReportData entry into a ReportDataReq and sends it as a protobuf
 * request over the channel supplied by the ReportCallback. The request carries a common header
 * filled from the callback, device build fields and a cached device id, plus one ReportItem whose
 * values are every key and value of the entry's map and a timestamp. init and setConfig must both
 * run before report, since report reads the callback without a null check and reads the config
 * whenever bid or tid is absent.
 */
package com.tencent.falco.datareport;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.tencent.falco.base.IDataReportService;
import com.tencent.falco.base.IRequestSender;
import com.tencent.falco.base.RequestError;
import com.tencent.falco.base.config.DataReportConfig;
import com.tencent.falco.base.context.FalcoContext;
import com.tencent.falco.base.context.FalcoReporter;
import com.tencent.falco.datareport.nano.DataReportProto;
import com.tencent.falco.datareport.nano.ReportCommonInfo;
import com.tencent.falco.datareport.nano.ReportDataReq;
import com.tencent.falco.datareport.nano.ReportDataRsp;
import com.tencent.falco.datareport.nano.ReportItem;
import com.tencent.falco.datareport.nano.ReportValue;

import java.util.Map;

public class DataReportComponent implements IDataReportService {

  ReportCallback mReportCallback;
  Context mContext;
  /**
   * Per-instance sequence number; the post-increment means the first report sends clientSeq "0"
   * and the next "1".
   */
  int mSeq = 0;
  DataReportConfig mConfig;
  /**
   * Static, so once a lookup succeeds the device id is shared by all instances.
   */
  static String mDeviceId;

  @Override
  public void onLoad(FalcoContext context) {
    mContext = context.getApplicationContext();
  }

  @Override
  public void setConfig(DataReportConfig config) {
    mConfig = config;
  }

  @Override
  public DataReportConfig getConfig() {
    return mConfig;
  }

  @Override
  public void onUnload() {
    mReportCallback = null;
  }

  @Override
  public void init(ReportCallback reportCallback) {
    mReportCallback = reportCallback;
  }

  @Override
  public void report(FalcoReporter.ReportData entry) {
    ReportDataReq req = new ReportDataReq();
    ReportCommonInfo commonInfo = new ReportCommonInfo();
    req.commonInfo = commonInfo;

    // 公共头部
    commonInfo.clientVersion = mReportCallback.getClientVersion();
    commonInfo.clientBuild = "1";
    commonInfo.tinyId = mReportCallback.getTinyID();
    commonInfo.clientSeq = String.valueOf(mSeq++);
    commonInfo.terminalType = "android";
    commonInfo.deviceID = getDeviceID();
    commonInfo.osVersion = Build.VERSION.RELEASE;
    commonInfo.device = Build.MODEL;
    commonInfo.rom = Build.MANUFACTURER;
    commonInfo.clientType = String.valueOf(mReportCallback.getClientType());

    ReportItem item = new ReportItem();
    if (entry.mData.containsKey("bid")) {
      item.bid = entry.mData.get("bid");
    } else {
      item.bid = mConfig.defaultBid;
    }
    if (entry.mData.containsKey("tid")) {
      item.tid = entry.mData.get("tid");
    } else {
      item.tid = mConfig.defaultTable;
    }

    if (entry.mData.containsKey("module")) {
      item.module = entry.mData.get("module");
    }
    if (entry.mData.containsKey("action")) {
      item.action = entry.mData.get("action");
    }

    // Added before the value array is sized so the timestamp is sent as one of the values; this
    // writes into the caller's map. Example: a map holding bid, tid and module yields four values,
    // bid and tid included.
    entry.mData.put("timestr", String.valueOf(System.currentTimeMillis()));

    item.opername = "android";
    item.networkType = "unknown";

    item.value = new ReportValue[entry.mData.size()];
    int i = 0;

    for (Map.Entry<String, String> kv : entry.mData.entrySet()) {
      ReportValue value = new ReportValue();
      value.fieldName = kv.getKey();
      value.fieldValue = kv.getValue();
      item.value[i++] = value;
    }

    req.item = new ReportItem[1];
    req.item[0] = item;

    if (mReportCallback != null) {
      // Called after the values were copied into item, so keys the callback adds or changes in the
      // map are not sent in this request.
      mReportCallback.onBeforeReport(entry.mData);
    }
    // Both handlers are empty, so the outcome of the send is discarded.
    mReportCallback.getChannel().sendPb(
        DataReportProto.REPORT_CMD, DataReportProto.REPORT_SUBCMD, req, ReportDataRsp.class, new IRequestSender.RequestHandler<ReportDataRsp>() {
          @Override
          public void onSucceed(ReportDataRsp data) {
          }

          @Override
          public void onFail(RequestError error) {
          }
        });
  }

  /**
   * A failed or null lookup leaves mDeviceId null, so the lookup is retried on the next report and
   * "unknown" is sent meanwhile.
   */
  private String getDeviceID() {
    if (mDeviceId == null) {
      try {
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telephonyManager.getDeviceId();
        mDeviceId = deviceId;
      } catch (Exception e) {
      }
    }
    if (mDeviceId == null) {
      return "unknown";
    }
    return mDeviceId;
  }
}
