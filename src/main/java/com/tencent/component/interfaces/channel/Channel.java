package com.tencent.component.interfaces.channel;

import android.os.Bundle;

/** A request/push channel: send by cmd/subcmd, and push receivers by cmd (0 = every cmd). */
public interface Channel {

    interface OnChannel {
        void onRecv(byte[] data);

        void onError(int code, String msg);

        void onTimeout();
    }

    /** extra carries "rid" (the sub-room id) when the push names one. */
    interface OnPush {
        void onPush(int cmd, byte[] data, Bundle extra);
    }

    interface OnChannelEvent {
        void onChannelEvent(Bundle event);
    }

    class PushReceiver {
        public int cmd;
        public OnPush onPush;

        public PushReceiver(int cmd, OnPush onPush) {
            this.cmd = cmd;
            this.onPush = onPush;
        }
    }

    void resetStatus();

    void setChannelId(int id);

    void send(int cmd, int subCmd, byte[] data, OnChannel onChannel);

    @Deprecated
    void send(String method, byte[] data, OnChannel onChannel);

    void addPushReceiver(PushReceiver pushReceiver);

    void removePushReceiver(PushReceiver pushReceiver);

    void setOnChannelEvent(OnChannelEvent onChannelEvent);
}
