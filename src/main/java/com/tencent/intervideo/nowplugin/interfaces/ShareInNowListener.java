package com.tencent.intervideo.nowplugin.interfaces;

/** The host leaves a share to the app itself: the app shares in its own way. */
public interface ShareInNowListener {
    void onShareInNow();
}
