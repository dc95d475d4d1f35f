/*
 * Hands out framework services through static calls: channels come from the app runtime's
 * component lookup, a room is built fresh on each call, and a player is picked by an integer type
 * code.
 */
package com.tencent.now.framework.component;

import com.tencent.component.av.AudioRecordPlayer;
import com.tencent.component.av.LinkMicPlayer;
import com.tencent.component.av.PhonePlayer;
import com.tencent.component.av.RecordPlayer;
import com.tencent.component.interfaces.av.AVPlayer;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.interfaces.room.RoomInterface;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.roommgr.logic.action.NowRoom;
import com.tencent.now.framework.channel.AFChannel;
import com.tencent.now.framework.channel.AFChannelPush2Pull;

public class Component {

  public static Channel getChannel() {
    return AppRuntime.getComponent(AFChannel.class);
  }

  /**
   * True selects the push-to-pull channel; false falls back to the default channel lookup.
   */
  public static Channel getChannel(boolean isPush2PullChannel) {
    if (isPush2PullChannel) {
      return AppRuntime.getComponent(AFChannelPush2Pull.class);
    } else {
      return getChannel();
    }
  }

  public static RoomInterface getRoom() {
    return new NowRoom();
  }

  /**
   * Codes 0, 1, 3 and 4 each build a new player; 2 or any other code returns null, so callers must
   * check the result.
   */
  public static AVPlayer getPlayer(int ptype) {
    if (ptype == 0) {
      return new PhonePlayer();
    } else if (ptype == 1) {
      return new RecordPlayer();
    } else if (ptype == 3) {
      return new LinkMicPlayer();
    } else if (ptype == 4) {
      return new AudioRecordPlayer();
    }
    return null;
  }

}
