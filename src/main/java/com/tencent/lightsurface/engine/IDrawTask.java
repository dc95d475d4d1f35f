/*
 * Contract for a drawing task that queues sprites for animation and drawing, can be paused,
 * resumed, cleared or stopped, and hands out reusable ImageSprite objects.
 */
package com.tencent.lightsurface.engine;

import com.tencent.lightsurface.sprite.ImageSprite;
import com.tencent.lightsurface.sprite.Sprite;

/**
 * 绘制任务，规划整个动画效果
 */

public interface IDrawTask {

  boolean addSprite(Sprite sprite);

  /**
   * 取消动画
   */
  void removeSprite(Sprite sprite);

  /**
   * 清空任务
   */
  void clear();

  /**
   * 停止线程，不再执行绘制操作
   */
  void stopThread();

  /**
   * 恢复任务
   */
  void resumeThread();

  /**
   * 暂停线程，不再进行绘制操作
   */
  void pauseThread();

  boolean isPause();


  ImageSprite getImageSprite();
}
