/*
 * Base holder for flow-control logic, keeping a service center, a room status provider and a UI
 * callback for subclasses to use.
 */
package com.tencent.extroom.room.service.logic;

import com.tencent.extroom.room.service.IExtRoomService;
import com.tencent.extroom.room.service.basicservice.BaseServiceCenter;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;

public class BaseFlowControl {
    protected BaseServiceCenter mServiceCenter;
    protected IExtRoomService.OnUIEvent mUICallback;
    protected IRoomProvider mRoomStatusProvider;

    public BaseFlowControl(BaseServiceCenter mServiceCenter, IExtRoomService.OnUIEvent uiCallback, IRoomProvider roomStatusProvider) {
    	this.mServiceCenter = mServiceCenter;
        this.mUICallback = uiCallback;
        this.mRoomStatusProvider = roomStatusProvider;
    }

    /**
     * Leaves the UI callback null; registerRoomServiceCallback supplies it later, and it also
     * replaces a callback given to the other constructor.
     */
    public BaseFlowControl(BaseServiceCenter mServiceCenter, IRoomProvider roomStatusProvider) {
        this.mServiceCenter = mServiceCenter;
        this.mRoomStatusProvider = roomStatusProvider;
    }

    public void registerRoomServiceCallback(IExtRoomService.OnUIEvent uiCallback){
        this.mUICallback = uiCallback;
    }
}
