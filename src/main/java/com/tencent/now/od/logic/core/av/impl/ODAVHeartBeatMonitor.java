/*
 * Forwards SDK heartbeat results to one replaceable delegate; results that arrive while no
 * delegate is set are dropped.
 */
package com.tencent.now.od.logic.core.av.impl;

import com.tencent.ilivesdk.core.impl.AvHeartBeatReporter;

public class ODAVHeartBeatMonitor implements AvHeartBeatReporter.HeartBeatMonitor {

  private AvHeartBeatReporter.HeartBeatMonitor heartBeatMonitor;

  @Override
  public void onHeartBeatResult(boolean isSuccess, int code) {

    if (heartBeatMonitor != null) {
      heartBeatMonitor.onHeartBeatResult(isSuccess, code);
    }
  }

  /**
   * Passing null stops the forwarding.
   */
  public void setHeartBeatMonitor(AvHeartBeatReporter.HeartBeatMonitor monitor) {
    this.heartBeatMonitor = monitor;
  }
}
