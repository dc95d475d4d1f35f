package com.tencent.misc;

/**
 * Marker value emitted for view events.
 */
public enum  Notification {
    /**
     * The only value. Every click emits this same instance, which carries no data.
     */
    INSTANCE;
    Notification() {
    }
}
