/*
 * Listens on the app channel for room pushes and turns them into queue state refreshes. The
 * constructor registers three push receivers and uninit removes the same three, so uninit must run
 * when the owner is done to stop callbacks. Pushes of type 113 and 114 go to parseStatePushData,
 * which decodes a RoomPushMsg. For a waiting message about the signed-in account, it asks
 * QueueDataMgr for the room state. After any non-null payload it also asks GameQueueLogic for the
 * room state.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.gamequeueplugin.datamanager;

import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.extroom.clawmachineroom.room.bizplugin.gamequeueplugin.GameQueueLogic;
import com.tencent.livemultimic.LiveMultiMic;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.component.Component;

import java.io.IOException;

public class PushDataMgr {
  private final String TAG = "PushDataMgr";
  /**
   * Compared against msg_id of a decoded push that has appid 2.
   */
  private final int USER_WAITING_MSG = 0x2;
  private final int USER_PLAYING_MSG = 0x3;

  public static final int READY_TO_START = 1;
  public static final int KICK_OUT = 2;

  private QueueDataMgr mQueueDataMgr;
  private GameQueueLogic mLogic;
  private RoomContext mRoomContext;
  /**
   * The type 113 and type 114 receivers share one parser, so both kinds of push are handled the
   * same way.
   */
  private Channel.PushReceiver mRoomPushReceiver = new Channel.PushReceiver(113, new Channel.OnPush() {
    @Override
    public void onPush(int type, byte[] data, Bundle args) {
      parseStatePushData(data);
    }
  });

  private Channel.PushReceiver mRoomPushReceiverSecond = new Channel.PushReceiver(114, new Channel.OnPush() {
    @Override
    public void onPush(int type, byte[] data, Bundle args){
      parseStatePushData(data);
    }
  });
  private Channel.PushReceiver mPushCatchDollRoomReceiver = new Channel.PushReceiver(4, new Channel.OnPush() {
    @Override
    public void onPush(int type, byte[] data, Bundle args) {

    }
  });

  /**
   * The fields are assigned before registration, so a push that arrives right away already finds
   * mLogic and mQueueDataMgr set.
   */
  public PushDataMgr(RoomContext roomContext, GameQueueLogic logic, QueueDataMgr mQueueDataMgr) {
      this.mLogic = logic;
      this.mRoomContext = roomContext;
      this.mQueueDataMgr = mQueueDataMgr;
      Component.getChannel(true).addPushReceiver(mRoomPushReceiver);
      Component.getChannel(true).addPushReceiver(mRoomPushReceiverSecond);
      Component.getChannel(true).addPushReceiver(mPushCatchDollRoomReceiver);
  }

  public void uninit() {
    Component.getChannel(true).removePushReceiver(mRoomPushReceiver);
    Component.getChannel(true).removePushReceiver(mRoomPushReceiverSecond);
    Component.getChannel(true).removePushReceiver(mPushCatchDollRoomReceiver);
  }

  private void parseStatePushData(byte[] data) {
    LogUtil.i(TAG, "parseStatePushData");
    // A null payload returns before the try, so the finally refresh does not run for it.
    if (data == null) {
      LogUtil.e(TAG, "parsePushData: data null!");
      return;
    }
    try {
      LiveMultiMic.RoomPushMsg msg = new LiveMultiMic.RoomPushMsg();
      msg.mergeFrom(data);
      // Messages with another appid fall straight through to the refresh in finally.
      if (msg.appid.get() == 2) {
        if (msg.msg_id.get() == USER_WAITING_MSG) {
          long uid = msg.mic_msg.user.uid.get();
          // Only a waiting message about the signed-in user triggers the extra QueueDataMgr
          // request.
          if (uid == AppRuntime.getAccount().getUid()) {
            mQueueDataMgr.getCurrentRoomState();
          }
        } else if (msg.msg_id.get() == USER_PLAYING_MSG) {
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
      LogUtil.e(TAG, "parsePushData: IOException");
    } finally {
      // Runs for every non-null payload, whether it decoded or not and whether or not a branch
      // above matched.
      mLogic.getCurrentRoomState();
    }
  }

}
