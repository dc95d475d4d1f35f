/*
 * Holds one program-list result: the copied program entries plus the room title.
 */
package com.tencent.extroom.official_24hours_live.service.basicservice.programlist;

import com.tencent.extroom.official_24hours_live.model.ProgramInfo;

import java.util.List;

/**
 * 节目列表信息
 */
public class ProgramListInfo {
    public List<ProgramInfo> programInfos; //节目单列表

    public String title; //直播间标题
}
