/*
 * Holds verification flags, a phone number and a success flag for one request.
 */
package com.tencent.now.app.userinfomation.data;

/**
 * 实名認證结果model
 */

public class ConfirmStatusData
{
  public boolean idCardConfirm;
  public boolean cellPhoneConfirm;
  public String cellPhoneNumber;
  public boolean weiboConfirm;
  public boolean success;
}
