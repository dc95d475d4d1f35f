/*
 * Wraps the room's user bar view: init looks it up and initializes it, the plugin attaches a
 * notifier, and later calls forward visibility and anchor changes to it; unInit detaches the
 * notifier before the bar is torn down.
 */
package com.tencent.now.app.room.bizplugin.roomuserplugin;

import android.content.Context;

import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.widget.RoomUsersBar;
import com.tencent.room.R;

public class RoomUserLogic extends BaseRoomLogic {
    private RoomUsersBar mRoomUserBar;

    protected void setLogicNotifer(RoomUsersBar.OnRoomUsersBarNotifer notifer) {
        if (mRoomUserBar != null) {
            mRoomUserBar.setNotifer(notifer);
        }
    }

    public void init(Context cxt, RoomContext roomContext) {
        // Without both contexts, init returns before the bar is looked up, so the field stays null
        // and every other method here does nothing.
        if (roomContext == null || roomContext.mRoomContextNew == null) {
            return;
        }

        super.init(cxt, roomContext);

        mRoomUserBar = (RoomUsersBar) getViewById(R.id.users_bar);
        mRoomUserBar.init(mRoomContext);
    }

    public void unInit() {
        if (mRoomUserBar != null) {
            mRoomUserBar.setNotifer(null);
            mRoomUserBar.unInit();
        }
        super.unInit();
    }

    public void setmRoomUserBarVisible(int visibility) {
        if (mRoomUserBar != null) {
            mRoomUserBar.setVisibility(visibility);
        }
    }

    public void updateAnchorUin(long uin) {
        if (mRoomUserBar != null) {
            mRoomUserBar.updateAnchorUin(uin);
        }
    }
}
