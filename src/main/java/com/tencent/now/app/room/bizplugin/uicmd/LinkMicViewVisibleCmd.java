/*
 * Link-mic view command type with twelve consecutive codes, 0x01 to 0x0c, arranged as six
 * show/hide, connect/close, on/off or up/down pairs. It carries no payload, so the code alone
 * tells a receiver what to change. Instances are normally built through the static factory below.
 */
package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

/**
 * 用于连麦相关View进行显示隐藏
 *
 * @usage UIBusSupport.getInstance().postCmd(LinkMicViewVisibleCmd.newInstance(LinkMicViewVisibleCmd.LINK_MIC_VIEW_SHOW));
 */
public class LinkMicViewVisibleCmd extends BaseRoomUICmd {
    public static final int LINK_MIC_VIEW_SHOW = 0x01;
    public static final int LINK_MIC_VIEW_CLOSE = 0x02;
    public static final int LINK_MIC_TRUTH_VIEW_SHOW = 0x03;
    public static final int LINK_MIC_TRUTH_VIEW_HIDE = 0x04;

    public static final int LINK_MIC_CONNECT = 0x05;
    public static final int LINK_MIC_CLOSE = 0x06;
    public static final int LINK_MIC_HEART_VIEW_SHOW = 0x07;
    public static final int LINK_MIC_HEART_VIEW_HIDE = 0x08;
    public static final int LINK_MIC_QUERY_ON = 0x09;
    public static final int LINK_MIC_QUERY_OFF = 0x0a;
    public static final int LINK_MIC_MOVE_UP = 0x0b;
    public static final int LINK_MIC_MOVE_DOWN = 0x0c;

    /**
     * Sets only the inherited cmd field and does not check the value against the constants, so any
     * int passes through. For example, newInstance(0x0b) gives a command with code 11,
     * LINK_MIC_MOVE_UP.
     */
    public static LinkMicViewVisibleCmd newInstance(int cmd) {
        LinkMicViewVisibleCmd linkMicViewVisibleCmd = new LinkMicViewVisibleCmd();
        linkMicViewVisibleCmd.cmd = cmd;
        return linkMicViewVisibleCmd;
    }
}
