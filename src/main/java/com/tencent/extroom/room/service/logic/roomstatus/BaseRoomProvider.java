/*
 * Default room provider that keeps only signature info, a preview flag and a first-frame flag.
 * Every other getter returns zero or false and every other setter does nothing, so subclasses can
 * override only what their room type needs. Signature state arrives through updateRoomSigInfo and
 * is read back by getSig and isSigValid.
 */
package com.tencent.extroom.room.service.logic.roomstatus;

import com.tencent.misc.utils.TimeUtil;
import com.tencent.now.app.roomsig.RoomSigInfo;

public class BaseRoomProvider implements IRoomProvider
{
	private boolean mIsPreviewing = false;
	private boolean mIsDownloadFirstFrameRecved = false;
	/**
	 * Null until updateRoomSigInfo is called, and passing null to that method makes it null again.
	 */
	protected RoomSigInfo mSigInfo; 
	
	@Override
	public long getRoomId() {
		return 0;
	}

	@Override
	public long getRoomOwnerId() {
		return 0;
	}

	@Override
	public boolean isSigValid() {
		if(mSigInfo == null)
		{
			return false;
		}
		
		// Server time is divided by 1000 before it is compared with sig_period; e.g. a server time
		// of 5,500 gives 5, so the sig counts as valid only while sig_period is 6 or more.
		return (TimeUtil.getServerCurTime()/1000) < mSigInfo.sig_period;
	}
	
	@Override 
	public boolean isRecedDownloadFirstFrame() {
		return mIsDownloadFirstFrameRecved;
	}

	@Override
	public void setIsRecedDownloadFirstFrame(boolean isReced) {
		mIsDownloadFirstFrameRecved = isReced;
		
	}

	@Override
	public byte[] getSig() {
		if(mSigInfo != null)
		{
			return mSigInfo.room_sig;
		}
		
		// With no sig info this returns an empty array rather than null, so callers always get a
		// non-null array.
		return new byte[0];
	}

	@Override
	public int getLinkMicType() {
		return 0;
	}

	@Override
	public boolean isLinking() {
		return false;
	}

	@Override
	public boolean isCalling() {
		return false;
	}

	@Override
	public void setBackground(boolean background) {
		
	}

	@Override
	public boolean isBackground() {
		return false;
	}

	@Override
	public boolean isPreviewing() {
		return mIsPreviewing;
	}

	@Override
	public void setIsPreviewing(boolean isPreviewing) {
		mIsPreviewing = isPreviewing;
		
	}

	/**
	 * By default playback of the stream is refused for every uid.
	 */
	@Override
	public boolean isAllowAVStreamPlay(long uid) {
		
		return false;
	}

	@Override
	public void setCallStatus(boolean callStatus) {
		
	}

	@Override
	public int getRoomType() {
		return 0;
	}

	@Override
	public void cleanRoomStatusAndSeq() {
		
	}

	@Override
	public int getContentType() {
		return 0;
	}

	@Override
	public void setContentType(int contentType) {
		
	}

	@Override
	public void updateRoomSigInfo(RoomSigInfo sigInfo) {
	    mSigInfo = sigInfo;
	}

	@Override
	public int getRoomBussinessType() {
		return 0;
	}

	@Override
	public void setRoomOwnerId(long roomOwnerId) {
		
	}

	@Override
	public void setRoomId(long roomId) {
		
	}

	@Override
	public long getLinkMicUid() {
		return 0;
	}

	@Override
	public boolean isHasLinkMicUser() {
		return false;
	}
}
