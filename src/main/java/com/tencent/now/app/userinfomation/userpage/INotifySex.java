/*
 * Observer callback that receives the user's gender once it is known.
 */
package com.tencent.now.app.userinfomation.userpage;

import com.tencent.hy.kernel.account.Gender;

/**
 * 性别获取通知观察者
 */
public interface INotifySex {
  void onSexKnow(Gender gender);
}
