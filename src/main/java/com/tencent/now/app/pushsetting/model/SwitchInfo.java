/*
 * Pairs a switch state with a switch type. The state constants are 1 (open) and 2 (close); the
 * type constants 16, 32 and 64 are distinct powers of two.
 */
package com.tencent.now.app.pushsetting.model;

public class SwitchInfo
{
  public static final int SWITCH_CLOSE = 2;
  public static final int SWITCH_OPEN = 1;
  public static final int SWITCH_TYPE_COMMENT = 64;
  public static final int SWITCH_TYPE_FOLLOW = 32;
  public static final int SWITCH_TYPE_PEICE = 16;
  public int mSwitchState;
  public int mSwitchType;
  
  /**
   * Leaves both fields at 0, which matches none of the defined constants.
   */
  public SwitchInfo() {}
  
  public SwitchInfo(int switchState, int switchType)
  {
    this.mSwitchState = switchState;
    this.mSwitchType = switchType;
  }
}
