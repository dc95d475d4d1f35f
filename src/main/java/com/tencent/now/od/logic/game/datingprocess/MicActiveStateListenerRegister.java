package com.tencent.now.od.logic.game.datingprocess;

/**
 * 用于观察"有效上麦"状态变化
 */

public interface MicActiveStateListenerRegister {

    /**
     * 嘉宾麦位的麦活跃状态发生变化
     */
    interface OnMicActiveStageChangeListener {
        /**
         * 麦活跃状态发生变化
         * @param uid
         * @param isActive
         */
        void onMicActiveStageChange(long uid, boolean isActive);
    }

    /**
     * 注册麦活跃状态监听
     * @param listener
     */
    void registerListener(long targetUserUid, OnMicActiveStageChangeListener listener);

    /**
     * 取消事件注册
     * @param uid
     * @param listener
     */
    void unregisterListener(long uid, OnMicActiveStageChangeListener listener);

    /**
     * 用户是否是激活状态
     * @param uid
     * @return
     */
    boolean getMicActiveStage(long uid);
}
