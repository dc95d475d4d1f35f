package com.tencent.now.framework.network;

/** Posted through EventCenter when connectivity changes: closed = no network, isWifi = on Wi-Fi. */
public class NetworkChangeEvent {
    public boolean closed;
    public boolean isWifi;

    public NetworkChangeEvent(boolean closed, boolean isWifi) {
        this.closed = closed;
        this.isWifi = isWifi;
    }
}
