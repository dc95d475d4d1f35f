/*
 * Manages audio data callbacks for the SDK's audio control, per audio data source type. For each
 * type it registers one inner callback with the SDK and passes each delivered frame to a list of
 * caller callbacks. audioDataCallbackMap holds those lists, and mInnerCallbackMap keeps the inner
 * callback registered for each type. init must supply the AVAudioCtrl context before a new type
 * can be registered. When silence packets are enabled, a callback for source type 1 that returns 0
 * is registered at init, and again whenever that type's last caller callback is removed.
 */
package com.cyvalix;

import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenSdkAudioDataCallbackManager {
    /**
     * Log tag is prefixed with "MediaSdk|" so these lines group with the other media classes.
     */
    final Logger mLogger = LoggerFactory.getLogger(("MediaSdk|" + OpenSdkAudioDataCallbackManager.class.getName()));
    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance.
     */
    private static volatile OpenSdkAudioDataCallbackManager sInstance;

    /**
     * Callers subclass this and override onComplete; the default just delegates to the SDK base
     * class.
     */
    public static class CallbackWrapper extends AVAudioCtrl.RegistAudioDataCompleteCallback {
        public int onComplete(AVAudioCtrl.AudioFrame audioFrame, int audioDataSourceType) {
            return super.onComplete(audioFrame, audioDataSourceType);
        }
    }

    /**
     * Concurrent types let AudioDataCompleteCallbackWrapper iterate a list while register or
     * unregister change it. A CopyOnWriteArrayList iterator works on a snapshot, so it never
     * throws ConcurrentModificationException.
     */
    Map<Integer, List<CallbackWrapper2>> audioDataCallbackMap = new ConcurrentHashMap();
    /**
     * Gains an entry only after the SDK accepts a registration, and is emptied only by
     * clearAllRegistCallback.
     */
    Map<Integer, AVAudioCtrl.RegistAudioDataCompleteCallback> mInnerCallbackMap = new HashMap();
    private AVContext context;

    /**
     * Set by init; decides whether the type 1 silence callback is registered at init and after
     * type 1's list empties.
     */
    private boolean bOpenSilencePacket = false;

    public static OpenSdkAudioDataCallbackManager getInstance() {
        if (sInstance == null) {
            synchronized (OpenSdkAudioDataCallbackManager.class) {
                if (sInstance == null) {
                    sInstance = new OpenSdkAudioDataCallbackManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * Must run before registerAudioDataCallback for any type not yet in the map, otherwise that
     * call returns 1101.
     */
    public void init(AVContext context, boolean openSilencePacket) {
        this.context = context;
        this.bOpenSilencePacket = openSilencePacket;
        mLogger.info("init openSilencePacket");
        if (bOpenSilencePacket) {
            openSilencePacket();
        }
    }

    /**
     * Registers a byte-buffer callback for source type 1 that ignores the frame and returns 0. The
     * SDK return code is only logged.
     */
    private void openSilencePacket() {
        // source type 1 is MIXTOSEND
        int ret = context.getAudioCtrl().registAudioDataCallbackWithByteBuffer(1, new AVAudioCtrl.RegistAudioDataCompleteCallbackWithByteBuffer() {
            @Override
            public int onComplete(AVAudioCtrl.AudioFrameWithByteBuffer audioFrame, int audioDataSourceType) {
                return 0;
            }
        });
        mLogger.info("openSilencePacket registerAudioDataCallback : {}", ret);
    }

    /**
     * Does nothing before init. Once both maps are empty, the next registration of any type goes
     * to the SDK again.
     */
    public void clearAllRegistCallback() {
        if (context == null) {
            return;
        }

        context.getAudioCtrl().unregistAudioDataCallbackAll();
        mInnerCallbackMap.clear();
        audioDataCallbackMap.clear();
    }

    /**
     * A type already in the map only gets the callback appended, with no SDK call. The same
     * callback added twice gets two wrappers and is called twice per frame. Example: registering A
     * and then B for type 2 means the first call registers an inner callback with the SDK and
     * stores [A]. The second call appends B, giving [A, B], and both receive every frame.
     */
    public int registerAudioDataCallback(int audioDataSourceType, OpenSdkAudioDataCallbackManager.CallbackWrapper audioDataCompleteCallback) {
        mLogger.info("registerAudioDataCallback audioDataSourceType={}, audioDataCompleteCallback={}", audioDataSourceType, audioDataCompleteCallback);
        if (audioDataCallbackMap.containsKey(audioDataSourceType)) {
            audioDataCallbackMap.get(audioDataSourceType).add(new OpenSdkAudioDataCallbackManager.CallbackWrapper2(audioDataCompleteCallback));
        } else {
            if (context == null) {
                return 1101;
            }
            AudioDataCompleteCallbackWrapper innerCallback = new AudioDataCompleteCallbackWrapper(audioDataSourceType);
            int ret = context.getAudioCtrl().registAudioDataCallback(audioDataSourceType, innerCallback);
            // Maps are only touched on success, so after a failed registration the next call for
            // this type tries the SDK again.
            if (ret == 0) {
                mInnerCallbackMap.put(audioDataSourceType, innerCallback);
                List<OpenSdkAudioDataCallbackManager.CallbackWrapper2> callbackList = new CopyOnWriteArrayList();
                callbackList.add(new OpenSdkAudioDataCallbackManager.CallbackWrapper2(audioDataCompleteCallback));
                audioDataCallbackMap.put(audioDataSourceType, callbackList);
            } else {
                mLogger.error("registerAudioDataCallback failed, ret={}", ret);
                return ret;
            }
        }
        mLogger.info("registerAudioDataCallback success");
        return 0;
    }

    /**
     * Matches by equals against the wrapped caller callback and removes only the first match.
     * Returns 0 whether or not anything was found. Emptying a list removes its map key, but no SDK
     * unregister call is made here.
     */
    public int unregisterAudioDataCallback(int audioDataSourceType, Object audioDataCompleteCallback) {
        mLogger.info("unregisterAudioDataCallback audioDataSourceType={}, callback={}", audioDataSourceType, audioDataCompleteCallback);
        if (audioDataCallbackMap.containsKey(audioDataSourceType)) {
            List<OpenSdkAudioDataCallbackManager.CallbackWrapper2> callbackList = audioDataCallbackMap.get(audioDataSourceType);
            for(OpenSdkAudioDataCallbackManager.CallbackWrapper2 callbackWrapper2 : callbackList) {
                if (callbackWrapper2.innerCallbackWrapper.equals(audioDataCompleteCallback)) {
                    // Removing during the for-each is allowed because the CopyOnWriteArrayList
                    // iterator keeps its snapshot, and the break ends the loop right after.
                    callbackList.remove(callbackWrapper2);
                    if (callbackList.isEmpty()) {
                        audioDataCallbackMap.remove(audioDataSourceType);
                        // When type 1's last callback goes, the silence callback is registered
                        // again if init enabled it.
                        if (audioDataSourceType == 1) {
                            mLogger.info("unregisterAudioDataCallback audioDataSourceType==MIXTOSEND, so openSilencePacket");
                            //need open silence packet
                            if (bOpenSilencePacket) {
                                openSilencePacket();
                            }
                        }
                    }
                    break;
                }
            }
        } else {
            mLogger.error("unregisterAudioDataCallback can't find audioDataSourceType={}", audioDataSourceType);
        }
        mLogger.info("unregisterAudioDataCallback success");
        return 0;
    }

    /**
     * List element wrapping a caller callback; unregisterAudioDataCallback compares
     * innerCallbackWrapper to find it.
     */
    public static class CallbackWrapper2 {
        OpenSdkAudioDataCallbackManager.CallbackWrapper innerCallbackWrapper;

        public CallbackWrapper2(OpenSdkAudioDataCallbackManager.CallbackWrapper innerCallbackWrapper) {
            this.innerCallbackWrapper = innerCallbackWrapper;
        }

        public int onComplete(AVAudioCtrl.AudioFrame audioFrame, int audioDataSourceType) {
            return innerCallbackWrapper.onComplete(audioFrame, audioDataSourceType);
        }
    }


    /**
     * One instance is registered with the SDK per source type. On each frame it looks up the list
     * by the type argument the SDK passes, not by mAudioDataSourceType, and calls each entry in
     * order. The entries' return values are ignored and 0 is always returned.
     */
    private class AudioDataCompleteCallbackWrapper extends AVAudioCtrl.RegistAudioDataCompleteCallback {
        public final int mAudioDataSourceType;

        private AudioDataCompleteCallbackWrapper(int audioDataSourceType) {
            this.mAudioDataSourceType = audioDataSourceType;
        }

        public int onComplete(AVAudioCtrl.AudioFrame audioFrame, int audioDataSourceType) {
            List<CallbackWrapper2> callbackList = OpenSdkAudioDataCallbackManager.this.audioDataCallbackMap.get(audioDataSourceType);
            if (callbackList != null) {
                for (CallbackWrapper2 callbackWrapper2 : callbackList) {
                    callbackWrapper2.onComplete(audioFrame, audioDataSourceType);
                }
            } else {
                // Reached when unregisterAudioDataCallback removed the type's list while this
                // inner callback stays registered.
                mLogger.error("callRegisterCallbacks cant find audioDataSourceType={}", audioDataSourceType);
            }
            return 0;
        }
    }
}
