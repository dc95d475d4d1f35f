/*
 * Feeds captured media into an element graph. A capture collector is installed through description
 * code 101, and start() gives it a listener bound to this element, so data it reports through that
 * listener is fanned out to the destination elements. Codes 102 and 103 also configure a buffer
 * owned by the element; these and all other codes are forwarded to the collector. Switching
 * collectors stops capture and does not restart it, so start() must be called again afterwards.
 */
package com.valbetec.mediaelement;

import com.valbetec.mediacommon.MediaDescriptionCodeSet;
import com.valbetec.mediainterface.ICaptureCollector;
import com.valbetec.mediainterface.IOutDataUpdateListener;
import com.valbetec.mediatools.MediaBuffer;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InputElement extends MediaElement{
    static final Logger mLogger = LoggerFactory.getLogger("MediaSdk|" + InputElement.class.getName());

    /**
     * Event code, as returned by MediaDescriptionCodeSet.getElementEventCode, that installs a new
     * ICaptureCollector.
     */
    public static final int CAP_SET_COLLECTOR = 101;

    /**
     * One buffer kept for the element's lifetime. Codes 102 and 103 configure it, and it is handed
     * back to the collector on start and after every fan-out.
     */
    private MediaBuffer mMediabuffer = new MediaBuffer();
    /**
     * Bound to this element, so data reported through it goes to postOutputData and on to every
     * destination.
     */
    private IOutDataUpdateListener mOutputDataListener = new MediaElement.ExecutorOutputListener();

    private ICaptureCollector mCaptureCollector;

    @Override
    public String getElementType() {
        return getClass().getName();
    }

    @Override
    public void release() {
        super.release();

        // super.release() clears the destinations first. The collector is then released, but the
        // reference to it is kept.
        if (mCaptureCollector != null) {
            mCaptureCollector.releaseICollector();
        }
    }

    @Override
    public boolean setDescription(int code, Object value) {
        // Only codes whose element part is 0 or this element's index are handled; any other code
        // returns false without reaching the collector.
        if (super.setDescription(code, value)) {
            switch (MediaDescriptionCodeSet.getElementEventCode(code)) {
                case CAP_SET_COLLECTOR: {
                    if (value instanceof ICaptureCollector) {
                        return switchCollector((ICaptureCollector) value);
                    } else {
                        mLogger.error("setDescription:CAP_SET_COLLECTOR error!");
                    }
                    break;
                }
                case 102: {
                    if (value instanceof Integer) {
                        mMediabuffer.setType((Integer) value);
                    }
                    // Cases 102 and 103 forward the code after updating the buffer, then break to
                    // the final return false, whatever the collector answered.
                    sendDescription2Collector(code, value);
                }
                break;

                case 103: {
                    if (value instanceof Map<?, ?>) {
                        mMediabuffer.setDescription((Map<Integer, Object>) value);
                    }
                    sendDescription2Collector(code, value);
                }
                break;

                default:
                    return sendDescription2Collector(code, value);
            }
        }
        return false;
    }

    @Override
    public boolean start() {
        if (mCaptureCollector != null) {
            mCaptureCollector.setOutDataUpdateListener(mOutputDataListener);
            //若userbuffer非空，需要注意buff的类型，userbuffer类型需要与capture的类型匹配。
            if (mMediabuffer != null) {
                mCaptureCollector.postOutputDataCompletely(mMediabuffer);
            }
            return mCaptureCollector.startCapture();
        }
        return false;
    }

    @Override
    public boolean stop() {
        if (mCaptureCollector != null) {
            // The listener is detached only after stopCapture returns. With no collector set, stop
            // reports success.
            boolean ret = mCaptureCollector.stopCapture();
            mCaptureCollector.setOutDataUpdateListener(null);
            return ret;
        }
        return true;
    }

    @Override
    public int postOutputData(MediaBuffer mediaBuffer) {
        int ret =  super.postOutputData(mediaBuffer);

        //可以无缝切换采集设备 不在此处为接口赋值,在setDescription里面进行设置
        if (mCaptureCollector != null) {
            // Hands the element's own buffer, not the one just fanned out, back to the collector.
            // The field is read on each call, so a collector switched in through setDescription is
            // used from the next buffer on.
            mCaptureCollector.postOutputDataCompletely(mMediabuffer);
        }
        return ret;
    }

    private boolean switchCollector(ICaptureCollector collector) {
        // stop() acts on the old collector, halting its capture and detaching the listener. The
        // old collector is not released, and the new one is not started until start() is called.
        stop();
        mLogger.info(String.format("switchCollector:set ICaptureCollector:%s", collector));
        mCaptureCollector = collector;
        return true;
    }

    private boolean sendDescription2Collector(int code, Object value) {
        if (mCaptureCollector != null) {
            return mCaptureCollector.setDescription(code, value);
        } else {
            mLogger.error("setDescription:mCaptureCollector is null,please setCollector first!");
        }
        return false;
    }
}
