/*
 * Carries a waiting-user count and the team it belongs to.
 */
package com.tencent.now.od.ui.fragment.melee.admin;

import com.tencent.now.od.logic.game.meleegame.TeamType;

/**
 * 候场用户数量事件
 *
 */
public class MeleeWaitingUserEvent {

  public int count;

  @TeamType
  public int type;
}
