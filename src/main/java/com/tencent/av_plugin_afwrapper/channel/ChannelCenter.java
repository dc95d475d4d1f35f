package com.tencent.av_plugin_afwrapper.channel;

import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

/**
 * The AV plugin's CS channel. The plugin runs inside the app, so a request goes out on the app's
 * own CS channel (CsTask) and its answer, error or timeout comes back to the listener on the UI
 * thread.
 */
public class ChannelCenter {
    public static ChannelCenter mInstance = new ChannelCenter();

    private ChannelCenter() {
    }

    public void send(int cmd, int subCmd, byte[] data, final IChannelListener listener) {
        new CsTask().cmd(cmd).subcmd(subCmd)
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] rsp) {
                        listener.onRecv(rsp);
                    }
                })
                .onError(new OnCsError() {
                    @Override
                    public void onError(int code, String msg) {
                        listener.onError(code, msg);
                    }
                })
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        listener.onTimeout();
                    }
                })
                .send(data);
    }
}
