/*
 * Stage-state record for the user currently on stage: stage state, end time, stream URLs, a reason
 * and the continue flag. It also provides a shared empty instance and a field-wise comparison.
 */
package com.tencent.extroom.official_24hours_live.model;

import java.util.List;

public class RoomStageState {

    public static RoomStageState EMPTY_NONE = new RoomStageState();

    /**
     * Defaults of -1 set a fresh instance, including EMPTY_NONE, apart from a received state whose
     * values are zero.
     */
    public int stage_state=-1;
    public long uid=-1;
    public long stage_end_time;
    public String head_url;
    public String nick;
    public List<String> rtmp_url;
    public int reason;
    //标记是否是续播模式
    public boolean isContinueState =false;

    public boolean equal(RoomStageState state) {
	// Compares five fields; head_url, nick and rtmp_url play no part, so two states that differ
	// only there count as equal.
	if (stage_state != state.stage_state || uid != state.uid  || reason!= state.reason || isContinueState!= state.isContinueState || stage_end_time!= state.stage_end_time) {
	    return false;
	}
	return true;
    }
}
