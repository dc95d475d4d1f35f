/*
 * Pairs a charm value with the uin it belongs to; both are set once in the constructor.
 */
package com.tencent.now.app.userinfomation.data;

public class GiftCharmEvent {
  public long charm;
  public long uin;

  public GiftCharmEvent(long charm, long uin) {
    this.charm = charm;
    this.uin = uin;
  }
}
