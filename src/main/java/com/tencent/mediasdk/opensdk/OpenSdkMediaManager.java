/*
 * Serves one shared object as the receiver, device and sender manager at once, and each device,
 * receiver and sender getter returns a fixed member created with it. Most members forward to
 * AVRoomManager or to the current AV context from AVContextModel. Every call that needs the
 * context checks it for null first, so calls made before the context starts or after it is
 * destroyed do nothing or report zero. The video sender drives the room: start registers it as a
 * room listener and enters the room, and roomEnter turns on external capture; only after that are
 * camera frames passed to the SDK. Stop unregisters the sender, turns capture off if it was on,
 * and exits the room.
 */
package com.tencent.mediasdk.opensdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvalix.collector.VideoReceiveWrapper;
import com.tencent.av.opengl.ui.GLRootView;
import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVQualityStats;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.component.core.log.LogUtil;
import com.tencent.mediasdk.interfaces.CommonParam;
import com.tencent.mediasdk.interfaces.IAVCoreEventCallback;
import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.interfaces.IAudioReceiver;
import com.tencent.mediasdk.interfaces.IAudioSender;
import com.tencent.mediasdk.interfaces.ICameraCapture;
import com.tencent.mediasdk.interfaces.IDeviceManager;
import com.tencent.mediasdk.interfaces.IMicrophone;
import com.tencent.mediasdk.interfaces.IParam;
import com.tencent.mediasdk.interfaces.IReceiverManager;
import com.tencent.mediasdk.interfaces.IRender;
import com.tencent.mediasdk.interfaces.ISenderManager;
import com.tencent.mediasdk.interfaces.ISpeaker;
import com.tencent.mediasdk.interfaces.IStreamPacket;
import com.tencent.mediasdk.interfaces.IVideoReceiver;
import com.tencent.mediasdk.interfaces.IVideoSender;
import com.tencent.mediasdk.interfaces.Room;
import com.tencent.mediasdk.opensdk.videoRender.VideoViewHelper;

/**
 * The OpenSDK room (SDK type 1) as a media SDK: receivers, devices and senders over AVRoomManager
 * and the AV context. The room's video reaches the receive listener through AVRoomManager; the SDK
 * plays the room's audio and captures the microphone itself; sent video goes in as external
 * capture frames.
 */
public class OpenSdkMediaManager implements IReceiverManager, IDeviceManager, ISenderManager {
    private static final String TAG = "MediaSdk|OpenSdkMediaManager";
    /**
     * Created lazily on the first getInstance; because getInstance is synchronized, two threads
     * racing on first use still get the same object.
     */
    private static OpenSdkMediaManager sInstance;

    /**
     * All eight members are final and created once with the manager, so callers may keep what the
     * getters return.
     */
    private final IVideoReceiver mVideoReceiver = new VideoReceiveWrapper();
    private final IAudioReceiver mAudioReceiver = new AudioReceiver();
    private final IRender mRender = new Render();
    private final ISpeaker mSpeaker = new Speaker();
    private final IMicrophone mMicrophone = new Microphone();
    private final ICameraCapture mCapture = new VideoCapture();
    private final VideoSender mVideoSender = new VideoSender();
    private final IAudioSender mAudioSender = new AudioSender();

    public static synchronized OpenSdkMediaManager getInstance() {
        if (sInstance == null) {
            sInstance = new OpenSdkMediaManager();
        }
        return sInstance;
    }

    /**
     * Read on every call rather than cached, because AVContextModel can destroy the context and
     * create a new one; the result may be null.
     */
    private static AVContext context() {
        return AVContextModel.getInstance().getAVContext();
    }

    @Override
    public IVideoReceiver getVideoReceiver() {
        return mVideoReceiver;
    }

    @Override
    public IAudioReceiver getAudioReceiver() {
        return mAudioReceiver;
    }

    @Override
    public void stop() {
        // Only the receivers are stopped; the render, capture and senders are not touched.
        mVideoReceiver.stop();
        mAudioReceiver.stop();
    }

    /** The room's role, authority and network as the SDK reports them; empty outside a room. */
    @Override
    public String getQualityTips() {
        AVContext ctx = context();
        return ctx == null || ctx.getRoom() == null ? "" : ctx.getRoom().getQualityParam();
    }

    @Override
    public IRender getRender() {
        return mRender;
    }

    /** The OpenSDK room shows no 360 degree streams: the plain render draws them. */
    @Override
    public IRender getRender360() {
        return mRender;
    }

    @Override
    public ISpeaker getSpeaker() {
        return mSpeaker;
    }

    @Override
    public ICameraCapture getCapture() {
        return mCapture;
    }

    @Override
    public IMicrophone getMicrophone() {
        return mMicrophone;
    }

    @Override
    public IVideoSender getVideoSender() {
        return mVideoSender;
    }

    @Override
    public IAudioSender getAudioSender() {
        return mAudioSender;
    }

    /** Capture and send rates from the room's quality stats, scaled as the heartbeat reports them. */
    @Override
    public SenderQualityParam getQualityParam() {
        SenderQualityParam param = new SenderQualityParam();
        AVContext ctx = context();
        // Without a context or room, every field keeps its default: zero rates and an empty
        // interface_ip.
        if (ctx == null || ctx.getRoom() == null) {
            return param;
        }
        AVQualityStats stats = ctx.getRoom().getAVQualityStats();
        param.audio_cap_fps = stats.audioCaptureSampleRate;
        // audioSendBR is multiplied by 1000, e.g. 32 becomes 32000, while the frame rates below
        // are divided by 10. For example, captureFps 150 gives 15, and integer division drops the
        // remainder, so 159 also gives 15.
        param.audio_send_fps = stats.audioSendBR * 1000;
        param.video_cap_fps = stats.captureFps / 10;
        // Only the first encoder entry is read; with no entries video_send_fps stays 0.
        if (stats.videoEncodeInfo.size() > 0) {
            param.video_send_fps = stats.videoEncodeInfo.get(0).encFPS / 10;
        }
        param.interface_ip = stats.interfaceIp;
        // Integer division by 100 truncates, e.g. 2550 gives 25 and 99 gives 0.
        param.lost_rate = stats.wLossRateSend / 100;
        param.wExeCpuRate = stats.wExeCpuRate;
        param.wSysCpuRate = stats.wSysCpuRate;
        return param;
    }

    /** The SDK plays the room's audio itself: receiving it is the speaker of the room. */
    private static class AudioReceiver implements IAudioReceiver {
        /**
         * The parameters and callback are ignored; the room manager starts the room's audio and
         * nothing is reported through cb.
         */
        @Override
        public void start(IParam param, IAVCoreEventCallback cb) {
            AVRoomManager.getInstance().startAudio();
        }

        @Override
        public void stop() {
            AVRoomManager.getInstance().stopAudio();
        }

        @Override
        public void resume(IParam param, IAVCoreEventCallback cb) {
            // Resume and pause are the same calls as start and stop, since this receiver keeps no
            // state of its own to restore.
            start(param, cb);
        }

        @Override
        public void pause() {
            stop();
        }

        /**
         * The listener is ignored, so onDataArrived is never called from this receiver.
         */
        @Override
        public void setOnReceiveListener(IStreamPacket listener) {
        }

        @Override
        public void reselectStreamServer(String server) {
        }
    }

    private static class Speaker implements ISpeaker {
        @Override
        public void start() {
            // This is the same call as AudioReceiver.start, so starting either one starts the
            // room's audio for both, and stopping either one stops it.
            AVRoomManager.getInstance().startAudio();
        }

        @Override
        public void stop() {
            AVRoomManager.getInstance().stopAudio();
        }

        /** The SDK plays what it receives; frames handed in are not played again. */
        @Override
        public int play(IAVFrame frame) {
            return 0;
        }

        @Override
        public boolean isRunning() {
            AVContext ctx = context();
            // Speaker state 1 counts as running; any other state, or no context, counts as
            // stopped.
            return ctx != null && ctx.getAudioCtrl().getSpeakerState() == 1;
        }

        @Override
        public void setSpeakerListener(IStreamPacket listener) {
        }

        @Override
        public long getCurrLrcTimeStamp(String id) {
            return AVRoomManager.getInstance().getCurrAudioTS(id);
        }

        @Override
        public long getVolume() {
            // Volume is not tracked: getVolume reports 0 and setVolume has no effect.
            return 0;
        }

        @Override
        public void setVolume(long volume) {
        }

        @Override
        public long getDynamicVolume(long id) {
            AVContext ctx = context();
            // The numeric id is passed as its decimal string, e.g. 42 becomes "42"; with no
            // context the result is 0.
            return ctx == null ? 0 : ctx.getAudioCtrl().getDynamicVolumeById(String.valueOf(id));
        }

        @Override
        public void onSetMusicDubLrcTime(long start, long end) {
        }
    }

    private static class Microphone implements IMicrophone {
        /**
         * Shared by start and stop. With no context the callback gets 1 at once; otherwise the SDK
         * toggles the mic, and its result maps to 0 when it is 0 and to 1 for any other code, e.g.
         * -3 becomes 1. A null callback is allowed.
         */
        private void enable(final boolean on, final CaptureCallback callback) {
            AVContext ctx = context();
            if (ctx == null) {
                if (callback != null) {
                    callback.onComplete(1);
                }
                return;
            }
            ctx.getAudioCtrl().enableMic(on, new AVAudioCtrl.EnableMicCompleteCallback() {
                @Override
                protected void onComplete(boolean enable, int result) {
                    if (callback != null) {
                        callback.onComplete(result == 0 ? 0 : 1);
                    }
                }
            });
        }

        @Override
        public void start(CaptureCallback callback) {
            enable(true, callback);
        }

        @Override
        public void stop(CaptureCallback callback) {
            enable(false, callback);
        }

        @Override
        public void setCaptureParameter(IParam param) {
        }

        @Override
        public long getVolume() {
            return 0;
        }

        @Override
        public void setVolume(long volume) {
        }

        @Override
        public long getDynamicVolume(long id) {
            // The id is ignored; the room manager's send-side volume is returned for any id.
            return AVRoomManager.getInstance().getSendDynamicVolume();
        }

        /** The SDK sends what it captures; no frames come out here. */
        @Override
        public void setOnCaptureListener(IStreamPacket listener) {
        }

        @Override
        public boolean isRunning() {
            AVContext ctx = context();
            // Mic state 1 counts as running; any other state, or no context, counts as stopped.
            return ctx != null && ctx.getAudioCtrl().getMicState() == 1;
        }

        @Override
        public int getMicCapType() {
            // Always 0, and nothing in this class calls swicthCapType on the callback.
            return 0;
        }
    }

    /**
     * Sends camera frames into the room: start enters the room as its anchor with the sender
     * parameters and turns external capture on once in; frames go to the SDK while it is on.
     */
    static class VideoSender implements IVideoSender, AVRoomManager.IAVRoomListener {
        /**
         * Set once external capture has been turned on after a room entry; cleared only by stop.
         */
        private boolean mSending;
        /**
         * Set by pause and cleared by resume and stop; inputStream drops frames while it is set.
         */
        private boolean mPaused;
        /**
         * The parameters of the last start; non-null means start ran since the last stop, so stop
         * knows to exit the room.
         */
        private IParam mParam;

        @Override
        public void start(IParam param, IAVCoreEventCallback cb) {
            mParam = param;
            // The cast requires a CommonParam.SenderParameter; any other IParam throws
            // ClassCastException before the room manager is called.
            CommonParam.SenderParameter p = (CommonParam.SenderParameter) param;
            LogUtil.i(TAG, "VideoSender start room=" + p.roomId + " roles=" + p.currentRoles);
            AVRoomManager manager = AVRoomManager.getInstance();
            // Registered before entering so that the room's roomEnter notification reaches this
            // sender.
            manager.registerRoomListener(this);
            // p.roomId fills two arguments, the eighth argument is true, and a null currentRoles
            // is sent as an empty string.
            manager.setRoomInfo(p.uin, p.anchoruin, p.roomId, p.roomId, p.roomSig, p.freeflowSig,
                    p.isFreeFlow, true, p.currentRoles == null ? "" : p.currentRoles, cb);
            manager.enterRoom();
        }

        @Override
        public void roomEnter() {
            AVContext ctx = context();
            // Runs on each room entry. mSending makes external capture enable only once per start
            // and stop cycle, and nothing happens if the context is gone.
            if (ctx != null && !mSending) {
                mSending = true;
                ctx.getVideoCtrl().enableExternalCapture(true, false, new AVVideoCtrl.EnableExternalCaptureCompleteCallback());
            }
        }

        @Override
        public void stop() {
            AVRoomManager manager = AVRoomManager.getInstance();
            // Unregistered first so that a late roomEnter cannot turn capture back on after the
            // flags are reset below.
            manager.unRegisterRoomListener(this);
            AVContext ctx = context();
            // Capture is turned off only if roomEnter turned it on.
            if (mSending && ctx != null) {
                ctx.getVideoCtrl().enableExternalCapture(false, false, new AVVideoCtrl.EnableExternalCaptureCompleteCallback());
            }
            // A stop without an earlier start leaves the room alone.
            if (mParam != null) {
                manager.exitRoom();
            }
            // Reset so the next start begins unpaused and its roomEnter can enable capture again.
            mSending = false;
            mPaused = false;
            mParam = null;
        }

        @Override
        public void pause() {
            mPaused = true;
            // Both the local flag, which drops frames in inputStream, and the room's video sending
            // are switched off; resume switches both back on.
            AVRoomManager.getInstance().enableVideoSend(false);
        }

        @Override
        public void resume(IParam param, IAVCoreEventCallback cb) {
            mPaused = false;
            AVRoomManager.getInstance().enableVideoSend(true);
            // The new param goes to the room manager but is not stored in mParam; cb is ignored.
            AVRoomManager.getInstance().resumeVideo(param);
        }

        /** A camera frame (VFrame, I420) to send; dropped while not in the room or paused. */
        @Override
        public void inputStream(IAVFrame frame) {
            AVContext ctx = context();
            // Each check drops the frame silently: no room entry yet, paused, no context, or a
            // frame that is not a VFrame.
            if (!mSending || mPaused || ctx == null || !(frame instanceof VFrame)) {
                return;
            }
            VFrame f = (VFrame) frame;
            // A VFrame without data is dropped as well.
            if (f.data == null) {
                return;
            }
            // The whole array is sent with its length as the size, and f.width fills two of the
            // arguments.
            ctx.getVideoCtrl().fillExternalCaptureFrame(f.data, f.data.length, f.width, f.width, f.height,
                    f.rotate, f.format, 1);
        }

        @Override
        public void setBitrate(int bitrate) {
        }

        @Override
        public void reselectStreamServer(Room room) {
            // The room argument, null or not, is ignored; the room manager chooses the switch
            // itself.
            AVRoomManager.getInstance().switchRoom();
        }
    }

    /** The SDK sends the microphone it captures; the audio sender only follows the room. */
    private static class AudioSender implements IAudioSender {
        /**
         * All six methods are empty, so frames handed to inputStream are dropped.
         */
        @Override
        public void start(IParam param, IAVCoreEventCallback cb) {
        }

        @Override
        public void stop() {
        }

        @Override
        public void pause() {
        }

        @Override
        public void resume(IParam param, IAVCoreEventCallback cb) {
        }

        @Override
        public void inputStream(IAVFrame frame) {
        }

        @Override
        public void reselectStreamServer(Room room) {
        }
    }

    /** Draws VFrames through the room's GL views (VideoViewHelper over a GLRootView in the parent). */
    private static class Render implements IRender {
        /**
         * mRootView and mHelper are set and cleared together; a non-null mRootView marks the
         * render as created.
         */
        private GLRootView mRootView;
        private VideoViewHelper mHelper;
        private IRenderLifeListener mLifeListener;
        /**
         * The size of the last frame passed to draw, 0 before any draw.
         */
        private int mWidth;
        private int mHeight;

        @Override
        public boolean create(View parentView) {
            // A second create while a view exists does nothing and still returns true, even for
            // another parent; switchParentView is the way to move.
            if (mRootView == null) {
                mRootView = new GLRootView(parentView.getContext());
                // parentView must be a ViewGroup, as the cast that follows requires; the new view
                // fills it.
                mRootView.setTag("av_videorender");
                ((ViewGroup) parentView).addView(mRootView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                mHelper = VideoViewHelper.CreateVideoViewHelper(parentView.getContext(), mRootView);
                // onCreate fires only when a view is actually built, not on repeated create calls.
                if (mLifeListener != null) {
                    mLifeListener.onCreate();
                }
            }
            return true;
        }

        @Override
        public boolean destroy() {
            // Destroy without an earlier create returns true and notifies no one.
            if (mRootView != null) {
                if (mRootView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mRootView.getParent()).removeView(mRootView);
                }
                // The helper is destroyed after the view leaves its parent, and both references
                // are cleared so the next create builds new ones.
                mHelper.onDestroy();
                mHelper = null;
                mRootView = null;
                if (mLifeListener != null) {
                    mLifeListener.onDestroy();
                }
            }
            return true;
        }

        @Override
        public boolean draw(IAVFrame frame) {
            // Drawing before create, or with a frame that is not a VFrame, returns false without
            // touching the size or the listener.
            if (mRootView == null || !(frame instanceof VFrame)) {
                return false;
            }
            if (mLifeListener != null) {
                // onDraw fires before drawing, even if GLDrawAVFrame then fails.
                mLifeListener.onDraw();
            }
            // The size is recorded from the frame whatever the draw result.
            mWidth = ((VFrame) frame).width;
            mHeight = ((VFrame) frame).height;
            // Drawing goes through the static VideoRender, not through mHelper or mRootView.
            return VideoRender.GLDrawAVFrame(frame);
        }

        @Override
        public void start() {
            // Before create, start and stop do nothing; after it they resume and pause the helper.
            if (mHelper != null) {
                mHelper.onResume();
            }
        }

        @Override
        public void stop() {
            if (mHelper != null) {
                mHelper.onPause();
            }
        }

        /**
         * The output listener, rotation, size changes and recording are not supported here; these
         * calls do nothing.
         */
        @Override
        public void setOnOutputListener(IStreamPacket listener) {
        }

        @Override
        public void setRotation(int rotation) {
        }

        @Override
        public boolean switchParentView(View parentView) {
            // Moving is a full destroy and then create, so the life listener hears onDestroy, if a
            // view existed, and then onCreate, and the helper is rebuilt.
            destroy();
            return create(parentView);
        }

        @Override
        public void changeVideoSize(int width, int height) {
        }

        @Override
        public void startRecordRender() {
        }

        @Override
        public void stopRecordRender() {
        }

        @Override
        public int getVideoWidth() {
            return mWidth;
        }

        @Override
        public int getVideoHeight() {
            return mHeight;
        }

        @Override
        public void setRenderLifeListener(IRenderLifeListener listener) {
            // Set before create in order to hear onCreate for the first view.
            mLifeListener = listener;
        }
    }
}
