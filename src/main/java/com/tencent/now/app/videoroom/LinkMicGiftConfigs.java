/*
 * Keeps, as a runtime component, a list of per-gift link-mic counts fetched from the server.
 * Calling updateGiftConfig sends an empty GetGiftExtInfoReq, and the reply fills
 * mLinkMicGiftConfigs. Calling getLinkMicGiftConfig then looks up an entry by gift id. Error and
 * timeout callbacks do nothing, so any earlier list stays in place.
 */
package com.tencent.now.app.videoroom;

import android.content.Context;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.linkmic.link_mic_gift_config;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

import java.util.ArrayList;
import java.util.List;

/**
 * 连麦礼物配置
 */

public class LinkMicGiftConfigs implements RuntimeComponent {

  private static final String TAG = "LinkMicGiftConfigs";
  /**
   * Stays null after onDestroy. It gets rebuilt lazily when the next successful reply arrives.
   */
  public ArrayList<LinkMicGiftConfig> mLinkMicGiftConfigs;

  /**
   * 单个礼物配置信息
   */
  public static class LinkMicGiftConfig {

    /**
     * The values come from the reply's id, attr_like_cnt and attr_dislike_cnt fields.
     */
    public long mGiftId;
    public int mSupportNum;// 支持的个数
    public int mNonsupportNum;// 不支持的个数
  }

  @Override public void onCreate(Context appCtx) {
    mLinkMicGiftConfigs = new ArrayList<>();
  }

  @Override public void onDestroy() {
    mLinkMicGiftConfigs.clear();
    mLinkMicGiftConfigs =null;
  }

  /**
   * The callbacks run asynchronously after send. Until a reply is parsed, lookups see either the
   * previous list or an empty one.
   */
  public void updateGiftConfig() {
    //业务逻辑SVR请求
    link_mic_gift_config.GetGiftExtInfoReq inner = new link_mic_gift_config.GetGiftExtInfoReq();

    new CsTask().cmd(4160 * 4).subcmd(1).onError(new OnCsError() {
      @Override public void onError(int errorCode, String msg) {
      }
    }).onTimeout(new OnCsTimeout() {
      @Override public void onTimeout() {
      }
    }).onRecv(new OnCsRecv() {
      @Override
      public void onRecv(byte[] data) {
        link_mic_gift_config.GetGiftExtInfoRsp rsp =
            new link_mic_gift_config.GetGiftExtInfoRsp();
        try {
          rsp.mergeFrom(data);
        } catch (InvalidProtocolBufferMicroException e) {
          LogUtil.printStackTrace(e);
          return;
        }
        // A reply that fails to parse, or has a nonzero result, leaves the cached list unchanged.
        if (rsp.result.get() != 0) {
          LogUtil.i(TAG, "get link mic gift config error, error is " + rsp.errmsg.get());
          return;
        }

        List<link_mic_gift_config.GiftExtInfo> gift_infos = rsp.gift_list.get();
        // A non-empty gift_list replaces the whole cache. An empty or absent list keeps the old
        // entries rather than clearing them.
        if (gift_infos != null && gift_infos.size() > 0) {
          if (mLinkMicGiftConfigs == null) {
            mLinkMicGiftConfigs = new ArrayList<>();
          }
          mLinkMicGiftConfigs.clear();
          for (link_mic_gift_config.GiftExtInfo gift_info : gift_infos) {
            LinkMicGiftConfig giftConfig = new LinkMicGiftConfig();
            giftConfig.mGiftId = gift_info.id.get();
            giftConfig.mSupportNum = gift_info.attr_like_cnt.get();
            giftConfig.mNonsupportNum = gift_info.attr_dislike_cnt.get();
            LogUtil.i(TAG, "get link mic gift info: id is " + giftConfig.mGiftId
                + ", like is " + giftConfig.mSupportNum
                + ", unlike is " + giftConfig.mNonsupportNum);
            mLinkMicGiftConfigs.add(giftConfig);
          }
        }
      }

    }).send(inner);
  }

  /**
   * Searches linearly and returns the first entry whose id matches. It returns null when nothing
   * matches or when the list is null or empty.
   */
  public LinkMicGiftConfig getLinkMicGiftConfig(long giftId) {
    if (mLinkMicGiftConfigs == null || mLinkMicGiftConfigs.size() < 1) {
      return null;
    }
    for (LinkMicGiftConfig config : mLinkMicGiftConfigs) {
      if(config.mGiftId == giftId){
        return config;
      }
    }
    return null;
  }
}
