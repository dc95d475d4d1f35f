package com.tencent.now.app.videoroom.logic;

import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.module.roomlist.FreeGiftEvent;
import com.tencent.now.app.room.helper.GiftDataProxy;
import com.tencent.now.app.videoroom.widget.HeartAniView;

/**
 * Free flowers a viewer may give instead of a heart, through the room's gift data. The server says
 * whether one is due (the free-gift query answers result 0); giving it uses it up, and the server
 * is asked again once the gift is through. The anchor's own room gives none.
 */
public class GiveFlowerAdapter {
    private RoomContext mRoomContext;
    private GiftDataProxy mGiftDataProxy;
    private boolean mFlowerDue;
    private boolean mActive;

    private final Subscriber<FreeGiftEvent> mFreeGiftSubscriber = new Subscriber<FreeGiftEvent>() {
        @Override
        public void onEvent(FreeGiftEvent event) {
            if (!mActive) {
                return;
            }
            if (event.type == 0) {
                mFlowerDue = event.result == 0;
            } else {
                query();
            }
        }
    };

    public void init(boolean isSelfLive, HeartAniView view, RoomContext roomContext) {
        mRoomContext = roomContext;
        mActive = !isSelfLive;
        if (mActive) {
            NotificationCenter.defaultCenter().subscriber(FreeGiftEvent.class, mFreeGiftSubscriber);
            query();
        }
    }

    public void setGiftDataProxy(GiftDataProxy proxy) {
        mGiftDataProxy = proxy;
        query();
    }

    public void unInit() {
        NotificationCenter.defaultCenter().unsubscribe(FreeGiftEvent.class, mFreeGiftSubscriber);
        mActive = false;
        mFlowerDue = false;
        mRoomContext = null;
        mGiftDataProxy = null;
    }

    /** Gives the due flower to the anchor; false when none is due, so the caller gives a heart. */
    public boolean sendFreeGift(long anchorUin) {
        if (!mActive || !mFlowerDue || mGiftDataProxy == null || mRoomContext == null) {
            return false;
        }
        mFlowerDue = false;
        // GiftService.presentFreeGift takes the anchor, the main and the sub room, and the count.
        return mGiftDataProxy.presentFreeGift(anchorUin, mRoomContext.getMainRoomId(),
                mRoomContext.getSubRoomId(), 1);
    }

    private void query() {
        if (mActive && mGiftDataProxy != null && mRoomContext != null) {
            mGiftDataProxy.queryFreeGifts(mRoomContext.getAnchorUin(), mRoomContext.getSubRoomId());
        }
    }
}
