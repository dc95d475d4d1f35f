package com.tencent.component.account.impl.kickoff;

/**
 * Called with a code and message for a kickoff.
 */
public abstract interface OnInnerKickoff
{
  public abstract void onInnerKickoff(int code, String message);
}
