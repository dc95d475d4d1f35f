/*
 * Room admin command with no code constants; it carries an admin flag and a signature as a byte
 * array.
 */
package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

public class RoomAdminCmd extends BaseRoomUICmd {

    public boolean isAdmin;
    public byte[] sig;
}
