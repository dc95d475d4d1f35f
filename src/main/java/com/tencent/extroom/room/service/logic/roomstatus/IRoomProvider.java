/*
 * Contract for the per-room state that the room status manager reads and writes: signature,
 * link-mic, call, background, preview, content type and room identity. BaseRoomProvider supplies
 * default answers, and ExtRoomConfigCenter obtains instances by calling a factory's
 * createRoomProvider.
 */
package com.tencent.extroom.room.service.logic.roomstatus;

import com.tencent.now.app.roomsig.RoomSigInfo;

public interface IRoomProvider
{
	int getRoomType();
	
	/**
	 * 是否已收到下载的首帧
	 */
	boolean isRecedDownloadFirstFrame();
	void setIsRecedDownloadFirstFrame(boolean isReced);
	
	/**
	 * 更新sigInfo
	 * 
	 * @param sigInfo
	 */
	void updateRoomSigInfo(RoomSigInfo sigInfo);	
	
	/**
	 * 获取sig
	 */
	byte[] getSig();
	
	/**
	 * 判断SIG是否有效
	 */
	boolean isSigValid();
	
	/**
	 * 获取连麦的类型
	 */
	int getLinkMicType();
	/**
	 * 是否还在连麦
	 */
	boolean isLinking();
	
	/**
	 * 是否有人连上麦
	 */
	boolean isHasLinkMicUser();
	
	/**
	 * 当前人连了谁的麦
	 */
	long getLinkMicUid();
	
	boolean isCalling();
	/**
	 * BaseRoomStatusMgr sets this to true on an incoming call and to false on hang-up.
	 */
	void setCallStatus(boolean callStatus);
	
	void setBackground(boolean background);
	boolean isBackground();
	boolean isPreviewing();
	void setIsPreviewing(boolean isPreviewing);
	
	int getContentType();
	void setContentType(int contentType);
	
	int getRoomBussinessType();
	
	long getRoomOwnerId();
	void setRoomOwnerId(long roomOwnerId);
	
	/**
	 * 是否允许播放该用户的音视频流
	 */
	boolean isAllowAVStreamPlay(long linkMicUid);
	
	long getRoomId();
	void setRoomId(long roomId);
	void cleanRoomStatusAndSeq();
	
	/**
	 * Kinds of provider; the config lookup matches on integer room types, not on this enum.
	 */
	public enum RoomProviderType
	{
		PROVIDER_TYPE_KSONG,
		PROVIDER_TYPE_GAME,
		PROVIDER_TYPE_ONETOONE,
		PROVIDER_TYPE_CLAW,
		PROVIDER_TYPE_ANSWER,
		PROVIDER_TYPE_OFFICIAL
	}
}
