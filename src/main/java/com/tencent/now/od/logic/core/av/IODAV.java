/*
 * Exposes the AV engine's lifecycle state and its shared objects: the current room, SDK context,
 * user-info and video-size providers, and heartbeat monitor.
 */
package com.tencent.now.od.logic.core.av;

import com.tencent.av.sdk.AVContext;
import com.tencent.ilivesdk.core.impl.AVRootViewILVBRoom;
import com.tencent.now.od.logic.common.IODState;
import com.tencent.now.od.logic.core.av.impl.ODAVHeartBeatMonitor;
import com.tencent.now.od.logic.core.av.impl.ODVideoSizeConfigProvider;

public interface IODAV extends IODState {
  /**
   * State values reported through IODState.
   */
  int ODAV_STOPPED = 0;
  int ODAV_STARTING = 1;
  int ODAV_STARTED = 2;
  int ODAV_ROOM_ENTERED = 3;
  int ODAV_STOPPING = 4;

  IODAVRoom getCurrentAVRoom();

  AVContext getAVContext();

  AVRootViewILVBRoom.UserInfoProvider getUserInfoProvider();

  ODVideoSizeConfigProvider getODVideoSizeConfigProvider();

  ODAVHeartBeatMonitor getODHeartBeatMonitor();
}
