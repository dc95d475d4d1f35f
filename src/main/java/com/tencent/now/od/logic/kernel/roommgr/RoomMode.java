/*
 * Int constants for room stage modes. setRoomMode picks FREE or PERFORM from its boolean, and -1
 * marks an unknown mode, live extra mode or extra type.
 */
package com.tencent.now.od.logic.kernel.roommgr;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class RoomMode {
    public static final int UNKNOWN = -1;

    /**
     * 自由直播
     */
    public static final int FREE = 1;

    /**
     * 表演模式
     */
    public static final int PERFORM = 2;

    /**
     * 直播间模式
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RoomModeType {}

    public static final int UNKNOWN_LIVE_EXTRA_MODE = -1;
    public static final int UNKNOWN_EXTRA_TYPE = -1;
}
