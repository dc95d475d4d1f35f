/*
 * Posted to the guide controller: true raises its suppress count, false lowers it.
 */
package com.tencent.now.app.videoroom.guide.follow;

public class DismissEvent {

  public boolean isDismiss;

}
