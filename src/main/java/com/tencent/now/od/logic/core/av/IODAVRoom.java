/*
 * Describes an AV room that is entered with a request key and exited. It tracks its presence state
 * through IODState and receives media start URL pushes.
 */
package com.tencent.now.od.logic.core.av;

import com.tencent.jungle.videohub.proto.nano.MediaStartURLPush;
import com.tencent.mediasdk.common.RequestKey;
import com.tencent.now.od.logic.common.IODState;

public interface IODAVRoom extends IODState {
  /**
   * Presence states; AVController reacts to IN and EXITING.
   */
  int OD_AV_ROOM_OUT = 0;
  int OD_AV_ROOM_ENTERING = 1;
  int OD_AV_ROOM_IN = 2;
  int OD_AV_ROOM_EXITING = 3;
  int OD_AV_ROOM_DISCONNECT = 4;

  int OD_AV_ROOM_ENTER_FLAG_FAILED = 1;
  int OD_AV_ROOM_EXIT_FLAG_FAILED = 2;

  long getId();

  void setRoomID(int roomID);

  boolean enter(RequestKey requestKey);

  boolean exit();

  void onMediaStartURLPush(MediaStartURLPush urlPush);
}
