package com.tencent.now.app.roommgr.logic;

import android.os.Bundle;

/**
 * Holds the room status (0 out, 1 entering, 2 entered, 3 failed) and an enter result that
 * arrived before anyone subscribed.
 */
public class RoomResultManager {
    private int mRoomResult;
    private Bundle mEnterRoomResult;
    private Bundle mExtra;

    public int getRoomResult() {
        return mRoomResult;
    }

    public void setRoomResult(int result) {
        mRoomResult = result;
    }

    public Bundle getEnterRoomResult() {
        return mEnterRoomResult;
    }

    public Bundle getExtra() {
        return mExtra;
    }

    public void updateEnterRoomResult(Bundle result, Bundle extra) {
        mEnterRoomResult = result;
        mExtra = extra;
    }
}
