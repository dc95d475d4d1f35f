/*
 * Eagerly created singleton that registers and unregisters push receivers on two runtime channel
 * components. In-room receivers go to the component looked up by AFChannelPush2Pull, and
 * out-of-room receivers go to the one looked up by AFChannel. Each call fetches the component from
 * AppRuntime at that moment, so adding needs the component to be present already.
 */
package com.tencent.now.framework.push;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.AFChannel;
import com.tencent.now.framework.channel.AFChannelPush2Pull;

public class PushManager {
    static final String TAG = "pushmanager_log";

    public static PushManager getInstance() {
        return ourInstance;
    }

    /**
     * Built during class initialization, so getInstance never returns null.
     */
    static PushManager ourInstance = new PushManager();

    private PushManager() {
    }


    public void init() {

    }

    /**
     * 添加监听，所有的push都会回调
     *
     * @param pushReceiver
     */
    public void addReceiver(Channel.PushReceiver pushReceiver) {
        AppRuntime.getComponent(AFChannelPush2Pull.class).addPushReceiver(pushReceiver);
        LogUtil.v(TAG, "add " + pushReceiver.hashCode());
    }

    public void removeReceiver(Channel.PushReceiver pushReceiver) {
        // Only this removal checks for a missing component; addReceiver and both out-of-room
        // methods call the component directly.
        if (AppRuntime.getComponent(AFChannelPush2Pull.class) != null) {
            AppRuntime.getComponent(AFChannelPush2Pull.class).removePushReceiver(pushReceiver);
        }
    }


    public void addReceiverOutRoom(Channel.PushReceiver pushReceiver) {
        AppRuntime.getComponent(AFChannel.class).addPushReceiver(pushReceiver);
        LogUtil.v(TAG, "out room add " + pushReceiver.hashCode());
    }

    public void removeReceiverOutRoom(Channel.PushReceiver pushReceiver) {
        AppRuntime.getComponent(AFChannel.class).removePushReceiver(pushReceiver);
        LogUtil.v(TAG, "out room remove " + pushReceiver.hashCode());
    }

}
