/*
 * Gift panel command type with codes 1 to 4. Each payload field is filled by the sender for the
 * codes that need it; otherwise it stays null or at its initial value. The selected gift id starts
 * at Integer.MIN_VALUE, which widens to the long -2147483648 rather than Long.MIN_VALUE, so any
 * check for the unset id must compare against that exact value.
 */
package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.hy.module.room.OnShowEffectEvent;
import com.tencent.hy.module.room.SelfGiftBroadcastEvent;
import com.tencent.now.app.room.framework.BaseRoomUICmd;
import com.tencent.now.app.videoroom.logic.OnSelectRichGiftPager;

/**
 * 主要用于礼物界面操作
 */
public class GiftCmd extends BaseRoomUICmd {
	public static final int ON_SEND_GIFT = 1;
	public static final int ON_SELECT_RICH_GIFT_PAGE = 2;
	public static final int ON_SHOW_GIFT_EFFECT = 3;
	public static final int ON_SHOW_GIFT_DIALOG = 4;

	public OnSelectRichGiftPager mOnSelectRichGiftPager;
	public SelfGiftBroadcastEvent mSelfGiftEvent;

    //选中礼物
    public long mSelectIdGiftId = Integer.MIN_VALUE;

	//显示礼物特效
	public OnShowEffectEvent mOnShowEffectEvent;

}
