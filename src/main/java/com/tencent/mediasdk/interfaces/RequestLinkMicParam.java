package com.tencent.mediasdk.interfaces;

/** The room and anchor an anchor links with. */
public class RequestLinkMicParam extends IParam {
    public final long mToRoomId;
    public final String mToUin;
    public final String mRoomSig;

    public RequestLinkMicParam(long toRoomId, String toUin, String roomSig) {
        mToRoomId = toRoomId;
        mToUin = toUin;
        mRoomSig = roomSig;
    }
}
