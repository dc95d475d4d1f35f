package com.tencent.now.od.logic.common;

import com.tencent.now.od.logic.common.eventcenter.IODObservable;

/**
 * discussion: 外部操作与UI，界面，表现，渲染，逻辑等等，需要进行状态的观察、通知、处理等等
 */
public interface IODState extends IODObservable<IODState.IODStateObserver> {
    /**
     * @return value of state
     */
    int getState();

    /**
     * Boolean view of the int state.
     */
    boolean getBooleanState();

    /**
     * notify observer while state change
     * @return  true if the state changed
     */
    boolean setState(int newState);

    /**
     * detailState is handed to observers along with the change.
     */
    boolean setState(int newState, int detailState);

    /**
     * A boolean is stored as its int state value.
     */
    boolean setState(boolean newState);

    boolean setState(boolean newState, int detailState);

    interface IODStateObserver extends IODObservable.Observer {
        /**
         * notify observer while state change
         * @param iodState state object
         * @param newState new state
         * @param oldState last state
         * @param detailState state detail info
         */
        void onStateChange(IODState iodState, int newState, int oldState, int detailState);
    }
}
