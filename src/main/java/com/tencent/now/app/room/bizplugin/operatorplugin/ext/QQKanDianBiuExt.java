/*
 * Adds a button to a room's bottom bar, collecting anchor, room and cover data from the "extra"
 * map on cmd 0 and prefetching the anchor's video id with a CsTask request. On first display it
 * also shows a one-time tip popup. A tap reports the click, then calls getVid and, in its
 * callback, packs cover, room link, anchor name, title, vid and number into a Bundle for
 * NowPluginProxy. The callback reads fields, so the values set during cmd 0 and by the vid reply
 * are what get sent.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.tencent.KanDianBiu;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.component.utils.ViewAlphaClick;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.module.room.AnchorInfo;
import com.tencent.hy.module.roomlist.RoomInfo;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

import java.util.Map;

/**
 * Function:适配看点socail模块富媒体按钮接入
 */

public class QQKanDianBiuExt implements View.OnClickListener, IExtension {

  public static final String TAG = "QQKanDianBiuExt";
  /**
   * Room logo URL at size 640 from the room info, or the anchor head logo at 156 when that is
   * empty; it may stay null.
   */
  private String mCoverUrl;
  // 主播ID
  private long mAnchorId;
  //房间id
  private long mRoomId;
  private String mRoomName;
  // 视频ID
  private String mVid;
  // 视频所属QQ的id
  private long mQQNumber;
  /**
   * Taken from the extra map; the tip popup is skipped when it is null or finishing.
   */
  private Activity mCurActivity;
  private String mAnchorName;

  @Override public void process(ExtensionData extData) {
    // Only cmd 0 is handled; any other value, including the 0xffff default, does nothing.
    int cmd = extData.getInt("cmd", 0xffff);

    switch (cmd) {
      case 0:
        FrameLayout mFlyt = (FrameLayout) extData.getObject("container");
        Map<String, Object> extra = (Map<String, Object>) extData.getObject("extra");
        // Each field is filled only when its entry is present, so a missing anchor_uin leaves
        // mAnchorId at 0 and getVid then does nothing.
        if (extra != null) {
          mCurActivity = (Activity) extra.get("activity");
          Long ltyAnchorId = (Long) extra.get("anchor_uin");
          if (ltyAnchorId != null) {
            mAnchorId = ltyAnchorId;
          }
          mAnchorName = (String) extra.get("anchor_name");
          RoomContext roomContext = (RoomContext) extra.get("roomcontext");
          if (roomContext != null) {
            if (roomContext.getRoom() != null) {
              RoomInfo roomInfo = roomContext.getRoom().mMainRoomInfo;
              if (roomInfo != null) {
                mRoomId = roomInfo.roomId;
                mCoverUrl = UrlConfig.getRoomLogoURL(roomInfo.roomId, 640, roomInfo.roomLogo);
                mRoomName = roomInfo.name;
              }
            }
            // The anchor head logo is used only when the room info gave no logo URL.
            if (TextUtils.isEmpty(mCoverUrl)) {
              AnchorInfo mAnchorInfo = roomContext.getAnchorInfo();
              if (mAnchorInfo != null) {
                mCoverUrl = mAnchorInfo.getHeadLogoUrl(156);
              }
            }
          }
        }

        // The fields above are stored even when no container was passed.
        if (mFlyt == null) {
          return;
        }
        View view = new View(mFlyt.getContext());
        view.setBackgroundResource(R.drawable.icon_kandian_biu_opr);
        ViewAlphaClick.help(view);
        int dimension = DeviceManager.dip2px(AppRuntime.getContext(), 36);
        FrameLayout.LayoutParams lpShare = new FrameLayout.LayoutParams(dimension, dimension);
        lpShare.gravity = Gravity.CENTER;
        view.setLayoutParams(lpShare);
        view.setOnClickListener(this);
        mFlyt.addView(view);
        new ReportTask().setModule("QQ_now_room")
            .setAction("biu_view")
            .addKeyValue("res1", getKanDianBiuReportSource())
            .send();

        extData.putBoolean("view_added", true);
        // The tip runs only while the stored flag is false; showBiuTipPopWindow sets the flag
        // before displaying, so the tip appears at most once even if showing fails.
        boolean isShowTip = StorageCenter.getBoolean("is_show_kandian_biu_tip", false);
        if (!isShowTip) {
          showBiuTipPopWindow(view);
        }
        //提前获取vid
        getVid(null);
        break;
    }
  }

  private void showBiuTipPopWindow(final View locateView) {
    // After 500 ms the tip is shown above and left of the button, offset by the converted 47 and
    // 75 values, and dismissed 5 seconds later if still showing; exceptions from show and dismiss
    // are only logged.
    locateView.postDelayed(new Runnable() {
      @Override public void run() {
        if (mCurActivity == null || mCurActivity.isFinishing()) {
          return;
        }
        StorageCenter.putBoolean("is_show_kandian_biu_tip", true);
        View contentView =
            View.inflate(locateView.getContext(), R.layout.pop_window_kandian_biu_tip_layout, null);
        final PopupWindow biuPopupWindow = new PopupWindow(contentView,
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int x_offset = DeviceManager.dip2px(AppRuntime.getContext(), 47);
        int y_offset = DeviceManager.dip2px(AppRuntime.getContext(), 75);
        try {
          biuPopupWindow.showAsDropDown(locateView, -x_offset, -y_offset);
        } catch (Exception e) {
          LogUtil.i(TAG, "showBiuTipPopWindow exception, e=" + e.toString());
        }
        locateView.postDelayed(new Runnable() {
          @Override public void run() {
            if (mCurActivity.isFinishing()) {
              return;
            }
            if (biuPopupWindow.isShowing()) {
              try {
                biuPopupWindow.dismiss();
              } catch (Exception e) {
                LogUtil.i(TAG, "dismiss exception, e=" + e.toString());
              }
            }
          }
        }, 5 * 1000);
      }
    }, 500);
  }

  /**
   * Sends a request keyed by mAnchorId and keeps the returned vid and number in fields; with an
   * anchor id of 0 it returns without calling back. A cached vid is reused only when a callback is
   * given; with a null callback the request is sent again.
   */
  private void getVid(final OnGetVid onGetVid) {
    if (mAnchorId == 0) {
      LogUtil.i(TAG, "getVid, mAnchorId=" + mAnchorId);
      return;
    }
    if (!TextUtils.isEmpty(mVid)) {
      if (onGetVid != null) {
        onGetVid.onResult(mVid, mQQNumber);
        return;
      }
    }
    final KanDianBiu.GetAnchorVideoVidReq req = new KanDianBiu.GetAnchorVideoVidReq();
    req.anchor_uid.set(mAnchorId);

    new CsTask().cmd(28677)
        .subcmd(2)
        .onRecv(new OnCsRecv() {
          @Override public void onRecv(byte[] data) {
            KanDianBiu.GetAnchorVideoVidRsp rsp = new KanDianBiu.GetAnchorVideoVidRsp();
            try {
              rsp.mergeFrom(data);
              // mVid changes only on err_code 0, while mQQNumber is copied from the reply whatever
              // the error code; a parse failure leaves both as they were.
              if (rsp.result.err_code.has()) {
                if (rsp.result.err_code.get() == 0) {
                  mVid = rsp.vid.get();
                  LogUtil.i(TAG, "vid=" + mVid + ",number=" + mQQNumber);
                } else {
                  LogUtil.i(TAG, "getVid biz error, err_code="
                      + rsp.result.err_code.get()
                      + ",err_msg="
                      + rsp.result.err_msg.get());
                }
              } else {
                LogUtil.i(TAG, "getVid biz error, not has err_code");
              }
              mQQNumber = rsp.anchor_uin.get();
            } catch (InvalidProtocolBufferMicroException e) {
              LogUtil.i(TAG, "getVid parse error, e=" + e.toString());
            }
            // The callback runs after both success and business errors, with the current field
            // values.
            if (onGetVid != null) {
              onGetVid.onResult(mVid, mQQNumber);
            }
          }
        })
        .onError(new OnCsError() {
          @Override public void onError(int errcode, String msg) {
            LogUtil.i(TAG, "getVid onError, code = " + errcode + "msg=" + msg);
            if (onGetVid != null) {
              // On transport errors the callback gets null and 0, though onClick's callback reads
              // the fields rather than these arguments.
              onGetVid.onResult(null, 0);
            }
          }
        })
        .send(req);
  }

  interface OnGetVid {
    /**
     * 获取vid回调
     *
     * @param vid vid
     * @param qqNumber 视频对应QQ
     */
    void onResult(String vid, long qqNumber);
  }

  @Override public void onCreate(Context context) {

  }

  @Override public void onDestroy() {

  }

  @Override public void onClick(View v) {
    new ReportTask().setModule("QQ_now_room")
        .setAction("biu_clk")
        .addKeyValue("res1", getKanDianBiuReportSource())
        .send();
    getVid(new OnGetVid() {
      @Override public void onResult(final String vid, final long qqNumber) {
        //等到vid有后，采用全局的参数才能保存，否则直接使用该参数的方法不能保存
        Bundle kanDianBiuPramas = new Bundle();
        kanDianBiuPramas.putString("cover_url", mCoverUrl);
        kanDianBiuPramas.putString("room_url",
            "mqqapi://now/openroom?src_type=app&version=1&first=2&roomid="
                + mRoomId
                + "&fromid="
                + NowPluginProxy.getFromId()
                + "&coverurl="
                + mCoverUrl);
        kanDianBiuPramas.putString("anchor_name", mAnchorName);
        kanDianBiuPramas.putString("title",
            TextUtils.isEmpty(mRoomName) ? "快来看我的直播吧！" : mRoomName);
        kanDianBiuPramas.putString("vid", mVid);
        kanDianBiuPramas.putLong("qq_number", mQQNumber);
        NowPluginProxy.notifyShowQQKandianBiuCompenent(kanDianBiuPramas);
      }
    });
  }

  /**
   * Maps the from id to a report value: "kandian_003" gives 1, "kandian_002" gives 2, and anything
   * else, null included, gives 3.
   */
  public static int getKanDianBiuReportSource() {
    int reportSource = 1;
    if ("kandian_003".equals(NowPluginProxy.getFromId())) {
      reportSource = 1;
    } else if ("kandian_002".equals(NowPluginProxy.getFromId())) {
      reportSource = 2;
    } else {
      reportSource = 3;
    }
    return reportSource;
  }
}
