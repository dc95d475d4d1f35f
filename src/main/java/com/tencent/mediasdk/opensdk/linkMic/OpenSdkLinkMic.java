/*
 * Runs one link-mic session of a kind fixed at creation, driving AVRoomManager, the
 * requested-video list, the camera capture and the beauty render, and reporting progress through
 * the caller's callback. start() and stop() are idempotent and branch on the kind, and the two
 * callbacks held as fields react to room and camera events. For AUDIENCE, start() asks the room
 * for a role and mRoleCallback starts sending once the role is granted. mCaptureListener forwards
 * camera frames to the video sender only while mRunning is set and mPaused is clear. mCapturing
 * makes startCapture/stopCapture safe to call more than once, so previewing before linking does
 * not open the camera twice.
 */
package com.tencent.mediasdk.opensdk.linkMic;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.cyvalix.collector.RequestVideoListManager;
import com.tencent.component.core.log.LogUtil;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.interfaces.ICameraCapture;
import com.tencent.mediasdk.interfaces.IStreamPacket;
import com.tencent.mediasdk.opensdk.AVRoomManager;
import com.tencent.mediasdk.opensdk.OpenSdkMediaManager;
import com.tencent.mediasdk.opensdk.videoBeauty.OpenSdkBeautyRender;

/**
 * A link-mic session in the OpenSDK room (AVRoomManager). AUDIENCE: a viewer takes the link role
 * with the upload sig and sends its camera (or only its voice when a bitmap stands for the video).
 * ANCHOR_RECV: the anchor receives one guest's stream (the guest's uin is the channel id).
 * ANCHOR_LINK: the anchor links its room with another anchor's room.
 */
public class OpenSdkLinkMic extends BaseLinkMic {
    private static final String TAG = "MediaSdk|OpenSdkLinkMic";
    public static final int AUDIENCE = 0;
    public static final int ANCHOR_RECV = 1;
    public static final int ANCHOR_LINK = 2;

    private final int mKind;
    private final ILinkMicEventCallback mCallback;
    /**
     * Upload sig for AUDIENCE, room sig for ANCHOR_RECV, null for ANCHOR_LINK, which uses
     * mToRoomSig instead.
     */
    private final byte[] mSig;
    private final Bitmap mBitmap;
    /**
     * Guest uin for ANCHOR_RECV, the other anchor's uin for ANCHOR_LINK, null for AUDIENCE.
     */
    private final String mRemoteUin;
    private final long mToRoomId;
    private final String mToRoomSig;

    private Rect mDrawRect;
    private boolean mViewVisible;
    private boolean mRunning;
    private boolean mPaused;
    private boolean mCapturing;
    /**
     * Set by startCapture and cleared by the first sent frame, so event 4 fires once per capture
     * run.
     */
    private boolean mFirstFrame;

    private OpenSdkLinkMic(int kind, ILinkMicEventCallback callback, byte[] sig, Bitmap bitmap,
                           String remoteUin, long toRoomId, String toRoomSig) {
        mKind = kind;
        mCallback = callback;
        mSig = sig;
        mBitmap = bitmap;
        mRemoteUin = remoteUin;
        mToRoomId = toRoomId;
        mToRoomSig = toRoomSig;
    }

    /**
     * Unlike anchorRecv, this does not start the session; a caller must call start() or
     * startPreview().
     */
    static OpenSdkLinkMic audience(Bitmap bitmap, byte[] uploadSig, ILinkMicEventCallback callback) {
        return new OpenSdkLinkMic(AUDIENCE, callback, uploadSig, bitmap, null, 0, null);
    }

    /** Requests the guest's stream at once: the anchor sees the guest as soon as it links. */
    static OpenSdkLinkMic anchorRecv(byte[] roomSig, ILinkMicEventCallback callback, String guestUin) {
        OpenSdkLinkMic link = new OpenSdkLinkMic(ANCHOR_RECV, callback, roomSig, null, guestUin, 0, null);
        link.start();
        return link;
    }

    static OpenSdkLinkMic anchorLink(long toRoomId, String toUin, String roomSig, ILinkMicEventCallback callback) {
        return new OpenSdkLinkMic(ANCHOR_LINK, callback, null, null, toUin, toRoomId, roomSig);
    }

    public int getKind() {
        return mKind;
    }

    public boolean isRunning() {
        return mRunning;
    }

    public Rect getDrawRect() {
        return mDrawRect;
    }

    public boolean isViewVisible() {
        return mViewVisible;
    }

    /**
     * The callback may be null, in which case events are dropped.
     */
    private void event(int type, int err, String info) {
        if (mCallback != null) {
            mCallback.onLinkMicEvent(type, err, info);
        }
    }

    private static String selfUin() {
        return String.valueOf(AVRoomManager.getInstance().getSelfUin());
    }

    /** Role and authority events of the room pass on; once the link role is held, sending starts. */
    private final ILinkMicEventCallback mRoleCallback = new ILinkMicEventCallback() {
        @Override
        public void onLinkMicEvent(int eventType, int errCode, String eventInfo) {
            event(eventType, errCode, eventInfo);
            // Sending begins only on a successful role change (errCode 0) and only while the
            // session is still running, so a role result that arrives after stop() starts nothing.
            if (eventType == 2 && errCode == 0 && mRunning) {
                event(7, 0, selfUin());
                // With a bitmap standing for the video no camera frame will come, so the
                // first-frame event is reported at once.
                if (mBitmap != null) {
                    event(4, 0, selfUin());
                } else {
                    startCapture();
                }
            }
        }
    };

    private final IStreamPacket mCaptureListener = new IStreamPacket() {
        @Override
        public boolean onDataArrived(IAVFrame frame) {
            // Frames from a preview before linking, or while paused, are not sent; returning false
            // tells the capture the frame was not taken.
            if (!mRunning || mPaused) {
                return false;
            }
            OpenSdkMediaManager.getInstance().getVideoSender().inputStream(frame);
            if (mFirstFrame) {
                mFirstFrame = false;
                event(4, 0, selfUin());
            }
            return true;
        }
    };

    private void startCapture() {
        // startPreview and the role callback both call this, so a second call while the camera
        // runs does nothing and the first-frame flag is not reset.
        if (mCapturing) {
            return;
        }
        mCapturing = true;
        mFirstFrame = true;
        ICameraCapture capture = AVMediaFoundation.instance(1).getDeviceMgr().getCapture();
        // No player creates the capture for a viewer (only RecordPlayer does, for an anchor), so
        // the link fills its preview parameters here; the view is not used.
        capture.create(null);
        capture.setOnCaptureListener(mCaptureListener);
        capture.start(new ICameraCapture.CaptureCallback() {
            @Override
            public void onComplete(int cameraId, int result) {
                event(3, result, String.valueOf(cameraId));
            }
        });
    }

    private void stopCapture() {
        if (!mCapturing) {
            return;
        }
        mCapturing = false;
        ICameraCapture capture = AVMediaFoundation.instance(1).getDeviceMgr().getCapture();
        // The listener is cleared before stopping so no late frame reaches the video sender.
        capture.setOnCaptureListener(null);
        capture.stop(null);
    }

    @Override
    public void start() {
        // anchorRecv already calls start(), so a second start() from a caller is ignored here.
        if (mRunning) {
            return;
        }
        mRunning = true;
        AVRoomManager room = AVRoomManager.getInstance();
        LogUtil.i(TAG, "start kind=" + mKind + " remote=" + mRemoteUin);
        switch (mKind) {
            case AUDIENCE:
                // The role name depends on whether a bitmap was given: "voicelianmai" with one,
                // "lianmai" without; the answer comes back through mRoleCallback.
                room.changeAuthAndRole(mSig, mBitmap != null ? "voicelianmai" : "lianmai", mRoleCallback);
                break;
            case ANCHOR_RECV:
                room.setLinkMicStatus(true);
                // The guest's uin is added to the requested video views so the room pulls its
                // stream; stop() removes it again.
                RequestVideoListManager.getInstance().addBizVideoView(new String[]{mRemoteUin});
                event(7, 0, mRemoteUin);
                break;
            // Covers ANCHOR_LINK.
            default:
                room.changeRole("linkroomanchor");
                room.startLinkMicToRoom(mToRoomId, mRemoteUin, mToRoomSig, mCallback);
                RequestVideoListManager.getInstance().addBizVideoView(new String[]{mRemoteUin});
                event(7, 0, mRemoteUin);
                break;
        }
    }

    @Override
    public void stop() {
        // A session that never started may still have its camera on from startPreview, so capture
        // is stopped anyway.
        if (!mRunning) {
            stopCapture();
            return;
        }
        mRunning = false;
        AVRoomManager room = AVRoomManager.getInstance();
        LogUtil.i(TAG, "stop kind=" + mKind + " remote=" + mRemoteUin);
        switch (mKind) {
            case AUDIENCE:
                // Undoes start() for a viewer: camera off, then role and link status reset, then
                // event 8 with its own uin.
                stopCapture();
                room.ResetAuthAndRole();
                room.setLinkMicStatus(false);
                event(8, 0, selfUin());
                break;
            case ANCHOR_RECV:
                RequestVideoListManager.getInstance().removeBizVideoView(new String[]{mRemoteUin});
                room.setLinkMicStatus(false);
                event(8, 0, mRemoteUin);
                break;
            default:
                RequestVideoListManager.getInstance().removeBizVideoView(new String[]{mRemoteUin});
                room.stopLinkMicToRoom(mCallback);
                event(8, 0, mRemoteUin);
                break;
        }
    }

    /** The viewer's camera runs before the link starts (its frames are sent once linked). */
    @Override
    public void startPreview() {
        if (mKind == AUDIENCE && mBitmap == null) {
            startCapture();
        }
    }

    @Override
    public void pauseLinkMicStream(boolean pause) {
        // Read by mCaptureListener on each frame; true drops frames without stopping the camera.
        mPaused = pause;
    }

    @Override
    public void resumeLinkMicStream() {
        mPaused = false;
    }

    @Override
    public void reconnectStream() {
        AVRoomManager.getInstance().switchRoom();
    }

    @Override
    public void switchCamera() {
        // Only a running capture is switched; a call before capture starts is ignored.
        if (mCapturing) {
            AVMediaFoundation.instance(1).getDeviceMgr().getCapture().switchCamera(null);
        }
    }

    @Override
    public void setBeauty(int value) {
        // The values are also kept in AVMediaFoundation's static fields, so they are shared beyond
        // this session.
        AVMediaFoundation.mBeautyValue = value;
        OpenSdkBeautyRender.instance().setBeautyFace(value);
    }

    @Override
    public void setWhiten(int value) {
        AVMediaFoundation.mClearValue = value;
        OpenSdkBeautyRender.instance().setClearFace(value);
    }

    @Override
    public void setLinkMicDrawRect(Rect rect) {
        mDrawRect = rect;
    }

    @Override
    public void setLinkMicViewVisibility(boolean visible) {
        mViewVisible = visible;
    }

    @Override
    public void setLinkMicViewVisibility(String uin, boolean visible) {
        // A viewer matches its own uin, the other kinds match the remote uin; String.valueOf turns
        // a null remote uin into "null" instead of throwing, and a null argument never matches.
        if (mKind == AUDIENCE ? selfUin().equals(uin) : String.valueOf(mRemoteUin).equals(uin)) {
            mViewVisible = visible;
        }
    }

    @Override
    public void ChangeBeautyMode(int mode) {
        OpenSdkBeautyRender.instance().ChangeBeautyMode(mode);
    }

    @Override
    public void setupCosmeticsLevel(int type, int value) {
        OpenSdkBeautyRender.instance().setupCosmeticsLevel(type, value);
    }

    @Override
    public boolean IsSupportPtuBeautyRender() {
        return OpenSdkBeautyRender.instance().IsSupportPtuBeautyRender();
    }

    @Override
    public boolean IsUsePtuBeautyRender() {
        return OpenSdkBeautyRender.instance().IsUsePtuBeautyRender();
    }
}
