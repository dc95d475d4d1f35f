/*
 * Holds the outcome of a balance request: the count and whether it succeeded.
 */
package com.tencent.now.app.userinfomation.data;

/**
 * 虎币的model
 */
public class AccountBalanceData {
  public int count;
  public boolean success;

}
