/*
 * Callback that receives the user's point info each time it is updated.
 */
package com.tencent.now.noble.medalpage.data;

/**
 * 用户点券信息更新回调的
 */
public interface IUserPointUpdateNotify {
  void onUpdate(UserPointData pointData);
}
