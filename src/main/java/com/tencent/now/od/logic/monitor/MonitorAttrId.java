/*
 * Holds the string attribute ids handed to Monitor.report, grouped by feature: SDK level, IM
 * sending, feedback and member list entry, notifications, room entry, CS failures, balance and
 * payment, camera, X5 init, nobility effects, seal animations and role switching.
 */
package com.tencent.now.od.logic.monitor;

public final class MonitorAttrId {

  // SDK监控，sdk int eg>=21 得分
  public static final String SDK_INT_EG_21 = "3099337";
  // SDK监控，19<sdk int<=20 减分
  public static final String SDK_INT_19_20 = "3099338";
  // SDK监控，sdk int el<=18 减分
  public static final String SDK_INT_EL_18 = "3099339";
  // IM监控，消息发送成功
  public static final String IM_SEND_SUCCESS = "3099335";
  // IM监控，消息发送失败
  public static final String IM_SEND_FAIL = "3099336";
  /**
   * Every id is a String so it can be passed directly to Monitor.report(String) without
   * conversion.
   */
  public static final String FEEDBACK_ENTER = "3099479";
  // 观看页在线人数点击，进去观看页后点击，付费
  public static final String MEMBER_LIST_PERFORM_ENTER = "3099480";
  // 观看页在线人数点击，进去观看页后点击，免费
  public static final String MEMBER_LIST_FREE_ENTER = "3099481";
  // 手Q关闭后不能收到新的聊天消息点击率，通知栏被渲染
  public static final String NOTIFICATION_SHOW = "3099487";
  // 手Q关闭后不能收到新的聊天消息点击率，通知栏被点击
  public static final String NOTIFICATION_CLICK = "3099488";
  // 进房成功
  public static final String ENTER_ROOM_SUCCESS = "3197617";
  // 进房失败
  public static final String ENTER_ROOM_FAILED = "3197618";

  /**
   * Two separate CS failure ids, one for the SSO path and one for the server path, so the two
   * kinds of failure are counted apart.
   */
  public static final String CS_SSO_FAILED = "3199409";
  public static final String CS_SERVER_FAILED = "3199410";
  //----------------------------------------------------------------------------------
  // home, 支付、礼物、余额打点

  // 余额监控，请求余额失败
  public static final String GET_BALANCE_FAIL = "3235220";
  // 支付监控，进入支付页面
  public static final String SHOW_PAY_PAGE = "3235219";
  // 支付监控，送礼ICMD发送成功
  public static final String SEND_GIFT_SUCCESS = "3235216";
  // 支付监控，送礼ICMD发送失败
  public static final String SEND_GIFT_FAIL = "3235217";
  // 高危监控
  public static final String USER_BALANCE_ET_ZERO = "3235221";
  /**
   * Paired with USER_BALANCE_ET_ZERO under the same high-risk heading; together the two split a
   * balance check into its zero and above-zero outcomes.
   */
  public static final String USER_BALANCE_GT_ZERO = "3235222";

  //----------------------------------------------------------------------------------
  // 游戏接入打点

  public static final String CAMERA_OPEN_SUCCESS = "3090733";
  /**
   * Camera open and camera close each have a success id and a fail id.
   */
  public static final String CAMERA_OPEN_FAIL = "3090734";
  public static final String CAMERA_CLOSE_SUCCESS = "3090735";
  public static final String CAMERA_CLOSE_FAIL = "3090736";
  
  /**
   * Only a failure id exists for X5 init; there is no matching success id.
   */
  public static final String X5_INIT_FAIL = "3090809";
  
  //---------------------------------------------------------------------------------
  //座驾入场打点
  public static final String NOBILITY_ENTER_MSG_NEED = "3099539";
  /**
   * Each of the three nobility effects (enter message, upgrade animation, enter animation) has a
   * NEED, a SUCCESS and a FAIL id, so outcomes can be compared with how often the effect was
   * needed.
   */
  public static final String NOBILITY_ENTER_MSG_SUCCESS = "3099540";
  public static final String NOBILITY_ENTER_MSG_FAIL = "3099541";
  public static final String NOBILITY_UPGRADE_ANIMATION_NEED = "3099542";
  public static final String NOBILITY_UPGRADE_ANIMATION_SUCCESS = "3099543";
  public static final String NOBILITY_UPGRADE_ANIMATION_FAIL = "3099544";
  public static final String NOBILITY_ENTER_ANIMATION_NEED = "3099545";
  public static final String NOBILITY_ENTER_ANIMATION_SUCCESS = "3099546";
  public static final String NOBILITY_ENTER_ANIMATION_FAIL = "3099547";
  /**
   * The remaining nobility ids record failures only, for the mini profile, member list, message
   * icon and line list icons.
   */
  public static final String NOBILITY_MINI_PROFILE_FAIL = "3099548";
  public static final String NOBILITY_MEMBER_LIST_FAIL = "3099549";
  public static final String NOBILITY_MESSAGE_ICON_FAIL = "3099550";
  public static final String NOBILITY_LINE_LIST_ICON_FAIL = "3099551";
  //---------------------------------------------------------------------------------
  // 印章动效打点
  public static final String SEALS_ANIMATION_ADD = "3109811";
  /**
   * SEALS_ANIMATION_ADD counts queued animations, and these two split play attempts into success
   * and failure.
   */
  public static final String SEALS_ANIMATION_PLAY_SUCCESS = "3109812";
  public static final String SEALS_ANIMATION_PLAY_FAIL = "3109813";
  //---------------------------------------------------------------------------------
  //观看页切换流程和结果
  public static final String CHANGE_ROLE_SUCCESS = "3099346";
  /**
   * Role change has a success id, a fail id and a callback-timeout id;
   * CHANGE_ROLE_CALLBACK_TIMEOUT is a separate id from CHANGE_ROLE_TIMEOUT below.
   */
  public static final String CHANGE_ROLE_FAIL = "3099347";
  public static final String CHANGE_ROLE_CALLBACK_TIMEOUT = "3099348";
  // 换流超时打点
  public static final String CHANGE_ROLE_TIMEOUT = "3131300";
}
