/*
 * Player command type with codes 1 to 11 plus 20, leaving 12 to 19 unused. It has many payload
 * fields, and a sender fills the ones that belong to the code it posts. Fields left unset keep
 * Java defaults: null for the motion event and the strings, 0 for the ints and false for autoHide.
 */
package com.tencent.now.app.room.bizplugin.uicmd;

import android.view.MotionEvent;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

public class MediaPlayerCmd extends BaseRoomUICmd {
	public static final int ON_FRIST_FRAME_READY = 1;
	public static final int ON_PLAYER_TOUCHED = 2;

	public static final int ON_PLAY_FAIL = 3;
	public static final int ON_PLAY_OVER = 4;
	public static final int ON_PLAY_SUPERVISE = 5;

	public static final int ON_CHAT_EVENT = 6;
	public static final int ON_VIDEO_SRCEEN_INFO = 7;

	public static final int ON_RECONNECT_MEDIA = 8;
	public static final int ON_SWITCH_CAPTYPE = 9;
	public static final int ON_SCREEN_POTRIT_TO_LANDSCAPE = 10;
	public static final int ON_SCREEN_LANDSCAPE_TO_PORTRAIT = 11;

	//未进房但是首帧已经出现的状态
	public static final int ON_FIRST_FRAME_READY_NOT_ENTER_ROOM = 20;

	/**
	 * Touch event payload; it is null unless the sender sets it.
	 */
	public MotionEvent motionEvent;

	public String chatContent;

	/**
	 * errCode is an int, while subErrCode further down is a String, so the two cannot be compared
	 * directly.
	 */
	public int errCode;
	public String errMsg;
	public int showType;
	public String subErrCode;
	public boolean autoHide;

	public int videoWidth;
	public int videoHeight;
	public String errInfo;
	public String operReasonNote;
	public int operReasonType;
	
	/**
	 * Capture type value; it is 0 unless the sender sets it.
	 */
	public int captype;

}
