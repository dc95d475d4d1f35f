/*
 * Pairs a gift broadcast event, created fresh in the constructor so it is non-null on a new
 * instance, with a precomputed remaining balance.
 */
package com.tencent.hy.module.room;

public class SelfGiftBroadcastEvent {
    public SelfGiftBroadcastEvent() {
        mGiftBroadcastEvent = new GiftBroadcastEvent();
    }

    public GiftBroadcastEvent mGiftBroadcastEvent;
    public long preCalcLeftBalance;

    @Override
    public String toString() {
        return "SelfGiftBroadcastEvent{" + "mGiftBroadcastEvent=" + mGiftBroadcastEvent + ", preCalcLeftBalance="
                + preCalcLeftBalance + '}';
    }
}
