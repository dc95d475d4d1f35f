/*
 * Implements IRoomService with no behavior: every lifecycle and room callback has an empty body,
 * and init only calls onCreate.
 */
package com.tencent.now.app.room.serivce;

import com.tencent.now.app.room.framework.IRoomService;
import com.tencent.now.app.videoroom.logic.RoomContext;

/***
 * 房间强状态监听
 *
 * */

public class RoomStateService implements IRoomService {


  @Override
  public void init(RoomContext roomContext) {
    // The RoomContext argument is neither stored nor passed on, and no superclass init runs,
    // because this class implements the interface directly instead of extending BaseRoomService as
    // MemberService does.
    onCreate();
  }

  @Override
  public void onCreate() {

  }

  @Override
  public void onDestroy() {

  }

  @Override
  public void onJoinRoomFail(int result, String msg, String uri, String extraMsg) {

  }

  @Override
  public void onEnterRoom() {

  }

  @Override
  public void onExitRoom() {

  }

  @Override
  public void onFirstVideoFrame() {

  }

  @Override
  public void onActivityPause() {

  }

  @Override
  public void onActivityResume() {

  }

  @Override
  public void onActivityStart() {

  }

  @Override
  public void onActivityStop() {

  }

  @Override
  public void onSwitchRoom(int RoomIndex) {

  }

  @Override
  public void onSwitchNextRoom() {

  }

  @Override
  public void onCleanRoomUIByOrientation() {

  }

  @Override
  public void onAudioFocusChange(boolean isSupportPlayBg) {

  }

}
