/*
 * Immutable MVP record of a user id and level; MeleeTeamScoreList compares both fields to detect
 * an MVP change and then replaces the whole object.
 */
package com.tencent.now.od.logic.game.meleegame;

public class MeleeMvp
{
    final long uid;

    // mvp等级
    final int level;

    public MeleeMvp(long uid, int level)
    {
        this.uid = uid;
        this.level = level;
    }

    @Override
    public String toString()
    {
        return "MeleeMvp{" +
                "uid=" + uid +
                ", level=" + level +
                '}';
    }
}
