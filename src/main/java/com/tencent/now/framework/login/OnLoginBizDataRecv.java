package com.tencent.now.framework.login;

/**
 * 登录业务数据接收
 */
public interface OnLoginBizDataRecv {

  /**
   * 登录业务数据获取
   */
  void onRecv(byte[] bizData);
}
