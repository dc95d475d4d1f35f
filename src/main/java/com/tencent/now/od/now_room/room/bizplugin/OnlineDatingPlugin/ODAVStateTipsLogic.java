/*
 * Listens on the push channel for video-state broadcasts about this room. When one has operType 2
 * for the host or a seated guest, it builds a play-fail MediaPlayerCmd carrying a cheer-up tip and
 * passes it to the registered ODUICommandDeliver, at most once per user every three minutes. It
 * also toggles RequestAudioListManager's disable flag as audio focus changes. Tips reach the UI
 * only after setODUICommandDeliver; unInit clears the deliverer and removes the push receiver.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.cyvalix.collector.RequestAudioListManager;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.component.Component;
import com.tencent.now.od.logic.game.DatingListUtils;
import com.tencent.now.od.logic.game.basegame.IVipSeat;
import com.tencent.now.od.logic.game.basegame.IVipSeatList;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.qt.framework.util.IOUtils;
import com.tencent.component.av.protocol.videostate.ProtocolVideoState;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ODAVStateTipsLogic extends BaseRoomLogic {

  private Logger mLogger = LoggerFactory.getLogger(ODAVStateTipsLogic.class.getSimpleName());
  /**
   * Created once; the null check in init keeps a repeated init from registering a second receiver.
   */
  private Channel.PushReceiver avStatePush = null;
  private Channel mChannel = null;
  private ODUICommandDeliver mODUICommandDeliver;
  /**
   * Per-uin time of the last tip in elapsedRealtime milliseconds, used for throttling.
   */
  private Map<Long, Long> lastTipTimes = new HashMap<>();

  @Override
  public void init(Context activityContext, RoomContext inRoomContext) {
    super.init(activityContext, inRoomContext);
    if (avStatePush == null) {
      // Pushes of service type 75 are forwarded as raw bytes to the broadcast handler.
      avStatePush = new Channel.PushReceiver(75, new Channel.OnPush() {
        @Override
        public void onPush(int serviceType, byte[] data, Bundle extras) {
          onBroadcastVideoState(data);
        }
      });
      mChannel = Component.getChannel(true);
      mChannel.addPushReceiver(avStatePush);
    }
  }

  @Override
  public void unInit() {
    super.unInit();
    mODUICommandDeliver = null;
    if (mChannel != null) {
      mChannel.removePushReceiver(avStatePush);
    }
  }

  @Override
  public void onAudioFocusChange(boolean isFocus) {
    mLogger.info("onAudioFocusChange focus={}", isFocus);
    super.onAudioFocusChange(isFocus);
    // With no dating list nothing is toggled. Otherwise requests are disabled when focus is lost
    // and enabled again when it returns.
    if (ODRoom.getIODRoom().getDatingList() == null) {
      mLogger.warn("empty dating list");
      return;
    }
    if (isFocus) {
      RequestAudioListManager.getInstance().setDisableRequest(false);
    } else {
      RequestAudioListManager.getInstance().setDisableRequest(true);
    }
  }

  private void onBroadcastVideoState(byte[] data) {
    mLogger.info("onBroadcastVideoState:");
    if (ODRoom.getIODRoom().getGame() == null) {
      if (mLogger.isWarnEnabled()) {
        mLogger.warn("ODRoom get game is NULL");
      }
      return;
    }
    ByteArrayInputStream stream = new ByteArrayInputStream(data);
    try {
      // A null or empty payload is dropped before protobuf parsing.
      byte[] pb = IOUtils.readWLenData(stream, true);
      if (pb == null || pb.length == 0) {
        mLogger.warn("pb length is invalid!");
        return;
      }
      ProtocolVideoState.RoomVideoStateBroadcast rsp =
          new ProtocolVideoState.RoomVideoStateBroadcast();
      rsp.mergeFrom(pb);
      // The mask reads the 32-bit id as unsigned, so -1 becomes 4294967295 and can match a main
      // room id above Integer.MAX_VALUE.
      long rid = rsp.RoomID.get() & 0xffffffffL;
      mLogger.info("onBroadcastVideoState,rid:" + rid + ", mRoomId:" + mRoomContext.getMainRoomId());
      if (rid != mRoomContext.getMainRoomId()) {
        mLogger.info("onBroadcastVideoState rid != mRoomId");
        return;
      }

      long uin = rsp.Uin.get() & 0xffffffffL;
      String msg = "";
      if (ODRoom.getIODRoom().getGame() == null) {
        mLogger.info("ODRoom.getIODRoom().getGame() == null");
        return;
      }
      IVipSeatList vipSeatList = ODRoom.getIODRoom().getGame().getDatingList();
      // The host gets the host tip. Any other uin must hold a VIP seat, or the broadcast is
      // dropped.
      if (DatingListUtils.isHostUser(vipSeatList, uin)) {
        IODUser anchorUser = DatingListUtils.getHostSeat(vipSeatList).getUser();
        msg = String.format("主持人网络异常，给%s打打气", getGenderText(anchorUser));
      } else {
        IVipSeat vipUser = DatingListUtils.getVipSeatByUerId(vipSeatList, uin);
        if (vipUser == null) {
          mLogger.error("onBroadcastVideoState cant find userSeat");
          return;
        }
        IODUser user = vipUser.getUser();
        msg = String.format("%d号嘉宾网络异常，给%s打打气", vipUser.getSeatNo(), getGenderText(user));
      }
      int operType = rsp.OperType.get();
      mLogger.info("onBroadcastVideoState uin={}, operType == {}", uin, operType);
      // elapsedRealtime is monotonic, so changes to the wall clock do not affect throttling.
      long cur = SystemClock.elapsedRealtime();
      Long lastTs = lastTipTimes.get(uin);
      if (lastTs == null) {
        lastTs = 0L;
      }
      // A uin with no tip yet uses 0, so its first tip passes once uptime exceeds three minutes.
      // Example: cur 500000, last 400000 gives 100000 < 180000, so the tip is suppressed.
      long timeRange = cur - lastTs;
      // 提示频率3分钟
      if (operType == 2 && timeRange > 3 * 60 * 1000) {
        MediaPlayerCmd mediaPlayerCmd = new MediaPlayerCmd();
        mediaPlayerCmd.cmd = MediaPlayerCmd.ON_PLAY_FAIL;
        mediaPlayerCmd.errCode = 0;
        mediaPlayerCmd.subErrCode = "";
        mediaPlayerCmd.errMsg = msg;
        mediaPlayerCmd.errInfo = "video pause";
        mediaPlayerCmd.autoHide = true;
        mediaPlayerCmd.showType = 0;
        // Without a deliverer the command is dropped, but the time is still stored, so that user's
        // next tip still waits three minutes.
        if (mODUICommandDeliver != null) {
          mODUICommandDeliver.doUICommand(mediaPlayerCmd);
        }
        lastTipTimes.put(uin, cur);
      }
    } catch (IOException e) {
      mLogger.error("onBroadcastVideoState e={}", e);
    }
  }

  /**
   * Returns a gendered pronoun only for genders 1 and 2; gender 0, any other value and a null user
   * all get "TA".
   */
  private String getGenderText(IODUser user) {
    if (user != null) {
      switch (user.getGender()) {
        case 0:
          break;
        // 1是男,2是女
        case 1:
          return "他";
        case 2:
          return "她";
      }
    }

    return "TA";
  }

  /**
   * Set by the owner; until then tips are built but not shown.
   */
  public void setODUICommandDeliver(ODUICommandDeliver odUICommandDeliver) {
    this.mODUICommandDeliver = odUICommandDeliver;
  }
}
