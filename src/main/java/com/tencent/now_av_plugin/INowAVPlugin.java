package com.tencent.now_av_plugin;

import android.os.Bundle;
import android.view.View;

/** The room host screen as the business plugin sees it: where the plugin's room view goes. */
public interface INowAVPlugin {
    void setSubPluginProxy(View view);

    boolean setSubPluginProxy(View view, Bundle bundle);
}
