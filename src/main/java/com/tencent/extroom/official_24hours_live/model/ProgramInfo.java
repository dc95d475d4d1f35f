/*
 * Describes one scheduled program: the anchor, start and end times, logo, nickname and title. copy
 * builds it from an OfficialRoom.AnchorInfo, and toString renders a start-time plus title label.
 */
package com.tencent.extroom.official_24hours_live.model;

import com.tencent.extroom.roomframework.common.util.TimeUtil;
import com.tencent.ilive_24hour_live.OfficialRoom.OfficialRoom;

public class ProgramInfo {
    public long anchor_uid;
    public long start_time;
    public long end_time;
    public String logo_url;
    public String nick_name;
    public String program_title;

    /**
     * Reads each field through its get() accessor into a new instance; a null input gives null
     * rather than an empty ProgramInfo.
     */
    public static ProgramInfo copy(OfficialRoom.AnchorInfo liveInfo) {
        if (liveInfo == null) {
            return null;
        }
        ProgramInfo info = new ProgramInfo();
        info.anchor_uid = liveInfo.uid.get();
        info.start_time = liveInfo.start_time.get();
        info.end_time = liveInfo.end_time.get();
        info.logo_url = liveInfo.logo.get();
        info.nick_name = liveInfo.nick_name.get();
        info.program_title = liveInfo.title.get();
        return info;
    }

    @Override
    public String toString() {
        // Produces the start time as formatted by TimeUtil.getHourMinuteTime, then a colon, then
        // the title.
        return TimeUtil.getHourMinuteTime(start_time)
                + ":" + program_title;
    }
}
