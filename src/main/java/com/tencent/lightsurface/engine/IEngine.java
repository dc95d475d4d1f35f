/*
 * Contract for an engine that attaches its drawing view to a layout, starts and cancels sprites,
 * can be resumed, paused or stopped, and hands out animatable ImageSprite objects.
 */
package com.tencent.lightsurface.engine;

import android.widget.FrameLayout;

import com.tencent.lightsurface.sprite.ImageSprite;
import com.tencent.lightsurface.sprite.Sprite;

public interface IEngine {

  /**
   * 初始化
   */
  void initView();

  void initView(FrameLayout.LayoutParams params);

  /**
   * 维持引擎正常工作
   */
  void resume();

  /**
   * 准备暂停引擎
   */
  void pauseEngine();

  /**
   * 添加任务
   */
  boolean startSprite(Sprite sprite);

  /**
   * 取消任务
   */
  void cancelSprite(Sprite sprite);

  /**
   * 回收引擎
   */
  void stopEngine();

  /**
   * 获得可动画的ImageSprite对象
   */
  ImageSprite getImageSprite();
}
