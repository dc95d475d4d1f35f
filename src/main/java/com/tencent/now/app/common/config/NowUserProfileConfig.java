/*
 * Bit flags for the profile-card items to hide or show for a given performer; a config value is
 * the OR of the flags that apply.
 */
package com.tencent.now.app.common.config;

/**
 * 直播间个人资料卡片上不同艺人被屏蔽项配置
 */

public class NowUserProfileConfig
{
  /**
   * Each flag is a separate power of two, so flags combine with | and are tested with (value &
   * FLAG) != 0.
   */
  static public int FLAG_BLOCK_LIVE_FRAGMENT   = 0x01;      // 屏蔽mini直播间
  static public int FLAG_BLOCK_PM_FANS         = 0x02;      // 屏蔽私信
  static public int FLAG_BLOCK_FANS_GROUP      = 0x04;      // 屏蔽QQ粉丝群
  static public int FLAG_BLOCK_ID              = 0x08;      // 屏蔽id
  static public int FLAG_BLOCK_FANS_NUM        = 0x10;      // 屏蔽粉丝数
  static public int FLAG_BLOCK_FOLLOW_NUM      = 0x20;      // 屏蔽关注号数
  static public int FLAG_BLOCK_JOIN_FANS_GROUP = 0x40;      // 屏蔽加入粉丝群
  static public int FLAG_BLOCK_FANS_QQ_TROOP   = 0x80;      // 屏蔽粉丝QQ群
  static public int FLAG_BLOCK_CHARM_VALUE     = 0x100;     // 屏蔽魅力值
  static public int FLAG_BLOCK_ONE_TO_ONE_RATING = 0x200;    // 屏蔽一对一评价
  static public int FLAG_ONLY_SHOW_REPORT_BTN = 0x400;      // 仅仅显示举报按钮
  static public int FLAG_SHOW_BOTTOM_LIKE_BTN = 0x800;      // 显示底部赞按钮

  /**
   * The OR of all twelve flags, 0x001 through 0x800, gives 0xFFF (4095), which hides every listed
   * item and turns on both button options.
   */
  static public int FLAG_FACE_VALUE = FLAG_BLOCK_LIVE_FRAGMENT
      | FLAG_BLOCK_PM_FANS
      | FLAG_BLOCK_FANS_GROUP
      | FLAG_BLOCK_ID
      | FLAG_BLOCK_FANS_NUM
      | FLAG_BLOCK_FOLLOW_NUM
      | FLAG_BLOCK_JOIN_FANS_GROUP
      | FLAG_BLOCK_FANS_QQ_TROOP
      | FLAG_BLOCK_CHARM_VALUE
      | FLAG_BLOCK_ONE_TO_ONE_RATING
      | FLAG_ONLY_SHOW_REPORT_BTN
      | FLAG_SHOW_BOTTOM_LIKE_BTN;
}
