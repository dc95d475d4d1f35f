/*
 * Room user command type with codes 1 and 2 and two payloads: a list of users and a total count
 * held as a long.
 */
package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.hy.kernel.account.User;
import com.tencent.now.app.room.framework.BaseRoomUICmd;

import java.util.List;

public class RoomUserCmd extends BaseRoomUICmd {

    public static final int ON_USER_COUNT_CHANGE = 1;
    public static final int ON_VIP_USER_CHANGE = 2;

    /**
     * User list; it is null unless the sender sets it.
     */
    public List<User> rankList;
    public long allUserCount;
}
