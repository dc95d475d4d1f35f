/*
 * Public-field event payload holding the new game id and an oldVersionTxt string.
 */
package com.tencent.now.od.logic.game;

/**
 * 切换游戏事件
 */

public class SwitchGameEvent {
  public int newGameId;
  public String oldVersionTxt;

}
