/*
 * Single shared instance, created at class load, whose report methods take attribute id strings.
 */
package com.tencent.now.od.logic.monitor;

public final class Monitor {
  public static Monitor getInstance() {
    return sInstance;
  }

  private static Monitor sInstance = new Monitor();

  public void report(final String attrId) {
  }

  public void reportNow() {
  }
}
