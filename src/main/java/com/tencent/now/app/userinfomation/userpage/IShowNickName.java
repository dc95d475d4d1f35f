/*
 * Callback that hands an observer a nickname string to display.
 */
package com.tencent.now.app.userinfomation.userpage;

/**
 * 通知昵称
 */
public interface IShowNickName {
  void notifyNickName(String nickName);
}
