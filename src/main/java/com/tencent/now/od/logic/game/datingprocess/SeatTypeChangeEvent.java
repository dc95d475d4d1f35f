/*
 * Tracks one user's seat type in a seat list and calls a listener whenever that type changes. init
 * stores the list, the uid and the listener, registers an observer that reruns the check on every
 * seat-list update, and runs one check at once. A user found in no seat counts as TYPE_NORMAL.
 * uinit removes the observer and needs init to have run first.
 */
package com.tencent.now.od.logic.game.datingprocess;

import com.tencent.now.od.logic.game.basegame.IVipSeat;
import com.tencent.now.od.logic.game.basegame.IVipSeatList;

/**
 * 自己的座位是否发生了变化
 */
public class SeatTypeChangeEvent {
    public static final int TYPE_NORMAL = 0;

    private IVipSeatList datingList;
    private SeatTypeChangeListener listener;
    private IVipSeatList.IVipListObserver datingListObserver;
    // 当前的seatType
    private int seatType = -1;
    //自己的uid
    private long uid;

    public void init(IVipSeatList datingList, long uid, SeatTypeChangeListener listener) {
        this.datingList = datingList;
        this.listener = listener;
        this.uid = uid;

        datingListObserver = new IVipSeatList.IVipListObserver() {
            @Override
            public void onVipSeatListUpdate() {
                checkSeatTypeChange();
            }

            @Override
            public void onGameStageChange(int oldStage, int newStage) {
            }
        };
        // The manager holds the observer by weak reference, as its method name says, so this field
        // is what keeps the observer alive.
        datingList.getObManager().addObserverHoldByWeakReference(datingListObserver);

        checkSeatTypeChange();
    }

    public void uinit() {
        datingList.getObManager().removeObserverHoldByWeakReference(datingListObserver);
    }

    private void checkSeatTypeChange() {
        // The first seat whose user id matches wins; if no seat matches, the type falls back to
        // TYPE_NORMAL.
        for (IVipSeat seat : datingList.getBaseVipSeatList()) {
            if (seat.getUserId() == uid) {
                changeSeatType(seatType, seat.getSeatType());
                return;
            }
        }
        changeSeatType(seatType, SeatTypeChangeEvent.TYPE_NORMAL);
    }

    private void changeSeatType(int oldType, int newSeatType) {
        // The listener is called only on a real change, and seatType is already updated when the
        // callback runs.
        if (oldType != newSeatType) {
            this.seatType = newSeatType;
            listener.onSeatTypeChange(oldType, newSeatType);
        }
    }

    /**
     * The tracked uid changes without a recheck; the next list update uses the new value.
     */
    public void setUid(long uid) {
        this.uid = uid;
    }
}
