package com.tencent.mediasdk.opensdk.linkMic;

import android.graphics.Bitmap;

import com.tencent.mediasdk.interfaces.ILinkMicManager;

/**
 * Link mic of the OpenSDK room: each Create call stops the current session and makes the new one
 * current.
 */
public class OpenSdkLinkMicManager implements ILinkMicManager {
    private static OpenSdkLinkMicManager sInstance;

    private BaseLinkMic mCurrLinkMic;

    public static synchronized OpenSdkLinkMicManager getInstance() {
        if (sInstance == null) {
            sInstance = new OpenSdkLinkMicManager();
        }
        return sInstance;
    }

    @Override
    public synchronized BaseLinkMic getCurrLinkMic() {
        return mCurrLinkMic;
    }

    private synchronized BaseLinkMic replace(BaseLinkMic link) {
        if (mCurrLinkMic != null) {
            mCurrLinkMic.stop();
        }
        mCurrLinkMic = link;
        return link;
    }

    @Override
    public BaseLinkMic CreateAudienceLinkMic(Bitmap bitmap, byte[] uploadSig, BaseLinkMic.ILinkMicEventCallback callback) {
        return replace(OpenSdkLinkMic.audience(bitmap, uploadSig, callback));
    }

    @Override
    public BaseLinkMic CreateAnchorRecvLinkMic(byte[] roomSig, BaseLinkMic.ILinkMicEventCallback callback, String channelId) {
        // The old session is stopped before the new one requests its guest: asking again for the
        // same guest must not end with the old session cancelling the new request.
        replace(null);
        return replace(OpenSdkLinkMic.anchorRecv(roomSig, callback, channelId));
    }

    @Override
    public BaseLinkMic CreateAnchorLinkMic(long toRoomId, String toUin, String roomSig, BaseLinkMic.ILinkMicEventCallback callback) {
        return replace(OpenSdkLinkMic.anchorLink(toRoomId, toUin, roomSig, callback));
    }
}
