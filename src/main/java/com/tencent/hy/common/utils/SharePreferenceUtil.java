package com.tencent.hy.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** A named SharedPreferences file and the few values kept in it. */
public class SharePreferenceUtil {

    private final SharedPreferences sp;

    public SharePreferenceUtil(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SharedPreferences getSp() {
        return sp;
    }

    public SharedPreferences.Editor getSpEditor() {
        return sp.edit();
    }

    /** The last gift-package red-point id confirmed for a room type. */
    public long getCurPacketRedId(int roomType) {
        return sp.getLong("cur_packet_red_id_" + roomType, 0);
    }

    public void setCurPacketRedId(int roomType, long redId) {
        sp.edit().putLong("cur_packet_red_id_" + roomType, redId).apply();
    }
}
