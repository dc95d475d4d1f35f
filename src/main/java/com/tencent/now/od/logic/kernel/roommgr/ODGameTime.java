/*
 * Measures how long room entry takes and reports it once both the game info fetch and the biz room
 * entry have answered. setGameStart records the start; each result callback stores its code, marks
 * its step done and calls report, which sends a Beacon event only when both flags are set. reset
 * clears the two done flags but keeps the last codes.
 */
package com.tencent.now.od.logic.kernel.roommgr;

import android.text.TextUtils;

import com.tencent.beacon.IBeaconService;
import com.tencent.beacon.Param;
import com.tencent.falco.framework.Falco;
import com.tencent.now.od.logic.app.room.helper.StageHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ODGameTime {

    private static final Logger mLogger = LoggerFactory.getLogger(EnterRoomTime.class);
    private long mEnterRoomStart;
    private int mGetGameInfoResult = 0;
    /**
     * Each done flag stays true until reset, so a further result for either step after both have
     * arrived sends another report.
     */
    private boolean mGetGameInfoDone = false;
    private int mEnterNowBizRoomResult = 0;
    private boolean mEnterNowBizRoomDone = false;

    public void reset() {
        mGetGameInfoDone = false;
        mEnterNowBizRoomDone = false;
    }

    void setGameStart() {
        mEnterRoomStart = System.currentTimeMillis();
    }

    void onGetGameInfoResult(int result) {
        if (mLogger.isInfoEnabled()) {
            mLogger.info("onGetGameInfoResult result {}", result);
        }
        mGetGameInfoDone = true;
        mGetGameInfoResult = result;

        report();
    }

    void onEnterNowBizRoomResult(int result) {
        if (mLogger.isInfoEnabled()) {
            mLogger.info("onEnterNowBizRoomResult result {}", result);
        }
        mEnterNowBizRoomDone = true;
        mEnterNowBizRoomResult = result;

        report();
    }

    private void report() {
        if (mEnterNowBizRoomDone && mGetGameInfoDone) {
            long currentTimeMillis = System.currentTimeMillis();
            Param param = new Param();
            // The anchor id is added only when it is positive.
            long hostUid = StageHelper.getHostId();
            if (hostUid > 0) {
                param.namedParam.anchorId(hostUid);
            }
            param.namedParam.roomId(ODRoom.getIODRoom().getRoomId());
            String source = ODRoom.getIODRoom().getSource();
            // An empty or null source is reported as "unknown".
            param.namedParam.roomSource(TextUtils.isEmpty(source) ? "unknown" : source);
            int result = getResult();
            // int1 is 0 on success and 1 on any failure; int2 carries the failing code and is set
            // only then.
            param.intParam.int1(result == 0 ? 0 : 1);
            if (result != 0) {
                param.intParam.int2(result);
            }
            // Elapsed time since setGameStart, clamped at 0; e.g. start 1000 and now 1350 give
            // 350.
            long eventTime = getValidTime(currentTimeMillis - mEnterRoomStart);
            if (mLogger.isInfoEnabled()) {
                mLogger.info("report enter room result, eventTime {}", eventTime);
            }
            param.intParam.int3(eventTime);
            Falco.getService(IBeaconService.class).report("room", "room_result", "in", param);
        }
    }

    /**
     * A game info error wins over a biz room error. For example, game info 0 and biz room 5 give
     * 5, game info 3 and biz room 5 give 3, and both 0 give 0.
     */
    private int getResult() {
        if (mGetGameInfoResult == 0 && mEnterNowBizRoomResult == 0) {
            return 0;
        }
        if (mGetGameInfoResult != 0) {
            return mGetGameInfoResult;
        }
        return mEnterNowBizRoomResult;
    }

    private long getValidTime(long time) {
        return time <= 0 ? 0 : time;
    }
}
