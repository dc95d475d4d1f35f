package com.tencent.mediasdk.opensdk;

import android.content.Context;

import com.tencent.av.sdk.AVCallback;
import com.tencent.av.sdk.AVContext;
import com.valbetec.mediaevent.MediaEventManager;
import com.valbetec.mediaevent.internal.AVContextEvent;

/**
 * The one AV SDK context of the app: created on the first start, started with the shared start
 * parameters (account, app id, identifier), stopped and destroyed by the room code.
 */
public class AVContextModel {
    private static final AVContextModel sInstance = new AVContextModel();

    private final AVContext.StartParam mStartParam = new AVContext.StartParam();
    private AVContext mAVContext;

    public static AVContextModel getInstance() {
        return sInstance;
    }

    public synchronized AVContext getAVContext() {
        return mAVContext;
    }

    public synchronized boolean hasAVContext() {
        return mAVContext != null;
    }

    /** Filled by the caller before startContext. */
    public AVContext.StartParam getStartParam() {
        return mStartParam;
    }

    /**
     * After the caller's callback, the start result is posted as an AVContextEvent, which the room
     * managers waiting for the context (PERoomManager) listen for.
     */
    public synchronized void startContext(Context context, final AVCallback callback) {
        if (mAVContext == null) {
            mAVContext = AVContext.createInstance(context);
        }
        mAVContext.start(mStartParam, new AVCallback() {
            @Override
            public void onComplete(int result, String errInfo) {
                callback.onComplete(result, errInfo);
                MediaEventManager.getInstance().post(
                        new AVContextEvent(AVContextEvent.AV_CONTEXT_READY, result, errInfo));
            }
        });
    }

    public synchronized void stopContext() {
        if (mAVContext != null) {
            mAVContext.stop();
        }
    }

    public synchronized void destroyContext() {
        if (mAVContext != null) {
            mAVContext.destroy();
            mAVContext = null;
        }
    }
}
