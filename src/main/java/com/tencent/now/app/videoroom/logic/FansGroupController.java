/*
 * Queries an anchor's fans group over the CS channel and builds intents that open the fans group
 * web page. fetchFansGroupInfo sends the request, and parseRspData decodes the reply. parseRspData
 * then passes membership, exp_flag and the group name to the one listener set by
 * setQueryFansGroupListener. Timeouts, channel errors and undecodable replies only log, so the
 * listener then gets no call. The static makeIntent family needs no instance: the base overload
 * picks the web activity and URL, and the other overloads append report parameters to that URL.
 * The static sRoomId and sSubRoomId are read only in the non-plugin branch of makeIntent.
 */
package com.tencent.now.app.videoroom.logic;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.ilive_activity_business.ilive_group_business;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.web.FansGroupWebActivity;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.room.R;

/**
 * 粉丝团逻辑处理
 */
public class FansGroupController {

  public static final String TAG = "FansGroupController";
  private QueryFansGroupListener mQueryFansGroupListener;
  /**
   * Holds the latest query so that a new fetch can cancel the one before it.
   */
  private CsTask mTask;

  public static final int SOURCE_TYPE_ANCHOR_LIVE = 0;
  public static final int SOURCE_USER_CENTER = 1;
  public static final int SOURCE_SHORT_VIDEO = 2;
  public static final int SOURCE_TYPE_OTHER = 3; //其他

  /**
   * These static room ids are copied into the WebActivity intent, and both stay -1 unless
   * assigned.
   */
  public static long sRoomId = -1;
  public static long sSubRoomId = -1;

  /**
   * Does nothing when context is null; apart from that check, context is not used here.
   */
  public void fetchFansGroupInfo(RoomContext context, final long uin) {
    if (context == null) {
      return;
    }
    ilive_group_business.GetGroupInfoReq req = new ilive_group_business.GetGroupInfoReq();
    LogUtil.i(TAG, " uin=" + uin);
    req.anchor_uin.set(uin);
    req.member_flag.set(0);
    req.um_flag.set(1);

    // Cancels the query still held in mTask before replacing it, so only the newest one is
    // tracked.
    if (mTask != null) {
      mTask.cancel();
    }
    // Retries up to three times on error; the timeout and error handlers only write to the log.
    mTask = new CsTask().cmd(1315).subcmd(1)
        .onTimeout(new OnCsTimeout() {
          @Override
          public void onTimeout() {
            LogUtil.e(TAG, " time out");
          }
        }).onError(new OnCsError() {
          @Override
          public void onError(int errCode, String errMsg) {
            LogUtil.e(TAG, " in error !!" + errMsg + " code=" + errCode);
          }
        }).onRecv(new OnCsRecv() {
          @Override
          public void onRecv(byte[] data) {
            parseRspData(data);
          }
        }).retryOnError(3)
        .send(req);
  }

  private void parseRspData(byte[] data) {
    ilive_group_business.GetGroupInfoRsp rsp = new ilive_group_business.GetGroupInfoRsp();
    try {
      rsp.mergeFrom(data);
      int result = rsp.result.get();
      LogUtil.i(TAG, " parseRspData result= " + result);
      // The listener is checked after decoding, so a reply that arrives while no listener is set
      // is logged and then dropped.
      if (mQueryFansGroupListener == null) {
        return;
      }
      // A result of 0 means the group was found; any other value reports failure with zeros and a
      // null name.
      if (result == 0) {
        int isMember = rsp.is_member.get();
        int expFlag = rsp.exp_flag.get();
        String name = rsp.group_info.get().group_name.get();
        mQueryFansGroupListener.onGetFansGroupInfo(true, isMember, expFlag, name);
      } else {
        mQueryFansGroupListener.onGetFansGroupInfo(false, 0, 0, null);
        LogUtil.e(TAG, "no fans group");
      }
    } catch (InvalidProtocolBufferMicroException e) {
      LogUtil.e(TAG, " carsh! " + e.toString());
      e.printStackTrace();
    }
  }

  public void setQueryFansGroupListener(QueryFansGroupListener listener) {
    mQueryFansGroupListener = listener;
  }

  public interface QueryFansGroupListener {
    /**
     * 粉丝团信息回调
     *
     * @param isSuc true 返回成功
     * @param isFansMember 是否是粉丝团成员
     * @param fansClubEffect 后台返回的exp_flag
     * @param name 粉丝团名字
     */
    void onGetFansGroupInfo(boolean isSuc, int isFansMember, int fansClubEffect, String name);
  }

  /**
   * Plugin runs open FansGroupWebActivity; other runs open WebActivity with the static room ids.
   * The URL is the anchor or user page string with the source appended, and for a viewer the
   * anchor uin sits directly before it: anchorUin 123 with source 1 gives the user string followed
   * by "123&source=1".
   */
  public static Intent makeIntent(Context context, boolean isAnchor, long anchorUin, int source) {
    Intent intent;
    if (BasicUtils.isRunningPlugin()) {
      intent = new Intent(context, FansGroupWebActivity.class);
      // On API 19 and lower, the is_hardware_acceleration extra is set to false.
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
        intent.putExtra("is_hardware_acceleration", false);
      }
    } else {
      intent = new Intent(context, WebActivity.class);
      intent.putExtra("room_id", sRoomId);
      intent.putExtra("sub_room_id", sSubRoomId);
      LogUtil.d("FansGroupHelper", "makeIntent: " + sRoomId + "," + sSubRoomId);
    }
    if (isAnchor) {
      intent.putExtra("url", context.getString(R.string.center_anchor_open_fans) + "&source=" + source);
    } else {
      // Viewer pages also receive the balance-query flag, the account uid and the account ST.
      intent.putExtra("url", context.getString(R.string.center_user_open_fans) + anchorUin + "&source=" + source);
      intent.putExtra("query_balance", true);
      intent.putExtra("my_uin", AppRuntime.getAccount().getUid());
      intent.putExtra("account_st", AppRuntime.getAccount().getST());
    }
    intent.putExtra("hide_title_left", false);
    intent.putExtra("show_loading", true);
    return intent;
  }


  /**
   * Appends from=reportStr to the base URL, so reportStr "room" turns "...&source=0" into
   * "...&source=0&from=room".
   */
  public static Intent makeIntent(Context context, boolean isAnchor, long anchorUin, int source,
                                  String reportStr) {
    Intent intent = makeIntent(context, isAnchor, anchorUin, source);
    String url = intent.getStringExtra("url");
    if (url != null) {
      url = url + "&from=" + reportStr;
      intent.putExtra("url", url);
    }
    return intent;
  }

  /**
   * Adds from and from_kge after source: reportStr "gift" with fromKge 1 gives
   * "...&source=2&from=gift&from_kge=1".
   */
  public static Intent makeIntent(Context context, boolean isAnchor, long anchorUin, int source,
                                  String reportStr, int fromKge) {
    Intent intent = makeIntent(context, isAnchor, anchorUin, source);
    String url = intent.getStringExtra("url");
    if (url != null) {
      url = url + "&from=" + reportStr + "&from_kge=" + fromKge;
      intent.putExtra("url", url);
    }
    return intent;
  }

  /**
   * Builds the base URL and then appends the from and roomtype parameters, in that order.
   */
  public static Intent makeIntentByRoomType(Context context, boolean isAnchor, long anchorUin, int source,
                                  String reportStr, int roomType) {
    Intent intent = makeIntent(context, isAnchor, anchorUin, source);
    String url = intent.getStringExtra("url");
    if (url != null) {
      url = url + "&from=" + reportStr + "&roomtype=" + roomType;
      intent.putExtra("url", url);
    }
    return intent;
  }
}
