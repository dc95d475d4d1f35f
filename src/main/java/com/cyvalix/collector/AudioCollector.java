/*
 * Presents the microphone as an ICaptureCollector. startCapture and stopCapture only log. Real
 * control goes through setDescription, which maps an event code to a name with
 * MediaDescriptionCodeSet and drives the AudioCaptureWrapper this class creates and owns.
 * getDescription answers only the isRunning query. Output data goes into one buffer that the
 * collector owns and reuses.
 */
package com.cyvalix.collector;

import com.valbetec.mediacommon.MediaDescriptionCodeSet;
import com.valbetec.mediainterface.ICaptureCollector;
import com.valbetec.mediainterface.IOutDataUpdateListener;
import com.valbetec.mediatools.MediaBuffer;
import com.cyvalix.common.BooleanBox;
import com.cyvalix.common.LongBox;
import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.interfaces.IStreamPacket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AudioCollector implements ICaptureCollector {

    static final Logger mLogger = LoggerFactory.getLogger("MediaSdk|" + AudioCollector.class.getName());

    /**
     * These strings are matched against the names that MediaDescriptionCodeSet returns for event
     * codes.
     */
    public static final String AUDIO_START_CAPTURE = "start";
    public static final String AUDIO_STOP_CAPTURE = "stop";
    public static final String AUDIO_REFRESH_CAPTURE = "refresh";
    /**
     * getDynamicVolume 方法入參：LongBox 類型
     */
    public static final String AUDIO_GET_DYNAMIC_VOLUME = "getDynamicVolume";
    /**
     * isRunning 方法入參：BooleanBox 類型
     */
    public static final String AUDIO_IS_RUNNING = "isRunning";

    /**
     * 輸出Frame方法
     */
    public static final String AUDIO_FRAME = "AUDIO_FRAME";
    /**
     * 語音麥克風
     */
    private AudioCaptureWrapper mMicrophone;
    /**
     * 數據更新監聽器
     */
    private IOutDataUpdateListener mOutdataListener;
    /**
     * Created lazily and then reused, never replaced.
     */
    private MediaBuffer mOutMediaBuffer;

    public AudioCollector() {
        mMicrophone = new AudioCaptureWrapper();
    }

    @Override
    public boolean startCapture() {
        mLogger.info("startCapture.");
        return true;
    }

    @Override
    public boolean stopCapture() {
        mLogger.info("stopCapture.");
        return true;
    }

    @Override
    public void releaseICollector() {
        mLogger.info("releaseICollector.");
    }

    @Override
    public void setOutDataUpdateListener(IOutDataUpdateListener listener) {
        // A null listener is rejected and the previous listener is kept.
        if (listener == null) {
            mLogger.error("setOutDataUpdateListener|outputUpdateListener is null.");
            return;
        }

        mOutdataListener = listener;
    }

    @Override
    public void postOutputDataCompletely(MediaBuffer mediaBuffer) {
        if (mediaBuffer == null) {
            mLogger.error("postOutputDataCompletely|mediaBuffer is null");
            return;
        }

        // The collector keeps its own buffer, created once, and fills it from the argument with
        // copy instead of holding the caller's object.
        if (mOutMediaBuffer == null) {
            mOutMediaBuffer = new MediaBuffer();
        }
        mOutMediaBuffer.copy(mediaBuffer);
    }

    @Override
    public Object getDescription(int eventCode) {
        String eventName = MediaDescriptionCodeSet.getEventNameFromCode(eventCode);
        switch (eventName) {
            case AUDIO_IS_RUNNING:
                // Returns a boxed Boolean for isRunning and null for every other name.
                return mMicrophone.isRunning();
            default:
                break;
        }

        return null;
    }

    @Override
    public boolean setDescription(int eventCode, Object obj) {
        mLogger.error("AudioCollector setDescription key=" + eventCode + " value=" + obj + " mMicrophone=" + mMicrophone);
        if (mMicrophone != null) {
            String eventName = MediaDescriptionCodeSet.getEventNameFromCode(eventCode);
            switch (eventName) {
                case AUDIO_START_CAPTURE:
                    mMicrophone.start();
                    break;
                case AUDIO_STOP_CAPTURE:
                    mMicrophone.stop();
                    break;
                case AUDIO_REFRESH_CAPTURE:
                    // Re-issues the wrapper's effective state, queued then in-flight then
                    // confirmed, so that state is requested or reported again through
                    // MediaEnableMicEvent. This case returns false even so.
                    if (mMicrophone.isRunning())
                        mMicrophone.start();
                    else
                        mMicrophone.stop();
                    return false;
                case AUDIO_GET_DYNAMIC_VOLUME:
                    // LongBox works both ways: longValue goes in as the argument and is
                    // overwritten with the volume. Any other type returns false and leaves obj
                    // untouched.
                    if (obj instanceof LongBox) {
                        LongBox box = (LongBox) obj;
                        box.longValue = mMicrophone.getDynamicVolume(box.longValue);
                    } else {
                        return false;
                    }
                    break;
                case AUDIO_IS_RUNNING:
                    // BooleanBox receives the result. Any other type returns false.
                    if (obj instanceof BooleanBox) {
                        BooleanBox box = (BooleanBox) obj;
                        box.boolValue = mMicrophone.isRunning();
                    } else {
                        return false;
                    }
                    break;
                default:
                    // Unknown names return false. Handled names other than refresh return true.
                    return false;
            }
        }

        return true;
    }

    private class CaptureDataUpdate implements IStreamPacket {
        @Override
        public boolean onDataArrived(IAVFrame frame) {
            if (mOutdataListener == null) {
                return false;
            }

            if (mOutMediaBuffer == null)
                mOutMediaBuffer = new MediaBuffer();

            mOutMediaBuffer.setDescription(AUDIO_FRAME, frame);
            mOutdataListener.outputUpdate(mOutMediaBuffer);

            return true;
        }
    }
}
