/*
 * Command type with two codes, 1 to start and 2 to close link-mic on the anchor side. It carries
 * no payload, so the class and the code are the whole message.
 */
package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

/**
 * 用于主播打开连麦开关
 */
public class AnchorOpenLinkCmd extends BaseRoomUICmd {
    public static final int ANCHOR_START_LINK_MIC_CMD = 0x01;
    public static final int ANCHOR_CLOSE_LINK_MIC_CMD = 0x02;

}
