/*
 * Resolution dialog command type with one code, 1, and a show flag that stays false unless set.
 */
package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

//视频模式子界面
public class ResolutionCmd extends BaseRoomUICmd {

    public static final int ON_SHOW_DIALOG = 1;

    public boolean show;
}
