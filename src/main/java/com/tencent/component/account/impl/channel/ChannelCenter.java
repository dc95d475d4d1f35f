/*
 * Implements Channel by passing its calls on to InnerChannelTask requests, and hands push
 * receivers and channel events to components fetched from AccountRuntime. Each send builds a new
 * task, sets the command and wraps the caller's OnChannel in error, receive and timeout handlers
 * that forward each callback unchanged, then sends the data. The constructor registers the kickoff
 * listener on PushCenter, so that component must be available from AccountRuntime whenever a
 * ChannelCenter is built. resetStatus and setChannelId do nothing.
 */
package com.tencent.component.account.impl.channel;

import com.tencent.component.account.impl.core.AccountRuntime;
import com.tencent.component.account.impl.kickoff.OnInnerKickoff;
import com.tencent.component.account.impl.push.PushCenter;
import com.tencent.component.interfaces.channel.Channel;

/**
 * <pre>
 * 描述: 通信管理类，底层为wns
 */
public class ChannelCenter implements Channel {

    final String TAG = "acc_channel_log";

    public ChannelCenter(OnInnerKickoff onInnerKickoff) {
        AccountRuntime.getComponent(PushCenter.class).setKickoffListener(onInnerKickoff);
    }

    @Override
    public void resetStatus() {

    }

    @Override
    public void setChannelId(int id) {

    }

    @Override
    public void send(int cmd, int subCmd, byte[] data, final OnChannel onChannel) {
        // The command and subcommand are set on the task before the payload is sent; onChannel is
        // captured by all three handlers and is called from whichever one fires.
        new InnerChannelTask().cmd(cmd).subcmd(subCmd).onError(new OnCsError() {

            @Override
            public void onError(int error, String errMsg) {
                onChannel.onError(error, errMsg);
            }
        }).onRecv(new OnCsRecv() {

            @Override
            public void onRecv(byte[] data) {
                onChannel.onRecv(data);
            }
        }).onTimeout(new OnCsTimeout() {

            @Override
            public void onTimeout() {
                onChannel.onTimeout();
            }
        }).send(data);

    }

    @Override
    @Deprecated
    public void send(String method, byte[] data, final OnChannel onChannel) {
        // Works like the int variant, except the command is given as a method string and no
        // subcommand is set.
        new InnerChannelTask().cmd(method).onError(new OnCsError() {

            @Override
            public void onError(int error, String errMsg) {
                onChannel.onError(error, errMsg);
            }
        }).onRecv(new OnCsRecv() {

            @Override
            public void onRecv(byte[] data) {
                onChannel.onRecv(data);
            }
        }).onTimeout(new OnCsTimeout() {

            @Override
            public void onTimeout() {
                onChannel.onTimeout();
            }
        }).send(data);
    }

    @Override
    public void addPushReceiver(PushReceiver pushReceiver) {
        // Registration is kept in the shared PushCenter component, not in this object.
        AccountRuntime.getComponent(PushCenter.class).addPushReceiver(pushReceiver);
    }

    @Override
    public void removePushReceiver(PushReceiver pushReceiver) {
        AccountRuntime.getComponent(PushCenter.class).removePushReceiver(pushReceiver);
    }

    @Override
    public void setOnChannelEvent(OnChannelEvent onChannelEvent) {
        // The listener is stored on CsMgr rather than here.
        AccountRuntime.getComponent(CsMgr.class).setOnChannelEvent(onChannelEvent);
    }

}
