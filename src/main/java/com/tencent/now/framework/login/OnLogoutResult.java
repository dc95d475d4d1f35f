/*
 * Logout callback; both logout methods here only ever invoke onSucceed.
 */
package com.tencent.now.framework.login;

/**
 * 登出
 */
public interface OnLogoutResult {

  void onSucceed();

  void onFail(String errMsg);


}
