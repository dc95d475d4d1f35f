package com.tencent.now.app.videoroom.guide.follow;

/**
 * 关注引导浮层model
 */
public class GuideModel {
  /**
   * 过多少秒显示浮层
   */
  public int mPopupDelay;
  /**
   * 是否显示浮层
   */
  public boolean isShowFollowGuide;
  /**
   * 该功能是否可用
   */
  public boolean isGuideCanUse;
}
