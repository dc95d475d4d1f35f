/*
 * Callback that receives user info each time it is updated.
 */
package com.tencent.now.noble.medalpage.data;

/**
 *用户信息更新的回调,数据更新使用接口回调的方式
 */
public interface IUserInfoUpdateNotify {
  void onUpdate(UserData userData);
}
