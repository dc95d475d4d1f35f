/*
 * Tracks the local user's status in a claw machine room (0 idle, 1 waiting, 2 ready, 3 playing,
 * going by the log labels) by decoding server pushes and a room state query. Each status change is
 * written into the status service, and the raw bytes are passed on to a notifier. init registers
 * three push receivers and unInit removes them, so pushes are handled only between those two
 * calls. Status writes are dropped until setmStatusService supplies a service, and notifier calls
 * are skipped until setmNotifer is called.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.statusplugin;

import android.content.Context;
import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.extroom.clawmachineroom.app.ClawMDestroyActivity;
import com.tencent.extroom.clawmachineroom.service.ClawMStatusService;
import com.tencent.hy.common.utils.StringUtil;
import com.tencent.livemultimic.LiveMultiMic;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.component.Component;
import com.tencent.wawaji.WawajiBinsessProto;

import java.io.IOException;

public class ClawMStatusLogic extends BaseRoomLogic {

  private final String TAG = "ClawMStatusLogic";

  /**
   * Listener set by the plugin; while null, decoded data still updates status but is not
   * forwarded.
   */
  private Notifer mNotifer;
  private ClawMStatusService mStatusService;
  /**
   * Compared against msg_id of appid 2 pushes: 2 carries a queue (mic) update, 3 carries a play
   * state update.
   */
  private final int USER_WAITING_MSG = 2;
  private final int USER_PLAYING_MSG = 3;

  /**
   * Every callback receives the undecoded bytes, so the listener must parse them again itself.
   */
  interface Notifer {
    void onGetCurrentRoomState(byte[] data);
    void onGetRoomPushData(byte[] data);
    void onGetPushCatchDollRoomData(byte[] data);
    void onRoomDestroied();
  }

  public void setmNotifer(Notifer mNotifer) {
    this.mNotifer = mNotifer;
  }

  public void setmStatusService(ClawMStatusService mStatusService) {
    this.mStatusService = mStatusService;
  }

  /**
   * Pushes 113 and 114 go to the same parser, so both are handled identically.
   */
  private Channel.PushReceiver mRoomPushReceiver = new Channel.PushReceiver(113, new Channel.OnPush() {
    @Override
    public void onPush(final int cmd, final byte[] data, final Bundle extra) {
      parseStatePushData(data);
    }
  });

  private Channel.PushReceiver mRoomPushReceiverSecond = new Channel.PushReceiver(114, new Channel.OnPush() {
    @Override
    public void onPush(final int cmd, final byte[] data, final Bundle extra) {
      parseStatePushData(data);
    }
  });

  /**
   * Push 4 goes to the catch-doll parser, the only path that sets status 3 from a push.
   */
  private Channel.PushReceiver mPushCatchDollRoomReceiver = new Channel.PushReceiver(4, new Channel.OnPush() {
    @Override
    public void onPush(final int cmd, final byte[] data, final Bundle extra) {
      parsePushCatchDollRoomData(data);
    }
  });

  @Override
  public void init(Context context, RoomContext roomContext) {
    super.init(context, roomContext);
    // The same receiver objects are passed to removePushReceiver in unInit, so these fields must
    // not be replaced while the logic is live.
    Component.getChannel(true).addPushReceiver(mRoomPushReceiver);
    Component.getChannel(true).addPushReceiver(mRoomPushReceiverSecond);
    Component.getChannel(true).addPushReceiver(mPushCatchDollRoomReceiver);
  }

  @Override
  public void unInit() {
    super.unInit();
    Component.getChannel(true).removePushReceiver(mRoomPushReceiver);
    Component.getChannel(true).removePushReceiver(mRoomPushReceiverSecond);
    Component.getChannel(true).removePushReceiver(mPushCatchDollRoomReceiver);
  }

  /**
   * Decodes a room push and updates status only when the push names the local user; a null payload
   * is logged and dropped.
   */
  private void parseStatePushData(byte[] data) {
    if (data == null) {
      LogUtil.e(TAG, "parsePushData: data null!");
      return;
    }
    try {
      LiveMultiMic.RoomPushMsg push_msg = new LiveMultiMic.RoomPushMsg();
      push_msg.mergeFrom(data);
      // Pushes with any other appid are ignored entirely, with no status change and no notifier
      // call.
      if (push_msg.appid.get() == 2) {
        if (push_msg.msg_id.get() == USER_WAITING_MSG) {
          if (push_msg.mic_msg.user.uid.get() == AppRuntime.getAccount().getUid()) { //是自己才处理
            // Mic state 1 means waiting; 0 or 2 means idle; any other state leaves the status
            // unchanged.
            if (push_msg.mic_msg.state.get() == 1) {
              changeMyselfStatus(1);
            } else if (push_msg.mic_msg.state.get() == 0 || push_msg.mic_msg.state.get() == 2) {
              changeMyselfStatus(0);
            }
          }
        } else if (push_msg.msg_id.get() == USER_PLAYING_MSG) {
          if (push_msg.state_msg.user.uid.get() == AppRuntime.getAccount().getUid()) {
            // Play state 1 maps to ready (2), and every other value resets to idle.
            if (push_msg.state_msg.state.get() == 1) {
              changeMyselfStatus(2);
            } else {
              changeMyselfStatus(0);
            }
          }
        }
        // Forwarded for every appid 2 push, including pushes about other users or with other
        // msg_id values.
        if (mNotifer != null) {
          mNotifer.onGetRoomPushData(data);
        }
      }
    } catch (IOException e) {
      // On a decode failure, status is unchanged and nothing is forwarded.
      e.printStackTrace();
      LogUtil.e(TAG, "parsePushData: IOException");
    }
  }


  /**
   * Decodes a catch-doll push; a confirm message (msg_id 1) for the local user moves the status to
   * playing.
   */
  private void parsePushCatchDollRoomData(byte[] data) {
    WawajiBinsessProto.PushCatchDollRoom push_catch_doll = new WawajiBinsessProto.PushCatchDollRoom();
    try {
      push_catch_doll.mergeFrom(data);
      int msg_id = push_catch_doll.msg_id.get();
      if (msg_id == 1) {
        if (push_catch_doll.comfirm_msg.player_info.uid.get() == AppRuntime.getAccount().getUid()) {
          changeMyselfStatus(3);
        }
      }
      // Forwarded for any msg_id once decoding succeeds, not only for confirm messages.
      if (mNotifer != null) {
        mNotifer.onGetPushCatchDollRoomData(data);
      }
    } catch (InvalidProtocolBufferMicroException e) {
      e.printStackTrace();
    }
  }

  /**
   * Derives the status from a room state query response. When someone else (or nobody) is the
   * current player, the queue position decides the status. When the local user is the current
   * player, the presence of a play id decides it.
   */
  private void parseCurrentRoomStateData(byte[] data) {
    WawajiBinsessProto.GetRoomStateRsp get_room_state_rsp = new WawajiBinsessProto.GetRoomStateRsp();
    try {
      get_room_state_rsp.mergeFrom(data);
      // Example: another user is playing and order is 0, giving waiting (1); with order -1 the
      // result is idle (0).
      if (!get_room_state_rsp.current_player_info.has() || get_room_state_rsp.current_player_info.uid.get() != AppRuntime.getAccount().getUid()) {
        if (get_room_state_rsp.order.get() > -1){ //说明自己在等待序列中
          LogUtil.i(TAG, "parseCurrentRoomStateData change to WAITING_STATE!!");
          changeMyselfStatus(1);
        } else {
          LogUtil.i(TAG, "parseCurrentRoomStateData change to IDLE_STATE!!");
          changeMyselfStatus(0);
        }
      } else {
        // If the local user is the current player but ext_data is absent, the status is left as it
        // was.
        if (get_room_state_rsp.current_player_info.ext_data.has()) {
          WawajiBinsessProto.PlayerExtInfo playerExtInfo = new WawajiBinsessProto.PlayerExtInfo();
          playerExtInfo.mergeFrom(get_room_state_rsp.current_player_info.ext_data.get().toByteArray());
          // An empty play_id gives ready (2); any non-empty play_id gives playing (3).
          if (StringUtil.isEmpty(playerExtInfo.play_id.get())) {
            LogUtil.i(TAG, "parseCurrentRoomStateData change to READY_STATE!!");
            changeMyselfStatus(2);
          } else {
            LogUtil.i(TAG, "parseCurrentRoomStateData change to PLAYING_STATE!!");
            changeMyselfStatus(3);
          }
        }
      }
      // Reached only after a successful parse, whatever branch was taken above.
      if (mNotifer != null) {
        mNotifer.onGetCurrentRoomState(data);
      }
    } catch (InvalidProtocolBufferMicroException e) {
      e.printStackTrace();
    }
  }


  /**
   * Applies the same decision rules as parseCurrentRoomStateData to response bytes handed over by
   * another plugin, but never calls the notifier. This avoids echoing the data back to the UI.
   */
  public void parseCurrentRoomFromOtherPlugin(byte[] data) {
    WawajiBinsessProto.GetRoomStateRsp get_room_state_rsp = new WawajiBinsessProto.GetRoomStateRsp();
    try {
      get_room_state_rsp.mergeFrom(data);
      if (!get_room_state_rsp.current_player_info.has() || get_room_state_rsp.current_player_info.uid.get() != AppRuntime.getAccount().getUid()) {
        if (get_room_state_rsp.order.get() > -1) { //说明自己在等待序列中
          LogUtil.i(TAG, "parseCurrentRoomFromOtherPlugin change to WAITING_STATE!!");
          changeMyselfStatus(1);
        } else {
          LogUtil.i(TAG, "parseCurrentRoomFromOtherPlugin change to IDLE_STATE!!");
          changeMyselfStatus(0);
        }
      } else {
        if (get_room_state_rsp.current_player_info.ext_data.has()) {
          WawajiBinsessProto.PlayerExtInfo playerExtInfo = new WawajiBinsessProto.PlayerExtInfo();
          playerExtInfo.mergeFrom(get_room_state_rsp.current_player_info.ext_data.get().toByteArray());
          if (StringUtil.isEmpty(playerExtInfo.play_id.get())) {
            LogUtil.i(TAG, "parseCurrentRoomFromOtherPlugin change to READY_STATE!!");
            changeMyselfStatus(2);
          } else {
            LogUtil.i(TAG, "parseCurrentRoomFromOtherPlugin change to PLAYING_STATE!!");
            changeMyselfStatus(3);
          }
        }
      }
    } catch (InvalidProtocolBufferMicroException e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends the room state request; the response is parsed asynchronously by
   * parseCurrentRoomStateData.
   */
  public void getCurrentRoomState() {
    WawajiBinsessProto.GetRoomStateReq getRoomStateReq = new WawajiBinsessProto.GetRoomStateReq();
    // The main room id is cast to int to fit the request's roomid field.
    getRoomStateReq.roomid.set((int) mRoomContext.getMainRoomId());
    // Errors and timeouts are only logged, so the status and the UI keep their previous values.
    new CsTask().cmd(0x7513).subcmd(7).onError(new OnCsError() {
      @Override
      public void onError(int errorCode, String errorMsg) {
        LogUtil.e(TAG, "0x7513 0x7 error! error code is:" + errorCode);
      }
    }).onTimeout(new OnCsTimeout() {
      @Override
      public void onTimeout() {
        LogUtil.w(TAG, "onTimeout");
      }
    }).onRecv(new OnCsRecv() {
      @Override
      public void onRecv(byte[] data) {
        LogUtil.i(TAG, "onRecv");
        parseCurrentRoomStateData(data);
      }
    })
        .send(getRoomStateReq);
  }

  /**
   * Silently does nothing until setmStatusService has been called.
   */
  public void changeMyselfStatus(int newStatus) {
    if (mStatusService != null) {
      mStatusService.mUserStatusManager.setmSelfCurrentStatus(newStatus);
    }
  }

  /**
   * When the room has no admin or owner online, tells the notifier first and then opens the
   * destroy screen for this room.
   */
  public void isRoomAvailable() {
    if (mRoomContext.mRoomContextNew.mAdminOrOwnerIsOnline == 0) { //0为admin和owner都不在
      if (mNotifer != null) {
        mNotifer.onRoomDestroied();
      }
      ClawMDestroyActivity.startActivity(getActivity(), mRoomContext.getMainRoomId());
    }
  }

  /**
   * Overwrites the stored sequence value; the old value is read only for the log line.
   */
  public void updateSeq(long seq) {
    if (mStatusService != null) {
      LogUtil.i(TAG, "updateSeq old is: " + mStatusService.mUserStatusManager.getSeq() + " new is: " + seq);
      mStatusService.mUserStatusManager.setSeq(seq);
    }
  }

}
