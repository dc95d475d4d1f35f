/*
 * Popup command type with four codes and no payload. The codes are not consecutive: 0x01 is 1,
 * 0x0A is 10, 0x64 is 100 and 0x3E8 is 1000, so a new code must avoid these exact values rather
 * than just taking the next number.
 */
package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

/**
 * 用于观众申请连麦之后的动画
 */
public class LinkMicShowPopupOnExtCmd extends BaseRoomUICmd {
	public static final int START_SHOW_POPUP_ON_SHARE = 0x01;
	public static final int SHOW_POPUP_ON_MORE_SHARE_MOMENT = 0x64;
	public static final int SHOW_POPUP_ON_MORE_TRY_OTHER_TYPE = 0x0A;
	public static final int SHOW_POPUP_ON_MORE_LEAD_TO_LINK_MIC = 0x3E8;
}
