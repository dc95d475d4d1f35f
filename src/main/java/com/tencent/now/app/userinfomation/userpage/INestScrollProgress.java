package com.tencent.now.app.userinfomation.userpage;

/**
 * 通知滚动的接口
 */
public interface INestScrollProgress {
  /**
   * @param progress 滚动比例
   */
  void onProgress(float progress);
}
