/*
 * Switches between URL levels, reports the level and the current URL, reconnects, and lets a
 * listener rewrite a URL through onProcessUrl.
 */
package com.tencent.mediasdk.interfaces;

/** Controls the URL an RTMP receiver plays. */
public interface IRtmpController {
    interface IRtmpControllerListener {
        String onProcessUrl(String url);
    }

    void swtichUrl(int urlLevel);

    int getUrlLevel();

    String getCurUrl();

    void reconnect();

    void setRtmpControllerListner(IRtmpControllerListener listener);
}
