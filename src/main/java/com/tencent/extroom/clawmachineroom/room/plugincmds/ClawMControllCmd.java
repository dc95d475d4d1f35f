package com.tencent.extroom.clawmachineroom.room.plugincmds;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

/**
 * 抓娃娃房间操作按钮交互cmd
 */

public class ClawMControllCmd extends BaseRoomUICmd {
}
