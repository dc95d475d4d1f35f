/*
 * Loads the queue of users applying to link with an anchor and hands it to an IView. updateData
 * sends a protobuf request over a CsTask. On timeout or error it sends a realtime report and
 * passes null. On a reply, updateDataInner parses it, turns each entry into a LinkUserInfo and
 * passes the shared list. A parse failure, a nonzero return code or an empty list also yields
 * null, so the view never gets an empty list. clear detaches the view and cancels the latest task,
 * so later callbacks find no view and stop.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin.linklist;

import com.tencent.component.core.log.LogUtil;
import com.tencent.linkmic.LinkMicProto;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.report.realtime.RTReportTask;

import java.util.ArrayList;
import java.util.List;

public class LinkListPresenter implements IPresenter {
  private static final String TAG = "LinkListPresenter";

  /**
   * While true, updateData fills the list with fixed sample names and returns without any network
   * call.
   */
  private boolean mMock = false;
  private IView mView;

  /**
   * One list is reused on every success and handed to the view itself, so a view that keeps the
   * reference sees it cleared and refilled by the next reply.
   */
  private ArrayList<LinkUserInfo> mList = new ArrayList<LinkUserInfo>();

  /**
   * Only the most recent request is kept: a second updateData call replaces it, and clear cancels
   * just that one.
   */
  private CsTask mTask;

  public LinkListPresenter(IView view) {
    mView = view;
  }


  @Override
  public void updateData(int roomId, long uid) {
    if (mMock) {
      String[] names = {"大张伟", "张大伟", "猴赛雷", "喳喳", "小波", "黎塞湖", "大东方", "低声说", "带伞", "爱上"};
      mList.clear();
      for (int i = 0; i < names.length; i++) {
        LinkUserInfo info = new LinkUserInfo();
        info.mNickName = names[i];
        mList.add(info);
      }
      mView.onDataUpdate(mList);
      return;
    }
    LogUtil.e(TAG, "get link mic list, roomId = " + roomId);
    if (roomId == -1) {
      mView.onDataUpdate(null);
    }
    LinkMicProto.GetApplyForMicDetailReq req = new LinkMicProto.GetApplyForMicDetailReq();
    req.roomid.set(roomId);
    req.anchor_uid.set(uid);
    mTask = new CsTask()
        .cmd(25088).subcmd(6)
        .onTimeout(new OnCsTimeout() {
          @Override
          public void onTimeout() {
            LogUtil.e(TAG, "get link mic list time out");
            new RTReportTask()
                .moduleId(2231277)
                .cmd(25088)
                .subCmd(6)
                .addKeyValue("uid", AppRuntime.getAccount().getUid())
                .addKeyValue("onTimeOut", 1)
                .report();

            // Checked because clear may null the view before this callback runs.
            if (mView == null) {
              return;
            }
            mView.onDataUpdate(null);
          }
        })
        .onError(new OnCsError() {
          @Override
          public void onError(int code, String msg) {
            LogUtil.e(TAG, "get link mic list error, code is " + code + ", msg is " + msg);
            new RTReportTask()
                .moduleId(2231277)
                .cmd(25088)
                .subCmd(6)
                .addKeyValue("uid", AppRuntime.getAccount().getUid())
                .addKeyValue("onError", code)
                .report();

            if (mView == null) {
              return;
            }
            mView.onDataUpdate(null);
          }
        })
        .onRecv(new OnCsRecv() {
          @Override
          public void onRecv(byte[] body) {
            updateDataInner(body);
          }
        })
        .send(req);
  }

  @Override
  public void clear() {
    mView = null;
    if (mTask != null) {
      mTask.cancel();
    }
  }

  private void updateDataInner(byte[] body) {
    // Returning early here drops a reply that arrives after clear.
    if (mView == null) {
      return;
    }
    LinkMicProto.GetApplyForMicDetailRsp rsp = new LinkMicProto.GetApplyForMicDetailRsp();
    try {
      rsp.mergeFrom(body);
    } catch (InvalidProtocolBufferMicroException e) {
      LogUtil.i(TAG, "error found in merge GetApplyForMicDetailRsp data");
      mView.onDataUpdate(null);
      return;
    }
    // Any nonzero code is treated as failure, and the error message is only logged.
    int ret = rsp.ret_code.get();
    if (ret != 0) {
      LogUtil.i(TAG, "get link list result is zero, result = " + ret + ", error msg is " + rsp.err_msg.get());
      mView.onDataUpdate(null);
      return;
    }
    List<LinkMicProto.LinkUserInfo> infos = rsp.link_user_info.get();
    if (infos == null || infos.size() < 1) {
      LogUtil.i(TAG, "get link list is null");
      mView.onDataUpdate(null);
      return;
    }
    // Cleared only once a non-empty reply is known, so every failure path leaves the previous
    // entries in mList.
    mList.clear();
    for (LinkMicProto.LinkUserInfo pbInfo : infos) {
      LinkUserInfo info = new LinkUserInfo();
      info.mUin = pbInfo.uid.get();
      // Protobuf string fields are converted with toString. mMedalVersion is not set here and
      // stays 0.
      info.mNickName = pbInfo.nick_name.get().toString();
      info.mUserHeadUrl = pbInfo.logo_url.get().toString();
      info.mMedalUrl = pbInfo.medal.get().toString();
      info.mRequestLinkTime = pbInfo.apply_time.get();
      info.mNobilityLevel = pbInfo.nobility_level.get();
      info.mMedalId = pbInfo.nobility_id.get();
      LogUtil.i(TAG, "medal id: " + info.mMedalId);
      mList.add(info);
    }
    LogUtil.i(TAG, "get link list success");
    mView.onDataUpdate(mList);
  }
}
