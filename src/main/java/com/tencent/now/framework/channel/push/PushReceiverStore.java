/*
 * Keeps push receivers grouped by command number and calls each receiver's onPush when a push for
 * that command arrives. All access to the grouped lists goes through mLock, so adding, removing,
 * notifying and clearing may come from different threads.
 */
package com.tencent.now.framework.channel.push;

import android.util.SparseArray;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.channel.Channel;

import java.util.LinkedList;

public class PushReceiverStore {
    private static final String TAG = "PushReceiverStore";

    private final SparseArray<LinkedList<Channel.PushReceiver>> mPushReceiverArray;
    private final Object mLock;

    public PushReceiverStore() {
        mPushReceiverArray = new SparseArray<>();
        mLock = new Object();
    }

    /**
     * 添加推送接收器
     *
     * @param receiver
     */
    public void addPushReceiver(Channel.PushReceiver receiver) {
        synchronized (mLock) {
            // Duplicates are allowed: the same receiver added twice is notified twice per push.
            LinkedList<Channel.PushReceiver> receivers = mPushReceiverArray.get(receiver.cmd);
            if (receivers == null) {
                receivers = new LinkedList<Channel.PushReceiver>();
                mPushReceiverArray.put(receiver.cmd, receivers);
            }
            receivers.add(receiver);
        }

        LogUtil.v(TAG, "add push receiver : cmd = %d", receiver.cmd);
    }

    /**
     * 移除推送接收器
     *
     * @param receiver
     */
    public void removePushReceiver(Channel.PushReceiver receiver) {
        synchronized (mLock) {
            LinkedList<Channel.PushReceiver> receivers = mPushReceiverArray.get(receiver.cmd);
            if (receivers != null) {
                for (Channel.PushReceiver item : receivers) {
                    if (item == receiver) {
                        // Matches by identity and removes only the first occurrence. Breaking at
                        // once avoids iterating the changed list.
                        receivers.remove(item);

                        LogUtil.v(TAG, "remove push receiver : cmd = %d", receiver.cmd);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 通知推送监听器
     *
     * @param cmd
     * @param rsp
     */
    public void notifyPushReceivers(int cmd, byte[] rsp) {
        synchronized (mLock) {
            LinkedList<Channel.PushReceiver> receivers = mPushReceiverArray.get(cmd);
            if (receivers != null) {
                for (Channel.PushReceiver item : receivers) {
                    // Callbacks run while mLock is held, so another thread's add or remove waits
                    // until they all return. A callback must not add or remove a receiver for the
                    // same command on this thread, since that list is being walked. The third
                    // argument is always null here.
                    item.onPush.onPush(cmd, rsp, null);
                    // Command 81 also gets an error-level log line for each receiver notified.
                    if (cmd == 81) {
                        LogUtil.e(TAG, "push onPush cmd = %d", cmd);
                    }
                }
            }
        }
    }

    /**
     * 清除推送监听器
     */
    public void clear() {
        synchronized (mLock) {
            mPushReceiverArray.clear();
        }
    }
}
