/*
 * Holds an income count, whether to show it, and whether the request succeeded.
 */
package com.tencent.now.app.userinfomation.data;

public class IncomeData {
  public int count;
  public boolean show;
  public boolean success;
}
