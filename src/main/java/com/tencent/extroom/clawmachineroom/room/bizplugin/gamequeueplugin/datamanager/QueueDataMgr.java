/*
 * Sends the queue's client-to-server requests, each a CsTask on command 0x7513 with its own
 * subcommand and the main room id as key. getCurrentRoomState and getPlayList pass the raw
 * response bytes straight to GameQueueLogic (updateApplyButtonStatus and handlePlayListResult) and
 * only log errors and timeouts. leaveQueue decodes its own response and shows a toast only when
 * called with CANCLE_WAITING. Whether it ends in error, timeout, success, a failed result or an
 * unparseable reply, it refreshes the room status and turns off the game entry block UI transform,
 * so that UI is restored however the request ends.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.gamequeueplugin.datamanager;

import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.clawmachineroom.room.bizplugin.gamequeueplugin.GameQueueLogic;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.wawaji.WawajiBinsessProto.CancleApplyReq;
import com.tencent.wawaji.WawajiBinsessProto.CancleApplyRsp;
import com.tencent.wawaji.WawajiBinsessProto.GetPlayListReq;
import com.tencent.wawaji.WawajiBinsessProto.GetRoomStateReq;

public class QueueDataMgr {
  private final String TAG = "QueueDataMgr";

  private RoomContext mRoomContext;
  private GameQueueLogic mLogic;

  private volatile long mlastNotifyStartGameSeq;

  public QueueDataMgr(RoomContext roomContext, GameQueueLogic logic) {
    mRoomContext = roomContext;
    mLogic = logic;
  }

  /**
   * Values for leaveQueue's wordsLevel; only CANCLE_WAITING produces a toast, and the other two
   * behave identically inside this class.
   */
  public static final int CANCLE_NO_TOAST =  0;
  public static final int CANCLE_WAITING = 1;
  public static final int CANCLE_GAME = 2;

  public void getCurrentRoomState() {
    LogUtil.i(TAG, "getCurrentRoomState");
    GetRoomStateReq req = new GetRoomStateReq();
    // The request field takes an int, so the long main room id is narrowed and must fit in 32
    // bits.
    req.roomid.set((int) mRoomContext.getMainRoomId());
    new CsTask()
        .cmd(0x7513)
        .subcmd(0x7)
        .onError(new OnCsError() {
          @Override
          public void onError(int type, String errmsg) {
            LogUtil.e(TAG, "0x7513 0x7 error! error code is:" + type);
          }
        })
        .onTimeout(new OnCsTimeout() {

          public void onTimeout() {

            LogUtil.w(TAG, "onTimeout");

          }
        })
        .onRecv(new OnCsRecv() {

          @Override
          public void onRecv(byte[] rspData) {
            LogUtil.i(TAG, "getCurrentRoomState onRecv");
            // Parsing is left to GameQueueLogic; this class passes the bytes through untouched.
            mLogic.updateApplyButtonStatus(rspData);
          }
        }).send(req);
  }


  public void leaveQueue(final int wordsLevel) {
    LogUtil.i(TAG, "leaveQueue wordsLevel is: " + wordsLevel);
    CancleApplyReq req = new CancleApplyReq();
    req.roomid.set((int) mRoomContext.getMainRoomId());
    new CsTask()
        .cmd(0x7513)
        .subcmd(0x2)
        .onError(new OnCsError() {
          @Override
          public void onError(int type, String errmsg) {
            LogUtil.e(TAG, "0x7513 0x2 error!!! code is: " + type);
            // The error path restores the UI and refreshes status just as the timeout path and the
            // success path's finally do.
            mLogic.setGameEntryBlockBkgUITransform(false);
            mLogic.updateRoomStatus();
          }
        })
        .onTimeout(new OnCsTimeout() {

          public void onTimeout() {
            LogUtil.e(TAG, "0x7513 0x2 onTimeout!!! ");
            mLogic.setGameEntryBlockBkgUITransform(false);
            mLogic.updateRoomStatus();
          }
        })
        .onRecv(new OnCsRecv() {

          @Override
          public void onRecv(byte[] rspData) {
            LogUtil.i(TAG, "0x7513 0x2 onRecv!!! ");
            CancleApplyRsp rsp = new CancleApplyRsp();
            try {
              rsp.mergeFrom(rspData);
              // Result 0 counts as success; any other code is a failure and is logged with its
              // value.
              if (rsp.result.get() == 0) {
                if (wordsLevel == CANCLE_WAITING) {
                  UIUtil.showToast("取消排队成功", false);
                }
                LogUtil.i(TAG, "leaveQueue 0x7513 0x2 result 0");
              } else {
                if (wordsLevel == CANCLE_WAITING) {
                  UIUtil.showToast("取消排队失败", false);
                }
                LogUtil.i(TAG, "leaveQueue 0x7513 0x2 result: " + rsp.result.get());
              }
            }catch (InvalidProtocolBufferMicroException e) {
              e.printStackTrace();
            } finally {
              mLogic.updateRoomStatus();
              mLogic.setGameEntryBlockBkgUITransform(false);
            }
          }
        }).send(req);
  }

  public void getPlayList() {
    GetPlayListReq req = new GetPlayListReq();
    req.roomid.set((int) mRoomContext.getMainRoomId());
    new CsTask()
        .cmd(0x7513)
        .subcmd(0x8)
        .onError(new OnCsError() {
          @Override
          public void onError(int type, String errmsg) {
            LogUtil.e(TAG, "0x7513 0x8 error! error code is:" + type);
          }
        })
        .onTimeout(new OnCsTimeout() {

          public void onTimeout() {

            LogUtil.w(TAG, "onTimeout");

          }
        })
        .onRecv(new OnCsRecv() {

          @Override
          public void onRecv(byte[] rspData) {
            LogUtil.i(TAG, "getPlayList onRecv");
            // The play list bytes go to GameQueueLogic undecoded; errors and timeouts above leave
            // the list unchanged and are only logged.
            mLogic.handlePlayListResult(rspData);
          }
        }).send(req);
  }

}
