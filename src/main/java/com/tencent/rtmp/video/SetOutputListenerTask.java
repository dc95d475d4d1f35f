/*
 * Worker-thread task that swaps the output listener, so the change takes effect between output
 * buffers rather than while one is being delivered.
 */
package com.tencent.rtmp.video;

import com.tencent.rtmp.TXRtmpApi;

final class SetOutputListenerTask implements Runnable {
    final HwEncoder owner;
    final TXRtmpApi.OutputListener listener;

    SetOutputListenerTask(HwEncoder outer, TXRtmpApi.OutputListener outputListener) {
        owner = outer;
        listener = outputListener;
    }

    @Override
    public final void run() {
        owner.outputListener = listener;
    }
}
