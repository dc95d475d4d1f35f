/*
 * Event carrying one isExpired flag set by its constructor.
 */
package com.tencent.now.app.room.events;

public class FansGroupSubscribeStats {

  public boolean isExpired = false;

  public FansGroupSubscribeStats(boolean isExpired) {
    this.isExpired = isExpired;
  }
}
