/*
 * Callback that receives the previous and the new seat type on each change.
 */
package com.tencent.now.od.logic.game.datingprocess;

public interface SeatTypeChangeListener {
    /**
     * 状态发生变化
     */
    void onSeatTypeChange(int oldState, int newState);
}
