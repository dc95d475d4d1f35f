/*
 * Packs an enter-room outcome into two Bundles: one with the error code, sub error, message and
 * info, and one with the source tnow, room type, room id and list name.
 */
package com.tencent.now.app.roommgr.logic;

import android.os.Bundle;

/**
 * Builds the bundles that {@link IRoomResultListener#onEnterRoom} carries.
 */
public class RoomResultHelper {
    /**
     * Null strings are stored as null. Readers must use these same keys.
     */
    public static Bundle buildResultParam(int errCode, String subErr, String errMsg, String errInfo) {
        Bundle b = new Bundle();
        b.putInt("err_code", errCode);
        b.putString("sub_err", subErr);
        b.putString("err_msg", errMsg);
        b.putString("err_info", errInfo);
        return b;
    }

    public static Bundle buildResultExtraData(String sourceTnow, int roomType, long roomId, String listName) {
        Bundle b = new Bundle();
        b.putString("source_tnow", sourceTnow);
        b.putInt("room_type", roomType);
        // The room id goes in as a long, so it must be read back with getLong.
        b.putLong("room_id", roomId);
        b.putString("list_name", listName);
        return b;
    }
}
