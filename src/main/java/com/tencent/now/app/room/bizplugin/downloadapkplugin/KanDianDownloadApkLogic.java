/*
 * Fetches a remote JSON configuration in two asynchronous steps. First a location lookup supplies
 * the user's city, then a protobuf config request for index KEY is sent with that city as a rule
 * dimension. Results reach the caller only through OnGetDownloadConfigListener. A location failure
 * does not end the flow; it falls back to UNFOUND as the city. No state is kept between calls, and
 * every input travels through the callbacks.
 */
package com.tencent.now.app.room.bizplugin.downloadapkplugin;

import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.config.CommonConfigDataProto;
import com.tencent.huiyin.now_interface.LocationInfo;
import com.tencent.huiyin.now_interface.LocationListener;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.start.location.TLocationManager;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

import org.json.JSONObject;

public class KanDianDownloadApkLogic {

  /**
   * onSuccess receives the parsed buffer stored under KEY. onFail covers server errors, transport
   * errors, timeouts, empty or unmatched responses and parse failures.
   */
  public interface OnGetDownloadConfigListener {
    void onSuccess(JSONObject jsonObject);

    void onFail();
  }

  private static final String TAG = "KanDianDownloadApkLogic";
  /**
   * City sent when location fails or yields an empty or null city.
   */
  private static final String UNFOUND = "unfound";
  /**
   * Index requested and then matched in the response, so both uses must agree.
   */
  private static final int KEY = 15064;

  /**
   * A null listener is rejected up front, because it is otherwise only dereferenced later inside
   * asynchronous callbacks.
   */
  public static void getServerMarkAndWording(final OnGetDownloadConfigListener onGetDownloadConfigListener) {
    if (onGetDownloadConfigListener == null) {
      throw new IllegalArgumentException("can't be null");
    }
    AppRuntime.getComponent(TLocationManager.class).sendLocationRequest(new LocationListener() {
      @Override
      public void onSuccess(LocationInfo locationInfo) {
        startServerReq(locationInfo.getCity(), onGetDownloadConfigListener);
      }

      @Override
      public void onFail(LocationInfo locationInfo) {
        // A failed lookup still sends the request, only with UNFOUND as the city.
        startServerReq(UNFOUND, onGetDownloadConfigListener);
      }
    });
  }

  static void startServerReq(String city, final OnGetDownloadConfigListener onGetDownloadConfigListener) {
    // Null or empty cities also become UNFOUND, so the location dimension is never blank.
    final String cityName = TextUtils.isEmpty(city) ? UNFOUND : city;
    CommonConfigDataProto.CommFlagBufferReq req = new CommonConfigDataProto.CommFlagBufferReq();
    req.uid.set(AppRuntime.getAccount().getUid());
    req.refer.set("kandian_android");
    CommonConfigDataProto.FlagBuffer flagBuffer = new CommonConfigDataProto.FlagBuffer();
    flagBuffer.indexId.set(KEY);
    req.keys.add(flagBuffer);
    req.dimensions.setHasFlag(true);
    req.dimensions.deviceType.set(DeviceUtils.getDeviceId());
    req.dimensions.clientType.set(2);
    req.dimensions.version.set(DeviceUtils.getVersionCode());
    req.dimensions.strVersion.set(DeviceUtils.getVersionName());
    CommonConfigDataProto.RuleKeyMeta ruleKeyMeta = new CommonConfigDataProto.RuleKeyMeta();
    // The city travels as a key-value rule meta under the key "location", alongside the device and
    // version dimensions.
    ruleKeyMeta.key.set(ByteStringMicro.copyFrom("location".getBytes()));
    ruleKeyMeta.stringValue.set(ByteStringMicro.copyFrom(cityName.getBytes()));
    req.dimensions.keyMetas.add(ruleKeyMeta);

    new CsTask()
        .cmd(0x5104).subcmd(2)
        .onRecv(new OnCsRecv() {
          @Override
          public void onRecv(byte[] bytes) {
            CommonConfigDataProto.CommFlagBufferRsp rsp = new CommonConfigDataProto.CommFlagBufferRsp();
            try {
              rsp.mergeFrom(bytes);
              // A non-zero result code means a server-side failure, so it is logged and reported.
              if (rsp.result.code.get() != 0) {
                LogUtil.e(TAG, "onRecv: code:" + rsp.result.code.get() + "," + rsp.result.msg.get());
                onGetDownloadConfigListener.onFail();
                return;
              }
              if (rsp.datas.get().isEmpty()) {
                onGetDownloadConfigListener.onFail();
                return;
              }
              // Only the first entry whose index equals KEY is used. Its UTF-8 buffer must hold a
              // JSON object, otherwise JSONObject throws and the catch path reports failure.
              for (CommonConfigDataProto.FlagBuffer result : rsp.datas.get()) {
                if (result.indexId.get() == KEY) {
                  String json = result.buffer.get().toStringUtf8();
                  LogUtil.i(TAG, "onRecv: find key,json:" + json);
                  onGetDownloadConfigListener.onSuccess(new JSONObject(json));
                  return;
                }
              }
            } catch (Exception e) {
              LogUtil.printStackTrace(e);
            }
            // Reached when no entry matches KEY or parsing threw.
            onGetDownloadConfigListener.onFail();
          }
        }).onError(new OnCsError() {
      @Override
      public void onError(int i, String s) {
        LogUtil.e(TAG, "onError: code" + i + "," + s);
        onGetDownloadConfigListener.onFail();
      }
    }).onTimeout(new OnCsTimeout() {
      @Override
      public void onTimeout() {
        LogUtil.e(TAG, "onTimeout: ");
        onGetDownloadConfigListener.onFail();
      }
    }).send(req);
  }


}
