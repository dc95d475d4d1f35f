/*
 * Connects an ISpeaker audio player to the ITerminator pipeline. setDescription turns an event
 * code into a name through MediaDescriptionCodeSet and maps it to start, stop, volume or
 * running-state calls on the player. postTerminatorOutput plays each buffer's "AUDIO_FRAME".
 * Getter events hand their result back by writing into the caller's LongBox or BooleanBox. Once
 * releaseTerminator drops the player, the null checks make every later event and frame do nothing.
 */
package com.cyvalix.terminator;

import com.valbetec.mediacommon.MediaDescriptionCodeSet;
import com.valbetec.mediainterface.ITerminator;
import com.valbetec.mediatools.MediaBuffer;
import com.cyvalix.common.BooleanBox;
import com.cyvalix.common.LongBox;
import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.interfaces.ISpeaker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AudioSpeaker implements ITerminator {

    public static final String START_AUDIO_SPEAKER = "speakerStart";
    public static final String STOP_AUDIO_SPEAKER = "speakerStop";
    public static final String SET_SPEAK_VOLUME = "setVolume";
    public static final String GET_SPEAK_VOLUME = "getSpeakVolume";
    public static final String SPEAKER_ISRUNNING = "isRunning";
    public static final String GET_DYNAMIC_VOLUME = "getDynamicVolume";

    final static Logger mLogger = LoggerFactory.getLogger("MediaSdk|" + AudioSpeaker.class.getName());

    /**
     * Set once by the constructor and cleared only by releaseTerminator; may be null from the
     * start.
     */
    private ISpeaker mAudioPlayer;
    public AudioSpeaker(ISpeaker audioPlayer){
        mAudioPlayer = audioPlayer;
    }
    @Override
    public boolean setDescription(int eventCode, Object object) {
        mLogger.error("AudioSpeaker setDescription key=" + eventCode + " value=" + object + " mAudioPlayer=" + mAudioPlayer);
        if(mAudioPlayer != null) {
            // Names that match no case fall through without any action.
            switch (MediaDescriptionCodeSet.getEventNameFromCode(eventCode)) {
                case START_AUDIO_SPEAKER:{
                    mAudioPlayer.start();
                    break;
                }
                case STOP_AUDIO_SPEAKER: {
                    mAudioPlayer.stop();
                    break;
                }
                case SET_SPEAK_VOLUME: {
                    // Only a boxed Long is accepted, so an Integer volume is silently ignored.
                    if (object instanceof Long) {
                        mAudioPlayer.setVolume((Long) object);
                    }
                    break;
                }
                case GET_SPEAK_VOLUME: {
                    // The box is an out-parameter: the caller reads longValue after this call
                    // returns.
                    if(object instanceof LongBox) {
                        ((LongBox) object).longValue = mAudioPlayer.getVolume();
                    }
                    break;
                }
                case SPEAKER_ISRUNNING:{
                    if(object instanceof BooleanBox) {
                        ((BooleanBox) object).boolValue = mAudioPlayer.isRunning();
                    }
                    break;
                }
                case GET_DYNAMIC_VOLUME:{
                    // The LongBox is both input and output: its incoming longValue is passed to
                    // getDynamicVolume and then replaced by the result.
                    if(object instanceof LongBox) {
                        LongBox box = (LongBox)object;
                        box.longValue = mAudioPlayer.getDynamicVolume(box.longValue);
                    }
                    break;
                }
            }
        }
        return true;
    }

    @Override
    public boolean startTerminator() {
        mLogger.info("startTerminator");
        return true;
    }

    @Override
    public boolean stopTerminator() {
        mLogger.info("stopTerminator");
        return true;
    }

    @Override
    public boolean releaseTerminator() {
        mLogger.info("releaseTerminator");
        // Nulling the player turns later setDescription and postTerminatorOutput calls into
        // no-ops.
        mAudioPlayer = null;
        return true;
    }

    @Override
    public int postTerminatorOutput(MediaBuffer sourceBuffer) {
        if(sourceBuffer != null) {
            // The frame is read under the key "AUDIO_FRAME" and cast directly; frames arriving
            // after release are dropped, and 0 is returned in every case.
            IAVFrame frame = (IAVFrame) sourceBuffer.getDescriptionValue("AUDIO_FRAME");
            if(mAudioPlayer != null && frame != null) {
                mAudioPlayer.play(frame);
            }
        }
        return 0;
    }
}
