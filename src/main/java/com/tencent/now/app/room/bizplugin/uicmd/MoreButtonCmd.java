/*
 * More button command type with one code, 1. It carries whether the popup shows and a height.
 */
package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

/**
 *  更多按钮 点击弹出菜单
 */
public class MoreButtonCmd extends BaseRoomUICmd {

    public static final int MORE_BUTTON_POPUP_OPERATOR = 0x01;

    public boolean isShow;
    /**
     * Height value; it is 0 unless the sender sets it.
     */
    public int mHeight;

}
