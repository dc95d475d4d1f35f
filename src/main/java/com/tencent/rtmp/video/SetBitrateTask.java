/*
 * Worker-thread task that writes the new bitrate into the current params object, and does nothing
 * when params is null.
 */
package com.tencent.rtmp.video;

final class SetBitrateTask implements Runnable {
    final HwEncoder owner;
    final int bitrate;

    SetBitrateTask(HwEncoder outer, int videoBitrate) {
        owner = outer;
        bitrate = videoBitrate;
    }

    @Override
    public final void run() {
        if (null != owner.params)
            owner.params.videoBitRate = bitrate;
    }
}
