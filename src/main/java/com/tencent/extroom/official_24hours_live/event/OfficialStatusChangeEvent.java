/*
 * Event holding an int type code; only type 1 (to mic-off) is defined.
 */
package com.tencent.extroom.official_24hours_live.event;

public class OfficialStatusChangeEvent {
    public static final int TYPE_STATUS_TO_MICOFF = 1;

    public int type;

    public OfficialStatusChangeEvent(int type) {
        this.type = type;
    }
}
