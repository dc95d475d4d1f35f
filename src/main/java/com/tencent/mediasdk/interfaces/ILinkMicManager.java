package com.tencent.mediasdk.interfaces;

import android.graphics.Bitmap;

import com.tencent.mediasdk.opensdk.linkMic.BaseLinkMic;

/** Creates the link-mic session of a room; one is current at a time, and Create returns it. */
public interface ILinkMicManager {
    BaseLinkMic getCurrLinkMic();

    /** A viewer sends its camera (or the bitmap, when given) to the room it watches. */
    BaseLinkMic CreateAudienceLinkMic(Bitmap bitmap, byte[] uploadSig, BaseLinkMic.ILinkMicEventCallback callback);

    /** The anchor receives a guest's stream on channelId. */
    BaseLinkMic CreateAnchorRecvLinkMic(byte[] roomSig, BaseLinkMic.ILinkMicEventCallback callback, String channelId);

    /** The anchor links with another anchor's room. */
    BaseLinkMic CreateAnchorLinkMic(long toRoomId, String toUin, String roomSig, BaseLinkMic.ILinkMicEventCallback callback);
}
