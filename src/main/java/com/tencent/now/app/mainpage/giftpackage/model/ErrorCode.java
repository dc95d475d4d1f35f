package com.tencent.now.app.mainpage.giftpackage.model;

/**
 * These are plain constants; nothing here checks that a received code is one of them.
 */
public class ErrorCode
{
  // No error
  public static final int ERROR_CODE_NORMAL = 0;
  // User needs the phone
  public static final int ERROR_CODE_AUTH_NEED_PHONE = 11;
  public static final int ERROR_CODE_AUTH_NEED_BLOC = 12;
  // User needs to provide his/her true name
  public static final int ERROR_CODE_AUTH_NEED_NAME = 13;
}
