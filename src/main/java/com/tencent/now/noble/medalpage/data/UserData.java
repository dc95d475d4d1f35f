/*
 * Wraps user info so it can be passed through the user info update callback.
 */
package com.tencent.now.noble.medalpage.data;

import com.tencent.now.noble.datacenter.data.UserInfo;

public class UserData {
  /**
   * 用户信息
   */
  public UserInfo userInfo;
}
