/*
 * Immutable event saying whether the user with the given uid is now on or off the stage seat;
 * EVENT_NAME is the fully qualified class name, used as the event's name.
 */
package com.tencent.now.od.logic.app.event;

/**
 * 满Video位置变化
 */
public class ChiefSeatStageChangeEvent {
    public static final String EVENT_NAME = ChiefSeatStageChangeEvent.class.getName();

    public final boolean isOnStage;
    public final long uid;

    public ChiefSeatStageChangeEvent(boolean isOnStage, long uid) {
        this.isOnStage = isOnStage;
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "ChiefSeatStageChangeEvent{" +
                "isOnStage=" + isOnStage +
                ", uid=" + uid +
                '}';
    }
}
