/*
 * Worker-thread task that replaces the encoder's params reference with the given config, which may
 * be null.
 */
package com.tencent.rtmp.video;

final class SetParamsTask implements Runnable {
    final HwEncoder owner;
    final VideoEncodeConfig.EncodeConfig config;

    SetParamsTask(HwEncoder outer, VideoEncodeConfig.EncodeConfig encodeConfig) {
        owner = outer;
        config = encodeConfig;
    }

    @Override
    public final void run() {
        owner.params = config;
    }
}
