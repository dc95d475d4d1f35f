package com.tencent.mediasdk.opensdk.linkMic;

import android.graphics.Rect;

/**
 * One link-mic session: a guest's stream shown in a rectangle over the room's video, or this
 * device's stream sent to the room. Events: 1 authority changed, 2 role changed, 3 capture
 * started, 4 first frame, 5 player touched, 7 link started, 8 link stopped.
 */
public abstract class BaseLinkMic {

    public interface ILinkMicEventCallback {
        void onLinkMicEvent(int eventType, int errCode, String eventInfo);
    }

    public abstract void start();

    public abstract void stop();

    public abstract void startPreview();

    public abstract void pauseLinkMicStream(boolean pause);

    public abstract void resumeLinkMicStream();

    public abstract void reconnectStream();

    public abstract void switchCamera();

    public abstract void setBeauty(int value);

    public abstract void setWhiten(int value);

    public abstract void setLinkMicDrawRect(Rect rect);

    public abstract void setLinkMicViewVisibility(boolean visible);

    /** Shows or hides the view of one member (uin as text) of the link. */
    public abstract void setLinkMicViewVisibility(String uin, boolean visible);

    /** 0 the SDK's beauty, 1 the PTU beauty. */
    public abstract void ChangeBeautyMode(int mode);

    public abstract void setupCosmeticsLevel(int type, int value);

    public abstract boolean IsSupportPtuBeautyRender();

    public abstract boolean IsUsePtuBeautyRender();
}
