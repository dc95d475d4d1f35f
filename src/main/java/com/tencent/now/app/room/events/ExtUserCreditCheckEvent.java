/*
 * Event whose constructor stores its first argument as validType and its second as isSuccess.
 */
package com.tencent.now.app.room.events;

public class ExtUserCreditCheckEvent {
  public int validType;
  public boolean isSuccess;

  public ExtUserCreditCheckEvent(int valdid, boolean isNet) {
    validType = valdid;
    isSuccess = isNet;
  }
}
