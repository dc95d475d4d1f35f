/*
 * Reads and builds an identity bitmask in which ADMIN_FLAG (1) and ANCHOR_FLAG (16) are
 * independent bits. The has* checks read the current user's flag from the ODRoom singleton on
 * every call, so they always reflect its latest value. getIdentityFlag composes such a mask from
 * two booleans.
 */
package com.tencent.now.od.logic.kernel.roommgr.stage;

import com.tencent.now.od.logic.kernel.roommgr.ODRoom;

public class IdentityHelper {
    public static final int ADMIN_FLAG = 1;
    public static final int ANCHOR_FLAG = 16;

    public static boolean hasAnchorIdentity() {
        boolean hasAnchorIdentity;
        if ((ODRoom.getIODRoom().getSelfIdentityFlag() & 16) > 0) {
            hasAnchorIdentity = true;
        } else {
            hasAnchorIdentity = false;
        }
        return hasAnchorIdentity;
    }

    public static boolean hasAdminIdentity() {
        boolean hasAdminIdentity;
        if ((ODRoom.getIODRoom().getSelfIdentityFlag() & 1) > 0) {
            hasAdminIdentity = true;
        } else {
            hasAdminIdentity = false;
        }
        return hasAdminIdentity;
    }

    public static boolean hasNoneIdentity() {
        boolean hasNoneIdentity;
        if (ODRoom.getIODRoom().getSelfIdentityFlag() == 0) {
            hasNoneIdentity = true;
        } else {
            hasNoneIdentity = false;
        }
        return hasNoneIdentity;
    }

    public static int getIdentityFlag(boolean isAnchor, boolean isAdmin) {
        int flag = isAdmin ? 1 : 0;
        if (isAnchor) {
            // flag is only 0 or 1 here, so XOR acts as OR: anchor plus admin gives 17, anchor
            // alone gives 16.
            return flag ^ 16;
        }
        return flag;
    }
}
