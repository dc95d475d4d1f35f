/*
 * Groups the per-team scores with the shared MVP data, which can be pushed from a game message
 * through setMeleeScoreInfo or pulled with refresh. Observers receive old and new MVP and
 * remaining values.
 */
package com.tencent.now.od.logic.game.meleegame;

import com.tencent.now.od.logic.common.eventcenter.IODObservable;

import m.a.MeleeScoreInfo;

public interface IMeleeTeamScoreList extends IODObservable<IMeleeTeamScoreList.IMeleeTeamScoreListObserver>{
    MeleeMvp getMvp();
    int getValueToNextMvpLevel();


    IMeleeTeamScore getTeamScore(@TeamType int teamType);

    /**
     * 从Melee游戏消息中获取数据, 以刷新本地Melee团战积分
     * @param info
     */
    void setMeleeScoreInfo(MeleeScoreInfo info);

    // 主动去拉取积分信息
    void refresh();

    void onDestroy();

    public interface IMeleeTeamScoreListObserver extends Observer {
        void onMvpChange(MeleeMvp oldMvp, MeleeMvp newMvp);
        void onValueToNextMvpLevelChange(int oldValue, int newValue);
    }
}
