/*
 * Result of loginAuth: onSucceed for biz code 100, otherwise onFail.
 */
package com.tencent.now.framework.login;

public interface OnLoginResult {

  void onSucceed();

  void onFail(int code,String errMsg);
}
