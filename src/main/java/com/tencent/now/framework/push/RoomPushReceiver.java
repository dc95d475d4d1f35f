/*
 * Keeps at most one channel receiver per push command. Each receiver is registered with the
 * AFChannelPush2Pull component and remembered in a map, so it can later be unregistered on its own
 * or together with all the others. PushListener adapts the channel callback by dropping the
 * command argument before passing the push on.
 */
package com.tencent.now.framework.push;

import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.AFChannelPush2Pull;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Push监听管理，支持添加多个push cmd监听， 需要匹配结束时，调用removeAllListener全部删除
 */
public class RoomPushReceiver {
    public static final String TAG = "RoomPushReceiver";
    // 所有的Room Push回调
    private Map<Integer, Channel.PushReceiver> mListenerMap = new ConcurrentHashMap<>();

    public RoomPushReceiver() {

    }

    /**
     * A second add for a command already present is logged and ignored, so the first listener
     * stays. Returning this allows chained adds, e.g. addListener(1, a).addListener(2, b).
     */
    public RoomPushReceiver addListener(int pushCmd, PushListener listener) {
        if (mListenerMap.containsKey(pushCmd)) {
            LogUtil.e(TAG, "addListener error, cmd=" + pushCmd + ", cmd has exist");
            return this;
        }
        Channel.PushReceiver pushReceiver = new Channel.PushReceiver(pushCmd, listener);
        mListenerMap.put(pushCmd, pushReceiver);
        AppRuntime.getComponent(AFChannelPush2Pull.class).addPushReceiver(pushReceiver);
        LogUtil.i(TAG, "addListener, cmd=" + pushCmd + ",mListenerMap.size=" + mListenerMap.size());
        return this;
    }

    public void removeListener(int pushCmd) {
        // The map entry is removed first, so a repeat call for the same command finds nothing and
        // only logs.
        Channel.PushReceiver pushReceiver = mListenerMap.remove(pushCmd);
        if (null != pushReceiver) {
            AppRuntime.getComponent(AFChannelPush2Pull.class).removePushReceiver(pushReceiver);
        } else {
            LogUtil.i(TAG, "removeListener, pushReceiver == null");
        }
        LogUtil.i(TAG, "removeListener, cmd=" + pushCmd + ",mListenerMap.size=" + mListenerMap.size());
    }

    public void removeAllListener() {
        Set<Integer> cmdSet = mListenerMap.keySet();
        // 获得cmdSet的副本再删除，避免ConcurrentModificationException
        Set<Integer> cpSet = new HashSet<>(cmdSet);
        for (int cmd : cpSet) {
            // A null here means another caller removed this command after the copy was taken.
            Channel.PushReceiver pushReceiver = mListenerMap.remove(cmd);
            if (null != pushReceiver) {
                AppRuntime.getComponent(AFChannelPush2Pull.class).removePushReceiver(pushReceiver);
            } else {
                LogUtil.i(TAG, "removeAllListener, pushReceiver == null");
            }
        }
    }

    public static abstract class PushListener implements Channel.OnPush {
        public abstract void onPush(byte[] data, Bundle bundle);

        /**
         * Logs the command, then calls the two-argument onPush, so subclasses see only the payload
         * and the bundle.
         */
        @Override
        public void onPush(int uri, byte[] data, Bundle bundle) {
            LogUtil.i(TAG, "onPush, cmd " + uri);
            onPush(data, bundle);
        }
    }
}
