/*
 * Room-wide UI command type with consecutive codes 1 to 18 and many flags that a sender sets for
 * the code it posts. Every boolean starts false except hideSystemBar, which starts true, so a
 * sender that wants it off must set it to false explicitly.
 */
package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

public class WholeUiCmd extends BaseRoomUICmd {
	/**
	 * Touch flag, declared ahead of the codes; it stays false until set.
	 */
	public boolean mIsTouched = false;
	public static final int ON_CLOSE_ROOM = 1;
	public static final int ON_MAIN_GLOABL_LAYOUT = 2;
	public static final int ON_HIDE_LOADING = 3;
	public static final int ON_SHOW_CTRL_CONTAINER = 4;
	public static final int ON_SHOULD_SHOW_CTRLS = 5;
	public static final int ON_LANDSCAPE_GLOABL_LAYOUT = 6;
	public static final int ON_HONOR_GIFT_SHOW = 7;
	public static final int ON_ANCHOR_CLOSE_ROOM = 8;
	public static final int ON_LANDSCAPE_KEYBOARD_SHOW = 9;
	public static final int ON_LANDSCAPE_KEYBOARD_HIDE = 10;
	public static final int ON_LANDSCAPE_DANMAKU_CONTROLLER_CLICK = 11;
	public static final int ON_KROOM_END = 12;
	public static final int ON_GIFT_DIALOG_SHOW = 13;
	public static final int ON_GIFT_DIALOG_HIDE = 14;
	//娃娃机结束
	public static final int ON_CLAW_MACHINE_END = 15;

	//礼物页上礼物飘离动画隐藏
	public static final int ON_HONOR_GIFT_HIDE = 16;

	//键盘改变
	public static final int ON_KEYBOARD_CHANGE = 17;

	/**
	 * Highest code; the next free value is 19.
	 */
	public static final int ON_ENABLE_SWITCH_ROOM = 18;
	
	/**
	 * containerShow, ctrlhow, bResetGallery and bJoinRoomSuc have no initializer, so they also
	 * start false.
	 */
	public boolean containerShow;
	public boolean ctrlhow;
	public boolean containeranimation = false;
	/**
	 * The only field in this class that defaults to true.
	 */
	public boolean hideSystemBar = true;
	public boolean bResetGallery;
	public boolean bJoinRoomSuc;
	//键盘是否显示
	public boolean isKeyboardShow;
	public boolean hideOrShowDanmaku = false;
	//弹幕自己发送给自己
	public boolean showSendTo = false;

	//是否允许切换房间
	public boolean isEnableSwitchRoom = false;

	/**
	 * Operation reason note; it is null unless the sender sets it.
	 */
	public String mOperReasonNote;

}
