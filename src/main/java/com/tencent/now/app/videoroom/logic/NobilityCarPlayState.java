/*
 * Event reporting whether the nobility car animation is currently playing.
 */
package com.tencent.now.app.videoroom.logic;

/**
 * Description: 用于报告贵族座驾是否在播放状态
 */

public class NobilityCarPlayState {
  public boolean isPlaying = false;

  public NobilityCarPlayState(boolean isPlaying) {
    this.isPlaying = isPlaying;
  }
}
