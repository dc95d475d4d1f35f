/*
 * Static entry points into the kernel. User lookups go through the UserManager singleton and the
 * current room comes from ODRoom's static accessor, so callers need no instances.
 */
package com.tencent.now.od.logic.kernel;

import com.tencent.now.od.logic.kernel.roommgr.IODRoom;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.logic.kernel.usermgr.IODUserMgr;
import com.tencent.now.od.logic.kernel.usermgr.UserManager;

public class ODKernel {

    public static IODUserMgr getUserMgr() {
        return UserManager.getInstance();
    }

    public static IODUser getUser(long userId) {
        return getUserMgr().queryUser(userId, true);
    }

    /**
     * The queryUser result is dereferenced directly to read the name.
     */
    public static String getUserName(long userId) {
        return getUserMgr().queryUser(userId, true).getName();
    }

    public static IODUser getSelf() {
        return getUserMgr().getSelf();
    }

    public static IODRoom getCurrentRoom() {
        return ODRoom.getIODRoom();
    }

    public static boolean isSelfWaitingVip(int auth) {
        return false;
    }
}
