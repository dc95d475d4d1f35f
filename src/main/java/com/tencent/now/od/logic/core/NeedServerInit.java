package com.tencent.now.od.logic.core;

/**
 * Interface definition for a callback to be invoked when
 * Client_app_Server has been connected.
 */
public interface NeedServerInit {
    /**
     * Implementors put setup that needs the server connection here.
     */
    void onConnectedServer();
}
