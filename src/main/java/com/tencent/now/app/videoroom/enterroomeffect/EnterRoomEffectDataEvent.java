/*
 * Event carrying the user whose room-entry effect should be queued for display.
 */
package com.tencent.now.app.videoroom.enterroomeffect;

import com.tencent.hy.kernel.account.User;

public class EnterRoomEffectDataEvent {
  public User mUser;
  public EnterRoomEffectDataEvent(User user) {
    this.mUser = user;
  }
}
