/*
 * Adapts an IAudioReceiver to ICaptureCollector. The constructor registers a packet listener that
 * forwards each incoming frame, under the same "AUDIO_FRAME" key that AudioCollector uses, to the
 * output listener in one reused MediaBuffer. Commands arrive through setDescription, which maps
 * the event code to a name and calls start, stop, pause, resume or reselectStreamServer on the
 * receiver. startCapture and stopCapture only log and return false. releaseICollector drops the
 * receiver, after which commands are ignored.
 */
package com.cyvalix.collector;

import com.valbetec.mediacommon.MediaDescriptionCodeSet;
import com.valbetec.mediainterface.ICaptureCollector;
import com.valbetec.mediainterface.IOutDataUpdateListener;
import com.valbetec.mediatools.MediaBuffer;
import com.tencent.mediasdk.interfaces.IAVCoreEventCallback;
import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.interfaces.IAudioReceiver;
import com.tencent.mediasdk.interfaces.IParam;
import com.tencent.mediasdk.interfaces.IStreamPacket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AudioReceiver implements ICaptureCollector {
    static final Logger mLogger = LoggerFactory.getLogger("MediaSdk|" + AudioReceiver.class.getName());
    /**
     * start音频接收，传入AVCoreEventCallback
     */
    public static final String START_RECEIVER_AUDIO = "start_receiver";
    /**
     * stop音频接收
     */
    public static final String STOP_RECEIVER_AUDIO = "stop_receiver";
    /**
     * pause音频接收
     */
    public static final String PAUSE_RECEIVER_AUDIO = "pause_receiver";
    /**
     * resume音频接收，重新传入AVCoreEventCallback
     */
    public static final String RESUMR_RECEIVER_AUDIO = "resume_receiver";
    /**
     * reselectStreamServer音频接收
     */
    public static final String RESELECT_SERV_AUDIO = "reselectStreamServer";
    /**
     * 输出音频数据监听者
     */
    private IOutDataUpdateListener mOutputDataListener = null;
    /**
     * audioReceiver接收者
     */
    private IAudioReceiver mAudioReceiver;
    /**
     * 音频输出MediaBuffer
     */
    private MediaBuffer mOutputMediabuff;

    /**
     * AudioReceiver构造函数
     *
     * @param audioReceiver IAudioReceiver
     */
    public AudioReceiver(IAudioReceiver audioReceiver) {
        mAudioReceiver = audioReceiver;
        // A null receiver is only logged. Every later setDescription call then does nothing and
        // returns false.
        if (mAudioReceiver == null) {
            mLogger.error("AudioReceiver|init:audioReceiver is null.");
        } else {
            mAudioReceiver.setOnReceiveListener(new IStreamPacket() {
                @Override
                public boolean onDataArrived(IAVFrame data) {
                    // With no output listener the frame is dropped but still reported as handled.
                    if (mOutputDataListener != null) {
                        if (mOutputMediabuff == null) {
                            // A single buffer is reused for every frame, so a listener that needs
                            // a frame later must take it out before the next frame arrives.
                            mOutputMediabuff = new MediaBuffer();
                        }
                        mOutputMediabuff.setDescription("AUDIO_FRAME", data);
                        mOutputDataListener.outputUpdate(mOutputMediabuff);
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public boolean startCapture() {
        mLogger.info("startCapture");
        return false;
    }

    @Override
    public boolean stopCapture() {
        mLogger.info("stopCapture");
        return false;
    }

    @Override
    public void releaseICollector() {
        mLogger.info("releaseICollector");
        // After this, setDescription does nothing and returns false.
        mAudioReceiver = null;
    }

    @Override
    public void setOutDataUpdateListener(IOutDataUpdateListener listener) {
        // Null is accepted here and simply stops forwarding.
        mOutputDataListener = listener;
    }

    @Override
    public void postOutputDataCompletely(MediaBuffer mediaBuffer) {
        // Replaces the buffer that frames are written into. Passing null makes the next frame
        // allocate a new one.
        mOutputMediabuff = mediaBuffer;
    }

    @Override
    public Object getDescription(int eventCode) {
        return null;
    }

    @Override
    public boolean setDescription(int eventCode, Object obj) {
        mLogger.error("AudioReceiver setDescription key=" + eventCode + " value=" + obj + " mAudioReceiver=" + mAudioReceiver);
        if (mAudioReceiver != null) {
            String eventName = MediaDescriptionCodeSet.getEventNameFromCode(eventCode);
            switch (eventName) {
                case START_RECEIVER_AUDIO: {
                    // A two-element Object[] is read as (IParam, IAVCoreEventCallback), and an
                    // element of the wrong type becomes null. For example, {param, "x"} calls
                    // start(param, null) and returns true. An array of any other length returns
                    // false without starting.
                    if (obj instanceof Object[]) {
                        Object o[] = (Object[]) obj;
                        if (o != null && o.length == 2) {
                            IParam p = o[0] instanceof IParam ? (IParam)o[0] : null;
                            IAVCoreEventCallback e = o[1] instanceof IAVCoreEventCallback ? (IAVCoreEventCallback)o[1] : null;
                            mAudioReceiver.start(p, e);
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        // Any non-array value, null included, starts with no parameters. The
                        // method still returns false through the final return.
                        mAudioReceiver.start(null, null);
                    }
                    break;
                }
                case STOP_RECEIVER_AUDIO: {
                    mAudioReceiver.stop();
                    break;
                }
                case PAUSE_RECEIVER_AUDIO: {
                    mAudioReceiver.pause();
                    break;
                }
                case RESUMR_RECEIVER_AUDIO: {
                    // Resume needs a two-element Object[], read the same way as for start.
                    // Anything else returns false without resuming.
                    if (obj instanceof Object[]) {
                        Object o[] = (Object[]) obj;
                        if (o != null && o.length == 2) {
                            IParam p = o[0] instanceof IParam ? (IParam)o[0] : null;
                            IAVCoreEventCallback e = o[1] instanceof IAVCoreEventCallback ? (IAVCoreEventCallback)o[1] : null;
                            mAudioReceiver.resume(p, e);
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
                case RESELECT_SERV_AUDIO: {
                    mLogger.info(String.format("RESELECT_SERV_AUDIO：%s", obj));
                    // A value that is not a String is logged and ignored.
                    if (obj instanceof String) {
                        String moveServer = (String)obj;
                        mAudioReceiver.reselectStreamServer(moveServer);
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
        // Reached by every path except start and resume with a two-element array, so those two are
        // the only cases that return true.
        return false;
    }
}
