/*
 * Records wall-clock timestamps for the phases of entering a room (AV, stage, game) and, when
 * setEnd runs, logs them all and hands them to NowODDataReporter. Each setter just stamps the
 * current time into its own field, so callers mark each phase start and end as it happens and call
 * setEnd last. A phase whose setter was never called is reported as 0.
 */
package com.tencent.now.od.logic.kernel.roommgr;

import com.tencent.now.od.logic.core.report.NowODDataReporter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class EnterRoomTime {

    private static final Logger mLogger = LoggerFactory.getLogger(EnterRoomTime.class);
    /**
     * Package-private, unlike the other timestamps, so code in this package can read the start
     * time directly.
     */
    long start;
    private long avStart;
    private long avEnd;
    private long stageStart;
    private long stageEnd;
    private long gameStart;
    private long gameEnd;

    public void setStart() {
        start = System.currentTimeMillis();
    }

    /**
     * The end time is not stored; it is taken here and passed on together with the start and phase
     * fields, so calling setEnd twice reports twice with a fresh end.
     */
    public void setEnd(boolean success) {
        long end = System.currentTimeMillis();
        // The guard skips building the nine-argument varargs array when info logging is off.
        if (mLogger.isInfoEnabled()) {
            mLogger.info(
                "success,start,end,avStart,avEnd,stageStart,stageEnd,gameStart,gameEnd\n{},{},{},{},{},{},{},{},{}",
                success, start, end, avStart, avEnd,
                stageStart, stageEnd, gameStart, gameEnd);
        }
        NowODDataReporter
            .reportODRoomEnterTime(success, start, end, avStart, avEnd, stageStart, stageEnd,
                gameStart, gameEnd);
    }

    public void setAvStart() {
        avStart = System.currentTimeMillis();
    }

    public void setAvEnd() {
        avEnd = System.currentTimeMillis();
    }

    public void setStageStart() {
        stageStart = System.currentTimeMillis();
    }

    public void setStageEnd() {
        stageEnd = System.currentTimeMillis();
    }

    public void setGameStart() {
        gameStart = System.currentTimeMillis();
    }

    public void setGameEnd() {
        gameEnd = System.currentTimeMillis();
    }
}
