/*
 * Contract for room managers that take and drop a UI callback, plus enums listing the manager
 * kinds used by each room flavour.
 */
package com.tencent.extroom.room.service.logic;

import com.tencent.extroom.room.service.IExtRoomService;

/**
 * 直播间各个管理器的接口
 */

public interface IManager {
	public enum CManagerType {
    	MANAGER_TYPE_LINKMIC;
    }

	 public enum KSong_ManagerType {
		MANAGER_TYPE_LINKMIC,
		MANAGER_TYPE_AV,
		MANAGER_TYPE_MICLIST,
		MANAGER_TYPE_ADMIN,
		MANAGER_TYPE_ACCOMPANY,
		MANAGER_TYPE_STATUS;
	}

	public enum Official_24Hour_ManagerType {
		MANAGER_TYPE_LINKMIC,
		MANAGER_TYPE_AV,
		MANAGER_TYPE_AnchorList,
		MANAGER_TYPE_STATUS;
    }



	public void registerUICallback(IExtRoomService.OnUIEvent callback);
	public void unRegisterUICallback();

}
