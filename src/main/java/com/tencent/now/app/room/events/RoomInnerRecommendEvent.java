/*
 * Event carrying a single show flag for its receivers.
 */
package com.tencent.now.app.room.events;

public class RoomInnerRecommendEvent {
  public boolean show;
}
