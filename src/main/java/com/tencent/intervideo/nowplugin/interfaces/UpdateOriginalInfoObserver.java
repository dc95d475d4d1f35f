package com.tencent.intervideo.nowplugin.interfaces;

import android.os.Bundle;

/**
 * Hears the plugin host send the account's original (platform) information again.
 */
public interface UpdateOriginalInfoObserver {
    void update(Bundle result);
}
