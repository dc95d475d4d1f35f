/* Stand-in for the Tencent IM SDK: login, conversations and message listeners.
 * Requests go to the backend stand-in (backend.Backend), which also pushes messages through receive(). */
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, TIMConversation> conversations = new HashMap<>();
    private TIMSdkConfig sdkConfig;
    private TIMUserConfig userConfig;
    private volatile String loginUser = "";

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** Runs r on the main thread after the current task, as the SDK calls back. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public int init(Context context, TIMSdkConfig config) {
        sdkConfig = config;
        return 0;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public String getLoginUser() {
        return loginUser;
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation c = conversations.get(key);
        if (c == null) {
            c = new TIMConversation(type, peer);
            conversations.put(key, c);
        }
        return c;
    }

    /** Logs in through the backend stand-in's command "im.login" (an error or silence set there applies). */
    public void login(final String identifier, String userSig, final TIMCallBack cb) {
        if (sdkConfig == null) {
            post(() -> cb.onError(6013, "sdk not initialized"));
            return;
        }
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            post(() -> cb.onError(70001, "invalid identifier or user sig"));
            return;
        }
        backend.Backend.login(identifier, userSig, new TIMValueCallBack<byte[]>() {
            @Override
            public void onError(int code, String desc) {
                cb.onError(code, desc);
            }

            @Override
            public void onSuccess(byte[] bytes) {
                loginUser = identifier;
                cb.onSuccess();
            }
        });
    }

    public void logout(final TIMCallBack cb) {
        loginUser = "";
        post(() -> {
            if (cb != null) {
                cb.onSuccess();
            }
        });
    }

    /** Stand-in's server side: delivers a message from sender in the conversation (type, peer) to the listeners. */
    public void receive(String sender, TIMConversationType type, String peer, TIMElem... elems) {
        final TIMMessage msg = new TIMMessage();
        for (TIMElem e : elems) {
            msg.addElement(e);
        }
        msg.sender = sender;
        msg.self = false;
        msg.read = false;
        msg.status = TIMMessageStatus.SendSucc;
        msg.conversation = getConversation(type, peer);
        post(() -> {
            synchronized (msg.conversation.messages) {
                msg.conversation.messages.add(msg);
            }
            List<TIMMessage> list = Collections.singletonList(msg);
            for (TIMMessageListener l : new ArrayList<>(listeners)) {
                l.onNewMessages(list);
            }
        });
    }

    /** Stand-in only: forgets the SDK's configuration, login, conversations and listeners (a fresh process). */
    public synchronized void reset() {
        listeners.clear();
        conversations.clear();
        sdkConfig = null;
        userConfig = null;
        loginUser = "";
    }

    /** Stand-in's server side: this login is taken over by another device. */
    public void forceOffline() {
        loginUser = "";
        post(() -> {
            if (userConfig != null && userConfig.getUserStatusListener() != null) {
                userConfig.getUserStatusListener().onForceOffline();
            }
        });
    }
}
