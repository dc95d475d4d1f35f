/*
 * Single callback reporting a video stage change by an integer type.
 */
package com.tencent.now.od.logic.kernel.roommgr.stage;

public interface StageChangeListener {
  void onVideoStageChangeListener(int videoStageListenerType);
}
