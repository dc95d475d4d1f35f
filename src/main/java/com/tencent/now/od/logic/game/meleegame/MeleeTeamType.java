/*
 * Team type codes, red 1 and blue 2, used to pick a team's score.
 */
package com.tencent.now.od.logic.game.meleegame;

public interface MeleeTeamType
{
    /**
     * 队伍类型：红队
     */
    int TEAM_TYPE_RED = 1;
    /**
     * 队伍类型：蓝队
     */
    int TEAM_TYPE_BLUE = 2;
}
