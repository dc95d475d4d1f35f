/*
 * Ready-state record for the user queued to go on stage next, with a shared empty instance.
 */
package com.tencent.extroom.official_24hours_live.model;

public class RoomReadyState {
    /**
     * Shared instance with every field at its default of zero or null.
     */
    public static RoomReadyState EMTPY_NONE = new RoomReadyState();

    public int ready_state;
    public long uid;
    public long ready_end_time;
    public String head_url;
    public String nick;

    /**
     * Compares only ready_state, uid and ready_end_time; head_url and nick are ignored, and a null
     * argument throws.
     */
    public boolean equal(RoomReadyState state) {
	if (ready_state != state.ready_state || uid != state.uid  || ready_end_time!= state.ready_end_time) {
	    return false;
	}
	return true;
    }
}
