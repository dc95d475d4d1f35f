/*
 * Carries a request outcome: a state from the STATE_ constants above, a success flag and optional
 * wording, plus a public error code that callers assign directly. State and success are fixed at
 * construction; only the wording and the error code can change afterwards.
 */
package com.tencent.now.app.mainpage.giftpackage.model;

/**
 * Description: 新手礼包
 */

public class ReqResult
{
  // 错误状态码
  // 0成功
  public static final int STATE_OK = 0;
  // 1 校验结果失败
  public static final int STATE_CHECK_RESULT_FAIL = 1;
  // 2 校验用户失败
  public static final int STATE_CHECK_AUTH_USER_FAIL = 2;
  // 3 获取礼包列表失败
  public static final int STATE_GET_GIFT_LIST_FAIL = 3;
  // 4 礼包功能不可用
  public static final int STATE_GIFT_FUNCTION_INVALID = 4;
  // 5 领取礼包 timeout
  public static final int STATE_GIFT_GET_TIMEOUT = 5;

  /**
   * Stays 0 unless assigned, which equals ErrorCode.ERROR_CODE_NORMAL.
   */
  public int mErrorCode;

  private int mState;

  private boolean mIsSuccess;
  private String mGiftWording;

  public ReqResult(int state, boolean success) {
    mState = state;
    mIsSuccess = success;
  }

  public int getState()
  {
    return mState;
  }

  public boolean getSuccess()
  {
    return mIsSuccess;
  }

  public String getWording() {
    return mGiftWording;
  }

  public void setWording(String wording) {
    mGiftWording = wording;
  }

}
