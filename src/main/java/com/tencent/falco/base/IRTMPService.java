/*
 * Supplies an RTMP player that plays a stream URL inside a FrameLayout container and can be
 * stopped.
 */
package com.tencent.falco.base;

import android.widget.FrameLayout;

public interface IRTMPService extends IService{
    public interface RTMPPlayer{
        public void play(String url, FrameLayout container);
        public void stop();
    }
    public RTMPPlayer getPlayer();
}
