/*
 * Connects an IAudioSender to the ITerminator pipeline. setDescription maps event names to start,
 * stop, pause, resume and stream-server reselection. postTerminatorOutput feeds each "AUDIO_FRAME"
 * to inputStream. Start and resume accept either null or a SenderParams, whose IParam and callback
 * are passed through to the sender. The lifecycle methods only log and return true.
 */
package com.cyvalix.terminator;

import com.valbetec.mediacommon.MediaDescriptionCodeSet;
import com.valbetec.mediainterface.ITerminator;
import com.valbetec.mediatools.MediaBuffer;
import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.interfaces.IAudioSender;
import com.tencent.mediasdk.interfaces.Room;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpensdkAudioSender implements ITerminator {
    private final String TAG = "AudioCollector";
    public static final String AUDIO_SENDER_START = "audioSenderStart";
    public static final String AUDIO_SENDER_STOP = "audioSenderStop";
    public static final String AUDIO_SENDER_PAUSE = "audioSenderPause";
    public static final String AUDIO_SENDER_RESUME = "audioSenderResume";
    public static final String AUDIO_SENDER_RESELECT_SERVER = "reselectServer";
    final static Logger mLogger = LoggerFactory.getLogger("MediaSdk|" + OpensdkAudioSender.class.getName());

    private IAudioSender mAudioSender;

    /**
     * A null sender is logged but the object is still built; setDescription then returns true
     * without acting, and frames return -2.
     */
    public OpensdkAudioSender(IAudioSender audioSender) {
        mAudioSender = audioSender;
        if (mAudioSender == null)
            mLogger.error("init failed.audioSender is null.");
    }

    @Override
    public boolean setDescription(int eventCode, Object object) {
        mLogger.error("OpensdkAudioSender setDescription key=" + eventCode + " value=" + object + " mAudioSender=" + mAudioSender);
        // With no sender, true is returned before the event name is even resolved.
        if (mAudioSender == null)
            return true;
        switch (MediaDescriptionCodeSet.getEventNameFromCode(eventCode)) {
            case AUDIO_SENDER_START: {
                // A null argument starts the sender with null parameters and a null callback; any
                // type other than SenderParams returns false without starting.
                if (object == null) {
                    mAudioSender.start(null, null);
                    return true;
                } else if (object instanceof  SenderParams){
                    mAudioSender.start(((SenderParams) object).paramValue, ((SenderParams) object).avCoreEventCallback);
                    return true;
                }
                return false;
            }
            case AUDIO_SENDER_STOP: {
                mAudioSender.stop();
                return true;
            }
            case AUDIO_SENDER_PAUSE: {
                mAudioSender.pause();
                return true;
            }
            case AUDIO_SENDER_RESUME: {
                // Follows the same argument rules as AUDIO_SENDER_START: null, a SenderParams, or
                // false for anything else.
                if (object == null) {
                    mAudioSender.resume(null, null);
                    return true;
                } else if (object instanceof  SenderParams){
                    mAudioSender.resume(((SenderParams) object).paramValue, ((SenderParams) object).avCoreEventCallback);
                    return true;
                }
                return false;
            }
            case AUDIO_SENDER_RESELECT_SERVER: {
                // Only a Room argument reaches reselectStreamServer, and this case returns false
                // whether or not it did.
                if (object instanceof Room) {
                    mAudioSender.reselectStreamServer((Room)object);
                }
                return false;
            }
        }
        // Reached only by names that match no case, which are reported as handled.
        return true;
    }

    @Override
    public boolean startTerminator() {
        mLogger.info("startTerminator.");
        return true;
    }

    @Override
    public boolean stopTerminator() {
        mLogger.info("stopTerminator.");
        return true;
    }

    @Override
    public boolean releaseTerminator() {
        mLogger.info("releaseTerminator.");
        return true;
    }

    @Override
    public int postTerminatorOutput(MediaBuffer sourceBuffer) {
        // Return codes: 0 when the frame was forwarded, -2 when "AUDIO_FRAME" is missing, is not
        // an IAVFrame or there is no sender, and -1 for a null buffer.
        if (sourceBuffer != null) {
            Object frame = sourceBuffer.getDescriptionValue("AUDIO_FRAME");
            if (frame instanceof IAVFrame && mAudioSender != null) {
                mAudioSender.inputStream((IAVFrame)frame);
            } else {
                return -2;
            }
            return 0;
        }else{
            return -1;
        }
    }
}
