/*
 * Extends the waiting user count controller so that each waiting-list change, after the base
 * refresh, also writes the waiting count for type 2 into the female view and for type 1 into the
 * male view. A view that is absent is skipped.
 */
package com.tencent.now.od.ui.controller;

import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.logic.game.datingprocess.IODWaitingList;
import com.tencent.now.od.ui.widget.ManagerWaitingUserCountView;

public class ODMananagerWaitingUserCountController extends ODWaitingUserCountViewController
{


    public ODMananagerWaitingUserCountController(IODWaitingList waitingList, ManagerWaitingUserCountView waitingUserCountView, RoomContext roomContext)
    {
        super(waitingList, waitingUserCountView, roomContext);
    }

    @Override
    protected void onWaitingListChange()
    {
        // The base refresh runs first; the split counts are written after it.
        super.onWaitingListChange();

        // The cast holds because the constructor accepts only a ManagerWaitingUserCountView and
        // passes it to super.
        ManagerWaitingUserCountView waitingUserCountView = (ManagerWaitingUserCountView) mWaitingCountView;
        if (waitingUserCountView.getFemaleCountView() != null) {
            waitingUserCountView.getFemaleCountView().setText(String.valueOf(mWaitingList.getWaitingCount(2)));
        }
        if (waitingUserCountView.getMaleCountView() != null) {
            waitingUserCountView.getMaleCountView().setText(String.valueOf(mWaitingList.getWaitingCount(1)));
        }
    }

}
