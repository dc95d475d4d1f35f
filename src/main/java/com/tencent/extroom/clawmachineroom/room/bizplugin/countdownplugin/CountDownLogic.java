package com.tencent.extroom.clawmachineroom.room.bizplugin.countdownplugin;

import com.tencent.now.app.room.framework.BaseRoomLogic;

/**
 * Logic of the claw room's get-ready countdown plugin; it keeps no state beyond the room logic's.
 */
public class CountDownLogic extends BaseRoomLogic {
}
