/*
 * Routes instant messages from the TIM SDK to callbacks registered by sender uid and to a
 * catch-all list stored under a fixed sentinel key. init registers the SDK listener, and each
 * incoming C2C message whose sender is not the business-push id is posted to a Handler, then
 * dispatched in handleMessage to the sender's list first and the catch-all list second.
 * notifyMessageDataChange and notifyDeleteLocalMessage send change and delete events to the same
 * lists. onDestroy empties every list and unregisters the SDK listener, so messages stop until
 * init is called again.
 */
package com.tencent.huiyin.conversation.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LongSparseArray;

import com.tencent.falco.framework.base.ISingleton;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChatMessageCenter implements Handler.Callback, ISingleton {

    private Logger mLogger = LoggerFactory.getLogger(ChatMessageCenter.class);

    /**
     * Sender uid to ordered callbacks; a list is created on first add and stays in the map
     * afterwards, even when it is emptied by removal or onDestroy.
     */
    private final LongSparseArray<List<NewMessageCallback>> mListenerMap;
    /**
     * Key under which callbacks that want messages from every sender are stored.
     */
    private static final long UID_NOTIFY_ALL_MESSAGE = -10000;          //所有的新消息都监听
    private static final long UID_RECEIVE_BUSINESS_PUSH = 10000;        //业务推送消息，不做监听
    /**
     * Created without a Looper argument, so it binds to the constructing thread's Looper and this
     * class's handleMessage runs there, not on the SDK's callback thread.
     */
    private Handler mHandler = new Handler(this);
    private TIMMessageListener mMessageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> list) {
            mLogger.info("onNewMessages2, list {}", list.size());
            for (TIMMessage msg : list) {
                if (mLogger.isDebugEnabled()) {
                    mLogger.info("sender {}, timestamp {}, con_type {}", msg.getSender(),
                            msg.timestamp(), msg.getConversation().getType());
                }
                // Only C2C conversations pass; the sender string is compared with "10000", so
                // business pushes from that id are logged and dropped.
                if (msg.getConversation().getType() == TIMConversationType.C2C
                        && !String.valueOf(UID_RECEIVE_BUSINESS_PUSH).equals(msg.getSender()) ) {
                    Message message = mHandler.obtainMessage();
                    message.what = MSG_GET_PUSH_MESSAGE;
                    message.obj = msg;
                    mHandler.sendMessage(message);
                } else {
                    if (mLogger.isInfoEnabled()) {
                        mLogger.info("not C2C conversation or sender id == 10000, continue");
                    }
                }
            }
            return false;
        }
    };

    private static final int MSG_GET_PUSH_MESSAGE = 1;

    public ChatMessageCenter() {
        mListenerMap = new LongSparseArray<List<NewMessageCallback>>();
    }

    @Override
    public void onCreate(Context pContext) {
        if(mLogger.isInfoEnabled()) {
            mLogger.info("onCreate");
        }
    }

    @Override
    public void onDestroy() {
        if(mLogger.isInfoEnabled()) {
            mLogger.info("onDestroy");
        }
        // Lists are emptied but their keys stay, so a later add for the same uid reuses the
        // existing list.
        for (int i = 0; i < mListenerMap.size(); i++) {
            long key = mListenerMap.keyAt(i);
            List<NewMessageCallback> list = mListenerMap.get(key);
            if (list != null) {
                list.clear();
            }
        }
        TIMManager.getInstance().removeMessageListener(mMessageListener);
    }

    public void init() {
        TIMManager.getInstance().addMessageListener(mMessageListener);
    }

    /**
     * Package-private shortcuts that register or remove a callback under the catch-all key.
     */
    void addChatMessageListener(NewMessageCallback pOnNewMessageListener) {
        addChatMessageListener(UID_NOTIFY_ALL_MESSAGE, pOnNewMessageListener);
    }

    void removeChatMessageListener(NewMessageCallback pOnNewMessageListener) {
        removeChatMessageListener(UID_NOTIFY_ALL_MESSAGE, pOnNewMessageListener);
    }

    /**
     * Adding the same callback twice for one uid is ignored, yet one callback may sit under
     * several uids and receive a message once per matching list.
     */
    public void addChatMessageListener(long uid, NewMessageCallback pOnNewMessageListener) {
        if (mLogger.isInfoEnabled()) {
            mLogger.info("addChatMessageListener uid {}, callback {}", uid, pOnNewMessageListener);
        }
        List<NewMessageCallback> list = mListenerMap.get(uid);
        if ( list == null) {
            list = new LinkedList<NewMessageCallback>();
            list.add(pOnNewMessageListener);
        } else if (!list.contains(pOnNewMessageListener)) {
            list.add(pOnNewMessageListener);
        }
        if (mLogger.isInfoEnabled()) {
            mLogger.info("put {}", list);
        }
        mListenerMap.put(uid, list);
    }

    /**
     * An unknown uid or an unregistered callback is a no-op; removal never deletes the uid key.
     */
    public void removeChatMessageListener(long uid, NewMessageCallback listener) {
        if (mLogger.isInfoEnabled()) {
            mLogger.info("removeChatMessageListener uid {}, listener {}", uid, listener);
        }
        List<NewMessageCallback> list = mListenerMap.get(uid);
        if (list != null) {
            if (mLogger.isInfoEnabled()) {
                mLogger.info("remove");
            }
            list.remove(listener);
        }
    }

    /**
     * Unlike message dispatch, the catch-all list is notified before the uid's own list here.
     */
    public void notifyDeleteLocalMessage(long uid) {
        List<NewMessageCallback> allList = mListenerMap.get(UID_NOTIFY_ALL_MESSAGE);
        if (allList != null) {
            for (NewMessageCallback callback : allList) {
                callback.onLocalMessageDelete(uid);
            }
        }

        List<NewMessageCallback> list = mListenerMap.get(uid);
        if (list != null) {
            for (NewMessageCallback callback : list) {
                callback.onLocalMessageDelete(uid);
            }
        }
    }

    /**
     * Iterates the live LinkedLists, so a callback must not add or remove listeners on the same
     * list while being notified, or the iterator throws ConcurrentModificationException.
     */
    private void dispatchTIMMessage(final long uid, final TIMMessage msg) {
        mLogger.info("dispatchTIMMessage, uid {}, msg {}", uid, msg);
        List<NewMessageCallback> list = mListenerMap.get(uid);

        if (list != null) {
            mLogger.info("list not null " + uid);
            for (NewMessageCallback callback : list) {
                mLogger.info("callback is: " + callback.toString());
                callback.onNewMessage(msg);
            }
        } else {
            mLogger.info("list null " + uid);
        }

        // Runs even when the uid has no list; a uid equal to the sentinel would notify the
        // catch-all callbacks twice.
        List<NewMessageCallback> allList = mListenerMap.get(UID_NOTIFY_ALL_MESSAGE);
        if (allList != null) {
            for (NewMessageCallback callback : allList) {
                callback.onNewMessage(msg);
            }
        }
    }

    /**
     * Dispatches at once on the caller's thread, skipping the Handler and the C2C and push-sender
     * filter; a non-numeric sender such as "abc" is logged and dropped.
     */
    public void onNewMessage(TIMMessage msg) {
        try {
            long uid = Long.valueOf(msg.getSender());
            dispatchTIMMessage(uid, msg);
        } catch (NumberFormatException e) {
            if(mLogger.isErrorEnabled()) {
                mLogger.error("NumberFormatException", e);
            }
        }
    }

    void notifyMessageDataChange(TIMMessage msg) {
        String userId = msg.getSender();
        long uid;
        try {
            // A non-numeric sender falls back to uid -1, so only callbacks under -1 and the
            // catch-all list are told of the change.
            uid = Long.valueOf(userId);
        } catch (NumberFormatException e) {
            if(mLogger.isErrorEnabled()) {
                mLogger.error("NumberFormatException", e);
            }
            uid = -1;
        }
        List<NewMessageCallback> list = mListenerMap.get(uid);
        if (list != null) {
            for (NewMessageCallback callback : list) {
                callback.onMessageChange(msg);
            }
        }

        List<NewMessageCallback> allList = mListenerMap.get(UID_NOTIFY_ALL_MESSAGE);
        if (allList != null) {
            for (NewMessageCallback callback : allList) {
                callback.onMessageChange(msg);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Always reports false, whether or not the message was handled here.
        boolean ret = false;
        if (msg.what == MSG_GET_PUSH_MESSAGE) {
            Object obj = msg.obj;
            // Guards the cast, so a message with another payload type is ignored.
            if (obj instanceof TIMMessage) {
                TIMMessage tl = (TIMMessage) obj;
                try {
                    long uid = Long.parseLong(tl.getSender());
                    dispatchTIMMessage(uid, tl);
                } catch (NumberFormatException e) {
                    if (mLogger.isErrorEnabled()) {
                        mLogger.error("unexpected exception", e);
                    }
                }
            }
        }
        return ret;
    }

}
