/*
 * Defines string bundle keys, integer codes for where a user card was opened from, and game-type
 * codes. An instance carries the card's origin and display flags in public mutable fields, each
 * with a default.
 */
package com.tencent.now.app.userinfomation.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UserCardConfig {
  public static final String BUNDLE_KEY_ENTER_ROOM_SOURCE = "enterRoomSource";
  public static final String BUNDLE_KEY_REFER = "referer";
  /**
   * Key for the user's uin; callers reading a bundle must use these exact strings, which differ
   * from the constant names.
   */
  public static final String BUNDLE_KEY_UIN = "uin";
  public static final String BUNDLE_KEY_TOP_RANK = "rankTop";
  public static final String BUNDLE_KEY_IS_ROOM_ADMIN = "isRoomAdmin";
  /**
   * 直播间id
   */
  public static final String BUNDLE_KEY_MAIN_ROOM_ID = "mainRoomId";
  /**
   * 子房间标志
   */
  public static final String BUNDLE_KEY_SUB_ROOM_ID = "roomId";
  /**
   * 虚拟ID直播间索引
   */
  public static final String BUNDLE_KEY_ROOM_INDEX = "roomIndex";
  /**
   * 房间类型
   */
  public static final String BUNDLE_KEY_ROOM_TYPE = "room_type";
  /**
   * 弹框来源key
   */
  public static final String BUNDLE_KEY_FROM = "mini_card_from";
  /**
   * 用户是否是游戏玩家
   */
  public static final String BUNDLE_KEY_IS_GAMER = "is_gamer";
  /**
   * 用户是否显示个人中心按钮
   */
  public static final String BUNDLE_KEY_IS_SHOW_USER_PAGE = "is_show_user_page";
  /**
   * 是否需要隐藏左上角标签
   */
  public static final String BUNDLE_KEY_IS_HIDE_LEFT_TOP = "is_hide_lefttop";
  /**
   * 正在玩的游戏类型
   */
  public static final String BUNDLE_KEY_GAMER_TYPE = "game_type";
  /**
   * 用户自己是否是游戏的所有者
   */
  public static final String BUNDLE_KEY_IS_GAMER_ROOM_OWNER = "is_game_room_owner";

  /**
   * 用户弹框来源 : 普通用户列表/K歌房/游戏房/娃娃机房/一对一直播
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface OpenCardFrom {

  }

  /**
   * Origin codes run 0 to 10, one value each with no gaps, and are compared as plain ints.
   */
  public static final int FROM_NORMAL = 0;          //普通房间
  public static final int FROM_LINK_MIC = 1;        //连麦
  public static final int FROM_K_SONG_ROOM = 2;     //k歌
  public static final int FROM_GAME_ROOM = 3;       //游戏
  public static final int FROM_WAWAJ_ROOM = 4;      //娃娃机
  public static final int FROM_ONE_TO_ONE_ROOM = 5; //一对一
  public static final int FROM_ANSWER_ROOM = 6; //答题
  public static final int FROM_OFFICIAL_ROOM = 7; //官方房间
  public static final int FROM_DATING_ROOM = 8; // 约会房间
  public static final int FROM_WEB = 9;         // 从H5 拉起
  public static final int FROM_LIVEOVER = 10;       //下播页


  /**
   * A new instance starts with FROM_NORMAL (0) until a caller overwrites it.
   */
  public int mFrom = FROM_NORMAL;
  public boolean isGamer = false;
  /**
   * -1 matches neither TYPE_GAME_SPY (0) nor TYPE_GAME_WOLF_KILLER (1), so an unset game type
   * stays distinct from both.
   */
  public int mGameType = -1;
  public boolean mSelfIsGameRoomOwner = false;
  /**
   * This flag defaults to true, whereas the other boolean flags default to false.
   */
  public boolean isShowUserPageBtn = true;
  public boolean isHideLeftTopLabel = false;


  /**
   * 游戏类型
   */
  public static final int TYPE_GAME_SPY = 0;
  public static final int TYPE_GAME_WOLF_KILLER = 1;

  public static final String BUNDLE_KEY_ADVERTISING_SIGN = "advertising_sign";
}
