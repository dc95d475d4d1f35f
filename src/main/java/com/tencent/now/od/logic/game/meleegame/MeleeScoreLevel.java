/*
 * Immutable team level with the base and preBase values the server sends alongside it;
 * MeleeTeamScore replaces the whole object only when the level number changes.
 */
package com.tencent.now.od.logic.game.meleegame;

public class MeleeScoreLevel
{
    // 等级
    final public int level;

    final public int base;

    final public int preBase;

    public MeleeScoreLevel(int level, int base, int preBase)
    {
        this.level = level;
        this.base = base;
        this.preBase = preBase;
    }

    @Override
    public String toString()
    {
        return "MeleeScoreLevel{" +
                "level=" + level +
                ", base=" + base +
                ", preBase=" + preBase +
                '}';
    }
}
