package com.tencent.lcs.module.event;

import android.os.Bundle;

/** An event another process of the app posted (KEY_EVENT plus its data). */
public interface OnMultiProcessEvent {
    void onRecv(String event, Bundle data);
}
