/*
 * Room factory for the claw machine room type: it gives the room framework a plugin bootstrap and
 * a room provider that tracks the user's claw machine status.
 */
package com.tencent.extroom.clawmachineroom.room;

import com.tencent.extroom.clawmachineroom.room.pluginconfig.ClawMRoomPluginBootstrap;
import com.tencent.extroom.clawmachineroom.service.statusmanager.ClawMUserStatusProvider;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;
import com.tencent.extroom.roomframework.IExtRoomFactory;
import com.tencent.extroom.roomframework.room.ExtBaseBootstrap;

/**
 * Description : 直播间的构建的接口实现
 */
public class ClawMRoomFactoryImpl implements IExtRoomFactory {

    @Override
    public ExtBaseBootstrap createRoomBootstrap(int liveType) {
        ClawMRoomPluginBootstrap clawMRoomPluginBootstrap = new ClawMRoomPluginBootstrap();

        return clawMRoomPluginBootstrap;
    }

    @Override
    public IRoomProvider createRoomProvider() {
        // Each call creates a new provider instance, and nothing here keeps it.
        return new ClawMUserStatusProvider();
    }

}
