package com.tencent.now.od.logic.game.datingprocess;

import com.tencent.now.od.logic.game.basegame.IVipSeat;

/**
 * 就是与当前房间强相关的各种VipUser接口
 */
public interface IODVipSeat extends IVipSeat {


    /**
     * 嘉宾排位排名
     *
     * @return
     */
    int getDatingRank();

    /**
     * 逻辑层的SWF id
     *
     * @return
     */
    int getSwfID();

    /**
     * 告诉,离(恋人)变成夫妻还需要的排雷值
     */
    int getValueToNextLevel();


    // ---------- 下面的是恋人/夫妇座位和当前登陆者的亲属关系

    /**
     * 恋人的UID
     *
     * @return
     */
    long getLover();

    /**
     * 恋人的座位号
     *
     * @return
     */
    int getLoverSeatNo();

    /**
     * 返回自己恋人的uid
     *
     * @return
     */
    long getMyLover();

    /**
     * 获取配对的另外一个座位号,只有双方相互保持,才会变成有效恋人
     *
     * @return
     */
    int getPairSeatNo();


    /**
     * The argument order differs between callbacks. onDatingRankChanged takes (old, new), while
     * the other three take (new, old).
     */
    interface IODVipSeatObserver extends IVipSeat.IVipSeatObserver {
        /**
         * 恋人关系变化
         *
         * @param newLover
         * @param oldLover
         */
        void onLoverChange(long newLover, long oldLover);

        /**
         * 嘉宾排位等级发生变化
         *
         * @param oldRank
         * @param newRank
         */
        void onDatingRankChanged(int oldRank, int newRank);

        /**
         * 和恋人的关系变了
         *
         * @param newMyLover
         * @param oldMyLover
         */
        void onMyLoverChange(long newMyLover, long oldMyLover);

        /**
         * ODVipSeat also fires this when the rank changes, even if the value itself is unchanged.
         */
        void onValueToNextLevelChange(int newValue, int oldValue);
    }


}
