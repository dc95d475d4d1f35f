/*
 * A room UI command type with no behavior of its own, holding two camera index constants.
 */
package com.tencent.extroom.clawmachineroom.room.plugincmds;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

public class SwitchCameraCmd extends BaseRoomUICmd {
    public static final int FIRST_CAMERA = 0;
    public static final int SECOND_CAMERA = 1;
}
