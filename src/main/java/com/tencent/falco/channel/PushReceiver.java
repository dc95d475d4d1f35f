/*
 * Turns IM SDK messages from known system senders into typed push events. onLoad registers one SDK
 * message listener. For each message, the sender id picks a filter that Base64-decodes the first
 * element. The result is parsed as a CommonPush, and its cmd selects the PushHandler that parses
 * the body into the class registered for that cmd and posts it to every listener on the main
 * thread. onLoad must run before addPushListener or removePushListener, since it creates the
 * handler map, and onUnload removes the SDK listener again.
 */
package com.tencent.falco.channel;

import android.os.Handler;
import android.util.Base64;
import android.util.SparseArray;

import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.IChatMessagePushReceiver;
import com.tencent.falco.base.IPushReceiver;
import com.tencent.falco.base.context.FalcoContext;
import com.tencent.falco.channel.nano.CommonPush;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PushReceiver implements IPushReceiver {
    private final Logger logger = LoggerFactory.getLogger(PushReceiver.class);
    private Handler handler;
    private SparseArray<PushHandler> pushHandlers;
    IChatMessagePushReceiver chatMessagePushReceiver;
    private TIMMessageListener timMessageListener;
    private Map<String, PushFilter> pushFilters;

    public interface PushFilter {
        byte[] getPushData(TIMMessage timMessage);
    }

    @Override
    public void onLoad(FalcoContext falcoContext) {
        handler = new Handler(falcoContext.getApplicationContext().getMainLooper());
        pushHandlers = new SparseArray<PushHandler>();

        pushFilters = new HashMap<String, PushFilter>();
        // Only these two sender ids yield push payloads; messages from any other sender get a null
        // payload.
        pushFilters.put("@TIM#SYSTEM", new GroupPushFilter());
        pushFilters.put("10000", new PersonalPushFilter());

        timMessageListener = new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> list) {
                try {
                    for (TIMMessage msg : list) {
                        byte[] pushPayload = getPushPayload(msg);
                        if (pushPayload != null) {
                            CommonPush commonPush = new CommonPush();
                            try {
                                MessageNano.mergeFrom(commonPush, pushPayload);
                                if (logger.isInfoEnabled()) {
                                    logger.info("on push come, cmd={} len={}", commonPush.cmd, pushPayload.length);
                                }

                                // A command with no registered handler is dropped after logging.
                                PushHandler pushHandler = pushHandlers.get(commonPush.cmd);
                                if (pushHandler != null) {
                                    pushHandler.onPush(commonPush.cmd, commonPush.body);
                                }
                            } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
                                // A payload that is not a valid CommonPush is logged and skipped,
                                // and the loop goes on with the next message.
                                if (logger.isErrorEnabled()) {
                                    logger.error("parse cmd error", e);
                                }
                            }
                        } else if (chatMessagePushReceiver != null) {
                            throw new UnsupportedOperationException("todo jdoe");
                        }
                    }
                } catch (final Throwable t) {
                    // rethrow on the main thread
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // rethrow casts to a type parameter that erases to Throwable, so any
                            // throwable, checked or not, escapes run unwrapped and reaches the
                            // main looper as itself. Only the first failure of a batch is
                            // rethrown, because it ends the for loop when it propagates.
                            throw this.<RuntimeException>rethrow(t);
                        }

                        @SuppressWarnings("unchecked")
                        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                            throw (T) thrown;
                        }
                    });
                }

                // Returning false lets other SDK listeners, such as ChannelServiceComponent's text
                // listener, still receive the batch.
                return false;
            }
        };

        TIMManager.getInstance().addMessageListener(timMessageListener);
    }

    @Override
    public void onUnload() {
        TIMManager.getInstance().removeMessageListener(timMessageListener);
    }

    public void setChatMessagePushReceiver(IChatMessagePushReceiver chatMessagePushReceiver) {
        this.chatMessagePushReceiver = chatMessagePushReceiver;
    }

    @Override
    public <RcvType extends MessageNano> void addPushListener(int rpcCmd, Class<RcvType> rcvTypeClass, PushListener<RcvType> listener) {
        // There is one handler per cmd. The class given with the first listener for a cmd is kept,
        // so later registrations for that cmd are decoded into that first class.
        PushHandler<RcvType> pushHandler = pushHandlers.get(rpcCmd);
        if (pushHandler == null) {
            pushHandler = new PushHandler<RcvType>(rpcCmd, rcvTypeClass);
            pushHandlers.put(rpcCmd, pushHandler);
        }
        pushHandler.addPushListener(listener);
    }

    @Override
    public <RcvType extends MessageNano> void removePushListener(PushListener<RcvType> listener) {
        // The listener is removed from every handler that holds it. Handlers stay in the map even
        // after their last listener is gone.
        for (int i = 0; i < pushHandlers.size(); ++i) {
            pushHandlers.valueAt(i).removePushListener(listener);
        }
    }

    private byte[] getPushPayload(TIMMessage timMessage) {
        String sender = timMessage.getSender();

        PushFilter pushFilter = pushFilters.get(sender);
        if (pushFilter != null) {
            return pushFilter.getPushData(timMessage);
        }

        return null;
    }

    private class PushHandler<RcvType extends MessageNano> {
        final int cmd;
        final Class<RcvType> rcvTypeClass;
        final List<PushListener<RcvType>> listeners;

        PushHandler(int cmd, Class<RcvType> rcvTypeClass) {
            this.cmd = cmd;
            this.rcvTypeClass = rcvTypeClass;
            listeners = new ArrayList<PushListener<RcvType>>();
        }

        void addPushListener(PushListener<RcvType> listener) {
            // Duplicates are checked per cmd, so one listener may still be registered under
            // several cmds.
            if (listeners.contains(listener)) {
                throw new RuntimeException("repeated add listener");
            }

            listeners.add(listener);
        }

        void removePushListener(PushListener<RcvType> listener) {
            listeners.remove(listener);
        }

        void onPush(final int cmd, byte[] bytes) {
            // The dispatch above fetches the handler by this same cmd, so the check passes on that
            // path.
            if (cmd != this.cmd) {
                throw new IllegalArgumentException("onPush cmd=" + cmd + " this.cmd=" + this.cmd);
            }


            try {
                // A fresh instance is created for each push with the no-argument constructor. If
                // that fails, the wrapping RuntimeException reaches the listener's catch and is
                // rethrown on the main thread. A body that does not parse is dropped silently.
                final RcvType rcv = rcvTypeClass.newInstance();
                pushHandlers.get(cmd);
                MessageNano.mergeFrom(rcv, bytes);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Iterates over a copy, so a listener may add or remove listeners while it
                        // is being notified.
                        for (PushListener<RcvType> listener : new ArrayList<PushListener<RcvType>>(listeners)) {
                            listener.onRcv(cmd, rcv);
                        }
                    }
                });

            } catch (InstantiationException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            }
        }

    }

    private class GroupPushFilter implements PushFilter {

        @Override
        public byte[] getPushData(TIMMessage timMessage) {
            // Any failure, such as a first element of another type, no element or bad Base64,
            // returns null, so the message is treated as carrying no push.
            try {
                TIMGroupSystemElem groupSystemElem = (TIMGroupSystemElem) timMessage.getElement(0);
                return Base64.decode(groupSystemElem.getUserData(), Base64.DEFAULT);
            } catch (Exception e) {
                return null;
            }
        }
    }

    private class PersonalPushFilter implements PushFilter {

        @Override
        public byte[] getPushData(TIMMessage timMessage) {
            // Works like the group filter but reads the data of a custom element; any failure
            // likewise yields null.
            try {
                TIMCustomElem timCustomElem = (TIMCustomElem) timMessage.getElement(0);
                return Base64.decode(timCustomElem.getData(), Base64.DEFAULT);
            } catch (Exception e) {
                return null;
            }

        }
    }
}
