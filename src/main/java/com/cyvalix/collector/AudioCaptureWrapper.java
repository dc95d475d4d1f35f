/*
 * Serializes microphone on/off requests to the SDK's asynchronous AVAudioCtrl.enableMic.
 * currentStatus holds the last confirmed state, requestingStatus the request in flight, and
 * nextRequestStatus at most one queued request. While a request is in flight, a matching request
 * succeeds at once and an opposite one is queued. The completion callback records the confirmed
 * state, clears the in-flight slot and starts any queued request. Results reach callers as
 * MediaEnableMicEvent posts, and isRunning reports the latest intended state.
 */
package com.cyvalix.collector;

import com.valbetec.mediaevent.MediaEnableMicEvent;
import com.valbetec.mediaevent.MediaEventManager;
import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.mediasdk.opensdk.AVContextModel;
import com.tencent.mediasdk.opensdk.AVRoomManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AudioCaptureWrapper {

    static final Logger mLogger = LoggerFactory.getLogger("MediaSdk|" + AudioCaptureWrapper.class.getName());

    /**
     * Last state the SDK confirmed with result 0.
     */
    private boolean currentStatus = false;
    /**
     * Non-null only while an SDK request is outstanding.
     */
    private Boolean requestingStatus = null;
    /**
     * The single queued follow-up request. A newer request overwrites it.
     */
    private Boolean nextRequestStatus = null;

    public AudioCaptureWrapper() {
    }

    public void start() {
        mLogger.info("start");
        enableMic(true);
    }
    public void stop() {
        mLogger.info("stop");
        enableMic(false);
    }

    public void release() {
        // Resets the bookkeeping only and makes no SDK call.
        currentStatus = false;
        requestingStatus = null;
        nextRequestStatus = null;
    }

    /**
     * Ignores its argument and returns AVRoomManager's send volume, or 0 when there is no manager.
     */
    public long getDynamicVolume(long captureLoudness) {
        AVRoomManager instance = AVRoomManager.getInstance();
        long vloume = 0;
        if (instance != null) {
            vloume = instance.getSendDynamicVolume();
        }
        return vloume;
    }

    public synchronized void enableMic(boolean isEnable) {
        mLogger.info("enableMic isEnable={}, callback={}", isEnable);

        AVContext AVContext = AVContextModel.getInstance().getAVContext();
        AVRoomMulti room    = AVContext != null ? AVContext.getRoom() : null;
        AVAudioCtrl audioCtrl = AVContext != null ? AVContext.getAudioCtrl() : null;

        // This early return posts no MediaEnableMicEvent, so anyone waiting for one gets nothing.
        if (room == null || audioCtrl == null || AVContext == null) {
            mLogger.error("AudioCapture --->   enableMic : room or AudioCtrl or AVContext is null !!");
            return;
        }

        if (requestingStatus != null) {
            // A duplicate of the in-flight request is answered with success at once. Any request
            // already queued in nextRequestStatus is dropped, since the latest request wins.
            if (requestingStatus.booleanValue() == isEnable) {
                mLogger.info("enableMic requesting == request, directory return");
                nextRequestStatus = null;
                MediaEventManager.getInstance().post(new MediaEnableMicEvent(isEnable, 0));
                return;
            } else {
                mLogger.info("enableMic requesting, so set nextRequestStatus={}, then return", isEnable);
                // Example: with true in flight, a false request is queued; a later true request
                // then matches the in-flight request, clears the queue and succeeds at once.
                nextRequestStatus = new Boolean(isEnable);
                return;
            }
        }

        // With nothing in flight and the state already matching, success is posted without calling
        // the SDK.
        if (isEnable == currentStatus) {
            mLogger.info("enableMic currentStatus == request, directory return");
            MediaEventManager.getInstance().post(new MediaEnableMicEvent(isEnable, 0));
            return;
        }

        mLogger.info("enableMic set requestingStatus={}", isEnable);
        // Set before the SDK call so that calls made before the completion callback are queued or
        // deduplicated.
        requestingStatus = new Boolean(isEnable);

        // The callback runs outside this synchronized method, so it takes the same lock for its
        // state updates and the nested enableMic call it makes.
        boolean result = audioCtrl.enableMic(isEnable, new AVAudioCtrl.EnableMicCompleteCallback() {
            @Override
            protected void onComplete(boolean enable, int result) {
                super.onComplete(enable, result);

                // The SDK's result code is posted before the state changes. A non-zero result
                // leaves currentStatus as it was.
                MediaEventManager.getInstance().post(new MediaEnableMicEvent(enable, result));

                mLogger.info("enableMic onComplete: enable={}, result={}", enable, result);

                synchronized (AudioCaptureWrapper.this) {
                    if (result == 0) {
                        mLogger.info("onComplete set currentStatus={}", enable);
                        currentStatus = enable;
                    }

                    requestingStatus = null;
                    if (nextRequestStatus != null) {
                        mLogger.info("onComplete have nextRequestStatus, continue enableMic");
                        boolean nextIsEnable = nextRequestStatus.booleanValue();
                        // The queued value is cleared before the nested call so that call takes
                        // the normal path. Java monitors are reentrant, so the nested synchronized
                        // enableMic does not block on the lock held here.
                        nextRequestStatus = null;
                        enableMic(nextIsEnable);
                    }
                }
            }
        });

        if (!result) {
            // A synchronous refusal posts this fixed failure code and clears the in-flight slot,
            // so the next call goes straight to the SDK.
            MediaEventManager.getInstance().post(new MediaEnableMicEvent(isEnable, -100000000));
            mLogger.error("enableMic isEnable = {},  failed!!!", isEnable);
            mLogger.info("enableMic set requestingStatus = null");
            requestingStatus = null;
        }

    }

    public boolean isRunning() {
        boolean running = currentStatus;
        // The queued request wins over the in-flight one, which wins over the confirmed state. For
        // example, confirmed false, in-flight true and queued false gives false.
        if (nextRequestStatus != null) {
            running = nextRequestStatus.booleanValue();
            mLogger.info("isRunning nextRequestStatus={}", running);
        } else if (requestingStatus != null) {
            running = requestingStatus.booleanValue();
            mLogger.info("isRunning requestingStatus={}", running);
        }

        mLogger.info("isRunning return {}", running);
        return running;
    }

    public int getMicCapType() {
        // Always -1.
        return -1;
    }

}
