/*
 * Callback that receives medal data each time it is updated.
 */
package com.tencent.now.noble.medalpage.data;

/**
 *徽章数据更新的回调,数据更新使用接口回调的方式
 */
public interface IMedalDataUpdateNotify {
  void onUpdate(MedalData medalData);
}
