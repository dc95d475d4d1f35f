package com.tencent.component.account.impl.login;

/**
 * Outcome of a platform login: a failure, an image check request, or success.
 */
public abstract interface OnPlatformLogin
{
  public abstract void onPlatformFail(int loginType, int errorCode, String errorMessage);

  public abstract void onPlatformImage(byte[] imageData, String prompt, String extra);

  public abstract void onPlatformSucceed();
}
