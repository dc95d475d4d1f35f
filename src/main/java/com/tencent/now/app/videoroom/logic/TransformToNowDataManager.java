/*
 * Wraps three requests to one backend command, each with its own sub-command, that fetch settings
 * for users moved over to this app: whether they are shown, gift combo reward settings, and
 * whether the gift panel shows an activity entry. Each request builds a protobuf request with the
 * current account's uid, sends it through CsTask, and reports back through a nullable callback. A
 * zero err_code passes the parsed response with true; a nonzero code, a parse failure, a channel
 * error or a timeout all pass false and null. Only the gift-tab request caches its result in the
 * fields the getters read, and onDestroy resets them to their defaults.
 */
package com.tencent.now.app.videoroom.logic;

import android.content.Context;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.ilive_nearby_to_now_transform.IliveNearbyToNowTransform;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

/**
 * @description 搬迁到NOW送礼物增加连击相关处理类
 */

public class TransformToNowDataManager implements RuntimeComponent {

  private static final String TAG = "TransformToNowDataManager";
  /**
   * These three fields are filled only from a successful gift-tab response; they keep these
   * defaults until one arrives and return to them in onDestroy.
   */
  private boolean mRewardShow = false;
  private String[] mGiftBannerWording = new String[0];
  private String mRechargeConfirmWording = "";

  @Override public void onCreate(Context context) {

  }

  @Override public void onDestroy() {
    // Restores the same values as the field initializers, so the getters return defaults again
    // until the next successful gift-tab response.
    mRewardShow = false;
    mGiftBannerWording = new String[0];
    mRechargeConfirmWording = "";
  }

  public static TransformToNowDataManager getInstance() {
    // The single instance is held by RuntimeCenter, so every caller shares the same cached
    // gift-tab values.
    return RuntimeCenter.getComponent(TransformToNowDataManager.class);
  }

  /**
   * 查询搬位用户是否显示的参数配置
   */
  public void checkShowInfo(final CheckShowCallback callback) {
    IliveNearbyToNowTransform.LatencyShowReq req = new IliveNearbyToNowTransform.LatencyShowReq();
    req.uid.set(AppRuntime.getAccount().getUid());
    req.appid.set("160002");

    new CsTask().cmd(6275)
        .subcmd(5)
        .onRecv(new OnCsRecv() {
          @Override public void onRecv(byte[] data) {
            try {
              IliveNearbyToNowTransform.LatencyShowRsp rsp =
                  new IliveNearbyToNowTransform.LatencyShowRsp();
              // mergeFrom throws InvalidProtocolBufferMicroException on malformed bytes, and the
              // catch below turns that into a failed result.
              rsp.mergeFrom(data);
              // The transport succeeded, but the server can still report failure; only err_code 0
              // counts as success, and on failure the callback gets null, never a partial
              // response.
              if(rsp.err_code.get() == 0) {
                if(callback != null) callback.onResult(true, rsp);
              } else {
                LogUtil.e(TAG, "checkShowInfo onRecv error, errCode=" + rsp.err_code.get()
                    + "errMsg=" + rsp.err_msg.get());
                if(callback != null) callback.onResult(false, null);
              }
            } catch (InvalidProtocolBufferMicroException e) {
              LogUtil.printStackTrace(TAG, e);
              if(callback != null) callback.onResult(false, null);
            }
          }
        })
        .onError(new OnCsError() {
          // A channel-level failure is reported the same way as a server error, so callers need
          // only one failure path.
          @Override
          public void onError(int code, String msg) {
            LogUtil.e(TAG, "checkShowInfo onError, code="+code + " msg="+msg);
            if(callback != null) callback.onResult(false, null);
          }
        })
        .onTimeout(new OnCsTimeout() {
          @Override public void onTimeout() {
            LogUtil.e(TAG, "checkShowInfo onTimeout");
            if (callback != null) callback.onResult(false, null);
          }
        })
        .send(req);

  }

  /**
   * 查询礼物连击的参数配置
   */
  public void requestRewardInfo(final RewardInfoCallback callback) {
    IliveNearbyToNowTransform.GetRewardsInfoReq req =
        new IliveNearbyToNowTransform.GetRewardsInfoReq();
    req.uid.set(AppRuntime.getAccount().getUid());
    req.appid.set("160002");

    new CsTask().cmd(6275)
        .subcmd(1)
        .onRecv(new OnCsRecv() {
          @Override public void onRecv(byte[] data) {
            try {
              IliveNearbyToNowTransform.GetRewardsInfoRsp rsp =
                  new IliveNearbyToNowTransform.GetRewardsInfoRsp();
              rsp.mergeFrom(data);
              if(rsp.err_code.get() == 0) {
                if (callback != null) callback.onResult(true, rsp);
              } else {
                LogUtil.e(TAG, "requestRewardInfo onRecv error, errCode=" + rsp.err_code.get()
                    + "errMsg=" + rsp.err_msg.get());
                if (callback != null) callback.onResult(false, null);
              }
            } catch (InvalidProtocolBufferMicroException e) {
              LogUtil.printStackTrace(TAG, e);
              if (callback != null) callback.onResult(false, null);
            }
          }
        })
        .onError(new OnCsError() {
          @Override public void onError(int code, String msg) {
            LogUtil.e(TAG, "requestRewardInfo onError, code=" + code + " msg=" + msg);
            if (callback != null) callback.onResult(false, null);
          }
        })
        .onTimeout(new OnCsTimeout() {
          @Override public void onTimeout() {
            LogUtil.e(TAG, "requestRewardInfo onTimeout");
            if (callback != null) callback.onResult(false, null);
          }
        })
        .send(req);
  }

  /**
   * 获取礼物页面是否显示活动入口
   */
  public void requestGiftTabShow(final GiftTabShowCallback callback) {
    IliveNearbyToNowTransform.GiftTabShowReq req = new IliveNearbyToNowTransform.GiftTabShowReq();
    req.uid.set(AppRuntime.getAccount().getUid());

    new CsTask().cmd(6275)
        .subcmd(2)
        .onRecv(new OnCsRecv() {
          @Override public void onRecv(byte[] data) {
            try {
              IliveNearbyToNowTransform.GiftTabShowRsp rsp =
                  new IliveNearbyToNowTransform.GiftTabShowRsp();
              rsp.mergeFrom(data);
              if(rsp.err_code.get() == 0) {
                // The callback fires before the fields below are refreshed, so getters called
                // inside it still return the previous values.
                if (callback != null) callback.onResult(true, rsp);

                // is_show is read as a flag: exactly 1 means shown, and any other value, for
                // example 0 or 2, means hidden.
                mRewardShow = rsp.is_show.get() == 1;
                // Copies the repeated tab_wording field into an array; an empty list gives a
                // zero-length array, the same as the default.
                mGiftBannerWording = rsp.tab_wording.get().toArray(new String[0]);
                mRechargeConfirmWording = rsp.recharge_wording.get();
              } else {
                LogUtil.e(TAG, " onRecv error, errCode=" + rsp.err_code.get()
                    + "errMsg=" + rsp.err_msg.get());
                if (callback != null) callback.onResult(false, null);
              }
            } catch (InvalidProtocolBufferMicroException e) {
              LogUtil.printStackTrace(TAG, e);
              if (callback != null) callback.onResult(false, null);
            }
          }
        })
        .onError(new OnCsError() {
          @Override public void onError(int code, String msg) {
            LogUtil.e(TAG, "requestGiftTabShow onError, code=" + code + " msg=" + msg);
            if (callback != null) callback.onResult(false, null);
          }
        })
        .onTimeout(new OnCsTimeout() {
          @Override public void onTimeout() {
            LogUtil.e(TAG, "requestGiftTabShow onTimeout");
            if (callback != null) callback.onResult(false, null);
          }
        })
        .send(req);
  }

  public boolean isRewardShow() {
    return mRewardShow;
  }

  public String[] getGiftBannerWording() {
    return mGiftBannerWording;
  }

  public String getRechargeConfirmWording() {
    return mRechargeConfirmWording;
  }

  /**
   * Each callback gets isSuccess true with a non-null response, or false with null, so
   * implementations must check the flag before touching rsp.
   */
  public interface CheckShowCallback {
    void onResult(boolean isSuccess, IliveNearbyToNowTransform.LatencyShowRsp rsp);
  }

  public interface RewardInfoCallback {
    void onResult(boolean isSuccess, IliveNearbyToNowTransform.GetRewardsInfoRsp rsp);
  }

  public interface GiftTabShowCallback {
    void onResult(boolean isSuccess, IliveNearbyToNowTransform.GiftTabShowRsp rsp);
  }
}
