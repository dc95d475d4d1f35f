/*
 * A Handler that holds its message target only weakly, so queued messages do not keep an Activity
 * or Fragment alive. A message is dropped once the target has been collected, its Activity is
 * finishing or its Fragment is detached.
 */
package com.tencent.now.od.logic.common.util;

import android.app.Activity;
import android.app.Fragment;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/********************************************************************************
 * <p>
 * 如果UI引用一个handler对象，handler对象引用mContext实例对象， 会造成mContext对象被累计引用，当退出页面的时候，handler对象则造成垃圾回收不掉
 *
 * ********************************************************************************/
public class WeakRefHandler
        extends Handler {
    private WeakReference<MessageHandler> mWeakHandler;

    /**
     * Uses Handler's no-argument constructor, so it binds to the calling thread's Looper and must
     * be created on a thread that has one.
     */
    public WeakRefHandler(MessageHandler t) {
        mWeakHandler = new WeakReference<MessageHandler>(t);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        MessageHandler handler = mWeakHandler.get();
        if (handler == null) {
            return;
        }
        if (handler instanceof Activity) {
            Activity s = (Activity) handler;
            if (s.isFinishing()) {
                return;
            }
        }
        if (handler instanceof Fragment) {
            Fragment fragment = (Fragment) handler;
            if (fragment.isDetached()) {
                return;
            }
        }
        handler.handleMessage(msg);
    }

    public interface MessageHandler {
        void handleMessage(Message msg);
    }
}
