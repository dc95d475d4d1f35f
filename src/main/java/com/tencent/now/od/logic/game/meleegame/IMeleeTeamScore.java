/*
 * Describes one team's observable score state: its score, score level, best player id and team
 * type, with an observer that receives the old and new value of each.
 */
package com.tencent.now.od.logic.game.meleegame;

import com.tencent.now.od.logic.common.eventcenter.IODObservable;

public interface IMeleeTeamScore extends IODObservable<IMeleeTeamScore.IMeleeTeamScoreObserver>{
    int getScore();
    MeleeScoreLevel getScoreLevel();
    long getBestPlayer();
    @TeamType
    int getTeamType();

    void onDestroy();

    public interface IMeleeTeamScoreObserver extends Observer {
        void onScoreChange(int oldScore, int newScore);
        void onScoreLevelChange(MeleeScoreLevel oldLevel, MeleeScoreLevel newLevel);
        void onBestPlayerChange(long oldBestPlayer, long newBestPlayer);

    }
}
