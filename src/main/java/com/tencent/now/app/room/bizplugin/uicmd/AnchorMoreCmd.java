/*
 * Command type whose only code, 1, is named for starting the anchor's more dialog; it carries no
 * payload fields.
 */
package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

// 主播更多分享和美化按钮
public class AnchorMoreCmd extends BaseRoomUICmd {
    public static final int START_ANCHOR_MORE_DIALOG = 1;
}
