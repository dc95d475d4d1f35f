package com.tencent.now.app.videoroom.logic;

import com.tencent.hy.module.room.GiftBroadcastEvent;
import com.tencent.now.app.AppRuntime;

import java.util.LinkedList;

/**
 * The gifts waiting for their animation. Gifts the viewer sent play before everybody else's;
 * within each group the order of arrival is kept.
 */
public class GiftQueue {

    private final LinkedList<GiftBroadcastEvent> mSelfGifts = new LinkedList<>();
    private final LinkedList<GiftBroadcastEvent> mOtherGifts = new LinkedList<>();

    public synchronized boolean offer(GiftBroadcastEvent event) {
        if (event == null) {
            return false;
        }
        if (isSelf(event)) {
            mSelfGifts.offer(event);
        } else {
            mOtherGifts.offer(event);
        }
        return true;
    }

    public synchronized GiftBroadcastEvent poll() {
        GiftBroadcastEvent event = mSelfGifts.poll();
        return event != null ? event : mOtherGifts.poll();
    }

    public synchronized GiftBroadcastEvent peek() {
        GiftBroadcastEvent event = mSelfGifts.peek();
        return event != null ? event : mOtherGifts.peek();
    }

    public synchronized int size() {
        return mSelfGifts.size() + mOtherGifts.size();
    }

    /**
     * @return how many of the waiting gifts the viewer sent.
     */
    public synchronized int selfSize() {
        return mSelfGifts.size();
    }

    private static boolean isSelf(GiftBroadcastEvent event) {
        return AppRuntime.getAccount() != null && event.uin == AppRuntime.getAccount().getUid();
    }
}
