/*
 * Plain result holder for a profile sync: a status code and message.
 */
package com.tencent.now.app.userinfomation.event;

public class SyncUserProfilelInfoEvent {
  public int result;
  public String errorMsg;
}
