/*
 * Service center for the official room that builds its services from a type name and wires them to
 * one shared push manager. The constructor creates and initialises an OfficialPushMgr.
 * registerService hands that same instance to the status, program-list and link-mic services,
 * while the media player service is built without it. Each created service is initialised before
 * it is added to the list, and removeALLServices uninitialises the push manager after the base
 * class has removed the services.
 */
package com.tencent.extroom.official_24hours_live.service;

import com.tencent.extroom.official_24hours_live.service.basicservice.linkmic.OfficialLinkMicService;
import com.tencent.extroom.official_24hours_live.service.basicservice.programlist.ProgramListService;
import com.tencent.extroom.official_24hours_live.service.basicservice.push.OfficialPushMgr;
import com.tencent.extroom.official_24hours_live.service.basicservice.roomstatus.OfficialRoomStatusService;
import com.tencent.extroom.room.service.basicservice.BaseServiceCenter;
import com.tencent.extroom.room.service.basicservice.IServices;
import com.tencent.extroom.room.service.basicservice.micmediaplayer.service.AVService;
import com.tencent.extroom.room.service.basicservice.pushmgr.BaseRoomPushMgr;
import com.tencent.hy.common.utils.StringUtil;

/**
 * 
 * 专含24小时业务类
 */

public class OfficialRoomServiceCenter extends BaseServiceCenter {

    /******************************************************
     * 
     * 内部变量
     * 
     ******************************************************/

    BaseRoomPushMgr mPushMgr;

    
    public OfficialRoomServiceCenter(){
        // The push manager exists from construction, so every service registered later receives
        // the same instance.
        mPushMgr = new OfficialPushMgr();
        mPushMgr.init(2);
    }
    
    @Override
    public void registerService(String serviceType) {
        // A null list or an empty type returns silently, and an unknown type reaches the default
        // branch, leaving service null so nothing is added.
        if(mServiceList == null || StringUtil.isEmpty(serviceType)){
            return;
        }
        IServices service = null;
        switch (serviceType) {
            case "official_room_status":
                service = new OfficialRoomStatusService(mPushMgr);
                break;
            case "official_room_programlist":
                service = new ProgramListService(mPushMgr);
                break;
            case "mediaplayer":
                service = new AVService(4);
                break;
            case "official_room_linkmic":
                service = new OfficialLinkMicService(mPushMgr);
                break;
            default:
                break;
        }
        if (null != service) {
            // Each service is initialised before it is added, so the list holds only services
            // whose init has already run.
            service.init();
            mServiceList.add(service);
        }
    }

    @Override
    public BaseRoomPushMgr getPushManager() {
        return mPushMgr;
    }

    @Override
    public void removeALLServices() {
        // The services are removed first, then the push manager they share is uninitialised.
        super.removeALLServices();
        mPushMgr.unInit();
    }

}
