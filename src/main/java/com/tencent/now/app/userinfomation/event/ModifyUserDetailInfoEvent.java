/*
 * Mutable result holder for a user detail change: status, message, follow-up action.
 */
package com.tencent.now.app.userinfomation.event;

public class ModifyUserDetailInfoEvent {
  public int result;
  public String errorMsg;
  public Runnable nextAction;
  public int nextStep;
  public boolean isHeadmodified;
}
