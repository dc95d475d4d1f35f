/*
 * Implements IAudioReceiver for one user id. Start and resume add that id to
 * RequestAudioListManager's audio request list, and stop and pause remove it. Parameters and
 * callbacks are ignored. setOnReceiveListener does not store its listener, and
 * reselectStreamServer does nothing.
 */
package com.cyvalix.collector;

import com.tencent.mediasdk.interfaces.IAVCoreEventCallback;
import com.tencent.mediasdk.interfaces.IAudioReceiver;
import com.tencent.mediasdk.interfaces.IParam;
import com.tencent.mediasdk.interfaces.IStreamPacket;

public class AudioReceiverWrapper implements IAudioReceiver {
    private String mUid;

    public AudioReceiverWrapper(String uid) {
        mUid = uid;
    }

    @Override
    public void start(IParam p, IAVCoreEventCallback e) {
        // The id is passed as a one-element array.
        RequestAudioListManager.getInstance().addBizAudioView(new String[]{mUid});
    }

    @Override
    public void stop() {
        RequestAudioListManager.getInstance().removeBizAudioView(new String[]{mUid});
    }

    @Override
    public void resume(IParam p, IAVCoreEventCallback e) {
        start(null, null);
    }

    @Override
    public void pause() {
        stop();
    }

    @Override
    public void setOnReceiveListener(IStreamPacket callback) {
    }

    @Override
    public void reselectStreamServer(String moveServer) {

    }
}
