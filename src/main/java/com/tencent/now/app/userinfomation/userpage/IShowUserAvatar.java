/*
 * Callback that hands an observer the URL of a user avatar.
 */
package com.tencent.now.app.userinfomation.userpage;

/**
 * 通知用户头像
 */
public interface IShowUserAvatar {
  void notifyUserAvatar(String url);
}
