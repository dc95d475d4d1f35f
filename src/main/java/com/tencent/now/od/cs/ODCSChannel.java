/*
 * Offers static entry points that forward sends and push-listener registration to the CSSender and
 * PushChannel most recently bound by init. The binding lives in one static field guarded by the
 * class lock, and each entry point reads it once. When it is null, an entry point does nothing or
 * reports failure to the sink. Send adapts the Sink callbacks to the two-method ODCSChannel.Sink
 * and posts every outcome to the main thread, while send passes the caller's Sink straight
 * through.
 */
package com.tencent.now.od.cs;

import android.os.Handler;
import android.os.Looper;

public class ODCSChannel {

    private static final String TAG = "ODCSChannel";
    /**
     * Null until init and again after releaseInstance; every read and write goes through the class
     * lock.
     */
    private static ODCSChannel sInstance;

    private final CSSender mCSSender;
    private final PushChannel mPushChannel;

    private ODCSChannel(CSSender sender, PushChannel pushChannel) {
        this.mCSSender = sender;
        this.mPushChannel = pushChannel;
    }

    /**
     * Replaces any earlier binding outright; NowCSChannelAdapterService calls releaseInstance and
     * then init from its constructor.
     */
    public static void init(CSSender sender, PushChannel pushChannel) {
        synchronized (ODCSChannel.class) {
            sInstance = new ODCSChannel(sender, pushChannel);
        }
    }

    public static void releaseInstance() {
        synchronized (ODCSChannel.class) {
            sInstance = null;
        }
    }

    /**
     * Callers copy the result into a local, so a release that happens mid-call cannot cause a null
     * dereference: the captured binding is used for the rest of that call.
     */
    private static ODCSChannel getInstance() {
        synchronized (ODCSChannel.class) {
            return sInstance;
        }
    }

    /**
     * Ignored when nothing is bound.
     */
    public static void onReceivePush(byte[] data, int cmd) {
        ODCSChannel instance = getInstance();
        if (instance != null) {
            instance.mPushChannel.onReceivePush(cmd, data);
        }
    }

    /**
     * A registration made while nothing is bound is dropped without notice, so that listener
     * receives no pushes.
     */
    public static void addUIPushListener(int cmd, SyncProcessUIPushListener listener) {
        ODCSChannel instance = getInstance();
        if (instance != null) {
            instance.mPushChannel.addUIPushListener(cmd, listener);
        }
    }

    public static void removeUIPushListener(int cmd, SyncProcessUIPushListener listener) {
        ODCSChannel instance = getInstance();
        if (instance != null) {
            instance.mPushChannel.removeUIPushListener(cmd, listener);
        }
    }

    public static void addMediaUIPushListener(int cmd, SyncProcessUIPushListener listener) {
        ODCSChannel instance = getInstance();
        if (instance != null) {
            instance.mPushChannel.addMediaUIPushListener(cmd, listener);
        }
    }

    public static void removeMediaUIPushListener(int cmd, SyncProcessUIPushListener listener) {
        ODCSChannel instance = getInstance();
        if (instance != null) {
            instance.mPushChannel.removeMediaUIPushListener(cmd, listener);
        }
    }

    /**
     * Returns true whether or not a sender is bound.
     */
    public static boolean Send(final byte[] messageBytes, final int cmd, final Sink sink) {
        ODCSChannel instance = getInstance();
        if (instance == null) {
            // With no binding, the caller is told of a timeout synchronously on the calling thread
            // rather than through a post.
            sink.OnTimeOut(messageBytes, cmd);
            return true;
        } else {
            // A new handler is made per call. Every callback below is posted through it, so the
            // caller's sink runs on the main thread whatever thread the sender reports from.
            final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
            instance.mCSSender.sendMessage(messageBytes, cmd, new com.tencent.now.od.cs.Sink() {
                @Override
                public void onReceivedSuccess(final byte[] receivedMessageBytes, final byte[] sentMessageBytes, final int cmd) {
                    mainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Success becomes OnRecvReply with result 0 and an empty info string.
                            // Errors reuse OnRecvReply with the channel's code, so callers tell
                            // the two apart by iResult.
                            sink.OnRecvReply(receivedMessageBytes, sentMessageBytes, cmd, 0, "");
                        }
                    });
                }

                @Override
                public void onReceivedError(final byte[] receivedMessageBytes, final byte[] sentMessageBytes, final int cmd, final int errorCode, final String errorMessage) {
                    mainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            sink.OnRecvReply(receivedMessageBytes, sentMessageBytes, cmd, errorCode, errorMessage);
                        }
                    });
                }

                @Override
                public void onSendingError(final byte[] sentMessageBytes, final int cmd) {
                    mainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Sending errors, receiving errors and timeouts all become OnTimeOut,
                            // so the two-method sink cannot tell them apart.
                            sink.OnTimeOut(sentMessageBytes, cmd);
                        }
                    });
                }

                @Override
                public void onReceivingError(final byte[] sentMessageBytes, final int cmd) {
                    mainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            sink.OnTimeOut(sentMessageBytes, cmd);
                        }
                    });
                }

                @Override
                public void onTimeout(final byte[] sentMessageBytes, final int cmd) {
                    mainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            sink.OnTimeOut(sentMessageBytes, cmd);
                        }
                    });
                }
            });

            return true;
        }
    }

    /**
     * Unlike Send, callbacks are not moved to the main thread; they arrive on whatever thread the
     * sender uses. With no binding, the sink gets onSendingError at once.
     */
    public static void send(final byte[] messageBytes, final int cmd, final com.tencent.now.od.cs.Sink sink) {
        ODCSChannel instance = getInstance();

        if (instance != null) {
            instance.mCSSender.sendMessage(messageBytes, cmd, sink);
        } else {
            sink.onSendingError(messageBytes, cmd);
        }
    }

    /**
     * Callback shape used by Send, which discards the boolean results of both methods.
     */
    public interface Sink {
        public boolean OnRecvReply(final byte[] receivedMessageBytes, final byte[] sentMesageBytes,
                                   int iCmd, int iResult, String strInfo);

        public boolean OnTimeOut(final byte[] sentMesageBytes, int iCmd);
    }
}
