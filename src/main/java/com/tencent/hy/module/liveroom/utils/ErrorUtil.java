/*
 * Maps gift server error codes to user-facing Chinese messages, one map for paid gifts and one for
 * free gifts.
 */
package com.tencent.hy.module.liveroom.utils;

public class ErrorUtil {

  /**
   * 赠送礼物错误处理
   */
  public static String getPayGiftErrorMessage(int errorCode) {
    // Any code without its own case, 0 included, returns this default text.
    String errorMsg = "服务器异常，请稍后重试";
    switch (errorCode) {
      case 0:
        break;
      case 1:
        errorMsg = "您的余额不足，请先充值";
        break;
      case 2:
        errorMsg = "当前艺人不是签约艺人或该房间艺人，不能赠送礼物";
        break;
      case 3:
        errorMsg = "含有敏感词";
        break;
      case 4:
        errorMsg = "没有礼包礼物";
        break;
      case 5:
        errorMsg = "参数错误";
        break;
      case 6:
        errorMsg = "礼物金额错误";
        break;
      // Negative codes sit alongside the small positive ones, and each listed code maps to its own
      // message.
      case -40084:
        errorMsg = "您的余额不足";
        break;
      case -40085:
        errorMsg = "当前艺人不是该房间艺人，不能赠送礼物";
        break;
      case -40086:
        errorMsg = "你一次赠送的礼物过多，请重新选择数量";
        break;
      case -40089:
        errorMsg = "当前艺人不是签约艺人";
        break;
      default:
        break;
    }

    return errorMsg;
  }

  /**
   * 发放免费礼物错误处理
   */
  public static String getFreeGiftErrorMessage(int errorCode) {
    // Codes not listed, 0 included, return this default failure text.
    String errorMsg = "赠送免费礼物失败，请稍后重试";
    switch (errorCode) {
      case 1:
        errorMsg = "用户在线时长不够发放免费礼物";
        break;
      case 2:
        errorMsg = "非当前房间主播，不能赠送礼物";
        break;
      case -40077:
        errorMsg = "在线时长不够赠送免费礼物";
        break;
      case -40079:
        errorMsg = "获取免费礼物信息失败";
        break;
      case -40085:
        errorMsg = "当前艺人不是该房间艺人，不能赠送礼物";
        break;
      // -40089 returns the same text as 2 here, while in getPayGiftErrorMessage it maps to a
      // different message.
      case -40089:
        errorMsg = "非当前房间主播，不能赠送礼物";
        break;
      case -40092:
        errorMsg = "获取主播信息失败";
        break;
      default:
        break;
    }

    return errorMsg;
  }
}
