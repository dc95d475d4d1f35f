/*
 * Bridges client request/reply traffic and server pushes onto the app's shared channel component,
 * and holds one process-wide instance that ODCSChannel forwards to. Outgoing requests go through
 * sendMessage, which turns a client command into a main command from CMD_MAP plus a sub-command,
 * and routes each reply, error or timeout to the caller's Sink. Incoming pushes arrive through two
 * receivers registered in the constructor; they are parsed, common pushes are filtered by room,
 * and each is handed to the listeners registered per command in one of two maps. destroy() swaps
 * in a fresh instance, which rebinds ODCSChannel and registers its own receivers while the old
 * ones fall silent.
 */
package com.tencent.now.od.cs;

import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.tencent.component.interfaces.channel.Channel;
import com.tencent.jungle.videohub.proto.nano.ILiveCommonPush;
import com.tencent.jungle.videohub.proto.nano.MediaCommPush;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.AFChannelPush2Pull;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One object serves ODCSChannel both as sender and as push registry, since it implements both
 * interfaces.
 */
public class NowCSChannelAdapterService implements CSSender, PushChannel {
    private static final Logger mLogger = LoggerFactory.getLogger(NowCSChannelAdapterService.class);
    /**
     * Created eagerly when the class loads, so the ODCSChannel binding and receiver registration
     * in the constructor happen at that moment.
     */
    private static NowCSChannelAdapterService sInstance = new NowCSChannelAdapterService();
    // maps a client command to the channel's main command
    private static SparseIntArray CMD_MAP = new SparseIntArray();

    static {
        // Each client command maps to a main command, and sendMessage sends the command's last two
        // digits as the sub-command: 10107 goes out as main 21845, sub 7, and 14032 as main 21896,
        // sub 32.
        CMD_MAP.append(10107, 21845);
        CMD_MAP.append(10106, 21845);
        CMD_MAP.append(10103, 21845);
        CMD_MAP.append(10104, 21845);
        CMD_MAP.append(10102, 21845);
        CMD_MAP.append(10101, 21845);
        CMD_MAP.append(10113, 21845);
        CMD_MAP.append(10115, 21845);

        CMD_MAP.append(11603, 21844);
        CMD_MAP.append(11605, 21844);
        CMD_MAP.append(11606, 21844);
        CMD_MAP.append(11607, 21844);
        CMD_MAP.append(11608, 21844);
        CMD_MAP.append(11604, 21844);
        CMD_MAP.append(11611, 21844);
        CMD_MAP.append(11612, 21844);
        CMD_MAP.append(11609, 21844);

        CMD_MAP.append(10601, 21846);

        CMD_MAP.append(13501, 21848);
        CMD_MAP.append(13502, 21848);

        CMD_MAP.append(10712, 21847);
        CMD_MAP.append(10713, 21847);
        CMD_MAP.append(10714, 21847);
        CMD_MAP.append(10717, 21847);
        CMD_MAP.append(10720, 21847);
        CMD_MAP.append(10719, 21847);
        CMD_MAP.append(10718, 21847);

        CMD_MAP.append(13503, 21848);
        CMD_MAP.append(13504, 21848);

        CMD_MAP.append(10126, 21845);
        CMD_MAP.append(10133, 21845);

        CMD_MAP.append(13608, 21856);
        CMD_MAP.append(13610, 21856);
        CMD_MAP.append(13606, 21856);
        CMD_MAP.append(13607, 21856);
        CMD_MAP.append(13603, 21856);
        CMD_MAP.append(13604, 21856);
        CMD_MAP.append(13605, 21856);
        CMD_MAP.append(13602, 21856);
        CMD_MAP.append(13601, 21856);
        CMD_MAP.append(13609, 21856);

        CMD_MAP.append(13708, 21861);
        CMD_MAP.append(13706, 21861);
        CMD_MAP.append(13707, 21861);
        CMD_MAP.append(13703, 21861);
        CMD_MAP.append(13704, 21861);
        CMD_MAP.append(13705, 21861);
        CMD_MAP.append(13702, 21861);
        CMD_MAP.append(13701, 21861);

        CMD_MAP.append(10721, 21847);
        CMD_MAP.append(10722, 21847);
        CMD_MAP.append(10723, 21847);

        CMD_MAP.append(10134, 21845);

        CMD_MAP.append(13802, 21862);
        CMD_MAP.append(13805, 21862);
        CMD_MAP.append(13803, 21862);
        CMD_MAP.append(13801, 21862);
        CMD_MAP.append(13806, 21862);
        CMD_MAP.append(13808, 21862);

        CMD_MAP.append(1, 21863);

        CMD_MAP.append(13901, 21864);
        CMD_MAP.append(13902, 21864);
        CMD_MAP.append(13903, 21864);
        CMD_MAP.append(13904, 21864);
        CMD_MAP.append(13905, 21864);

        CMD_MAP.append(14001, 21896);
        CMD_MAP.append(14002, 21896);
        CMD_MAP.append(14003, 21896);
        CMD_MAP.append(14004, 21896);
        CMD_MAP.append(14005, 21896);
        CMD_MAP.append(14006, 21896);
        CMD_MAP.append(14007, 21896);
        CMD_MAP.append(14008, 21896);
        CMD_MAP.append(14009, 21896);
        CMD_MAP.append(14010, 21896);
        CMD_MAP.append(14011, 21896);
        CMD_MAP.append(14012, 21896);
        CMD_MAP.append(14013, 21896);
        CMD_MAP.append(14021, 21896);
        CMD_MAP.append(14022, 21896);
        CMD_MAP.append(14023, 21896);
        CMD_MAP.append(14024, 21896);
        CMD_MAP.append(14032, 21896);
        CMD_MAP.append(14033, 21896);
        CMD_MAP.append(14049, 21896);
        CMD_MAP.append(14050, 21896);
        CMD_MAP.append(14051, 21896);
    }

    /**
     * Listeners for common pushes, keyed by the clientCmd carried inside each parsed
     * ILiveCommonPush; the sets are created lazily by getPushListeners.
     */
    private SparseArray<Set<SyncProcessUIPushListener>> mPushListenerMap = new SparseArray<>();
    /**
     * Listeners for media pushes, keyed by the pushType of each parsed MediaCommPush rather than
     * by a client command.
     */
    private SparseArray<Set<SyncProcessUIPushListener>> mMediaPushListenerMap = new SparseArray<>();
    /**
     * Room filter for common pushes. It stays 0 until setRoomId is called, and while it is 0 only
     * pushes whose roomid is also 0 get through.
     */
    private int mRoomId;

    private NowCSChannelAdapterService() {
        if (mLogger.isDebugEnabled()) {
            mLogger.debug("initServiceLogic");
        }
        // Rebinding ODCSChannel to this instance means that, after destroy(), its static calls
        // reach the replacement instead of the old object.
        ODCSChannel.releaseInstance();
        ODCSChannel.init(this, this);

        // The receiver registered under 100 parses an ILiveCommonPush envelope and delivers its
        // inner data to the listeners of its clientCmd.
        AppRuntime.getComponent(AFChannelPush2Pull.class).addPushReceiver(new Channel.PushReceiver(100, new Channel.OnPush() {

            @Override
            public void onPush(int packetType, byte[] pushMessageData, Bundle jsonParam) {
                // A receiver left by a destroyed instance stays silent.
                if (sInstance != NowCSChannelAdapterService.this) {
                    return;
                }
                try {
                    ILiveCommonPush iLiveCommonPush = ILiveCommonPush.parseFrom(pushMessageData);

                    // A push with roomid 0 is delivered whatever the current room; any other
                    // roomid must equal mRoomId. With mRoomId 5, a push for room 7 is dropped and
                    // one for room 0 passes.
                    if (iLiveCommonPush.roomid != 0 && iLiveCommonPush.roomid != mRoomId) {
                        if (mLogger.isWarnEnabled()) {
                            mLogger.warn("收到cmd=={} Push的roomid和当前房间不符，丢弃。" +
                                            "iLiveCommonPush.roomid=={} mRoomContext.getMainRoomId()=={}",
                                    packetType,
                                    iLiveCommonPush.roomid,
                                    mRoomId);
                        }
                        return;
                    }
                    int clientCmd = iLiveCommonPush.clientCmd;
                    int roomid = iLiveCommonPush.roomid;
                    int datalength = iLiveCommonPush.data.length;
                    if (mLogger.isDebugEnabled()) {
                        mLogger.debug("收到Push clientCmd=={} roomid=={} data.length=={}", clientCmd, roomid, datalength);
                    }

                    // Looking up a clientCmd nobody registered stores and returns an empty set, so
                    // such a push reaches no one. Listeners are called through the no-latch method
                    // on the thread that delivered the push.
                    Set<SyncProcessUIPushListener> pushListeners = getPushListeners(clientCmd);

                    for (SyncProcessUIPushListener pushListener : pushListeners) {
                        pushListener.onReceivePushMessage(iLiveCommonPush.data);
                    }
                } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
                    // A malformed payload is logged and dropped, and no listener is called.
                    if (mLogger.isErrorEnabled()) {
                        mLogger.error("PB解析错误", e);
                    }
                }
            }
        }));

        // The receiver registered under 101 parses a MediaCommPush and routes its pushData by
        // pushType to the media map. Unlike the common receiver, it applies no room filter.
        AppRuntime.getComponent(AFChannelPush2Pull.class).addPushReceiver(new Channel.PushReceiver(101, new Channel.OnPush() {

            @Override
            public void onPush(int packetType, byte[] pushMessageData, Bundle jsonParam) {
                if (sInstance != NowCSChannelAdapterService.this) {
                    return;
                }
                try {
                    MediaCommPush mediaCommPush = MediaCommPush.parseFrom(pushMessageData);
                    int pushType = mediaCommPush.pushType;
                    byte[] data = mediaCommPush.pushData;
                    if (mLogger.isDebugEnabled()) {
                        mLogger.debug("收到cmd=={} MediaPush pushType=={} data.length=={}", packetType, pushType, data.length);
                    }

                    Set<SyncProcessUIPushListener> pushListeners = getMediaPushListeners(pushType);

                    for (SyncProcessUIPushListener pushListener : pushListeners) {
                        pushListener.onReceivePushMessage(data);
                    }
                } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
                    if (mLogger.isErrorEnabled()) {
                        mLogger.error("PB解析错误", e);
                    }
                }
            }
        }));
    }

    /**
     * Affects only the room filter for common pushes that are handled afterwards; media pushes and
     * requests ignore it.
     */
    public void setRoomId(int roomId) {
        mRoomId = roomId;
    }

    /**
     * A reference obtained before destroy() keeps pointing at the old instance, whose receivers
     * ignore every push.
     */
    public static NowCSChannelAdapterService getInstance() {
        return sInstance;
    }

    @Override
    public void sendMessage(final byte[] messageBytes, final int cmd, final Sink sink) {
        // The nanoTime stamp only tags this request's log lines, so that its send and its outcome
        // can be matched.
        final long time = System.nanoTime();
        if (mLogger.isDebugEnabled()) {
            mLogger.debug("sendMessage cmd=={} time=={}", cmd, time);
        }

        // SparseIntArray.get returns 0 for a command missing from CMD_MAP, so such a command is
        // sent with main command 0.
        final int mainCmd = CMD_MAP.get(cmd);
        // The sub-command is the last two decimal digits of cmd; for example, 13805 % 100 = 5.
        new CsTask().cmd(mainCmd).subcmd(cmd % 100)
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] recvData) {
                        // A reply without a body is reported as an error with code -1 and an empty
                        // message, not as a success.
                        if (recvData == null) {
                            if (mLogger.isErrorEnabled()) {
                                mLogger.error("onReceivedSuccess but data == null");
                            }

                            sink.onReceivedError(null, messageBytes, cmd, -1, "");
                        } else {
                            if (mLogger.isDebugEnabled()) {
                                mLogger.debug("onReceivedSuccess cmd=={} time=={}", cmd, time);
                            }

                            sink.onReceivedSuccess(recvData, messageBytes, cmd);
                        }
                    }
                })
                .onError(new OnCsError() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        if (mLogger.isErrorEnabled()) {
                            mLogger.error("onReceivedError cmd=={} time=={} code=={} msg=={}", cmd, time, errCode, errMsg);
                        }
                        // The channel's error code and message pass through unchanged, and the
                        // received bytes are null here.
                        sink.onReceivedError(null, messageBytes, cmd, errCode, errMsg);
                    }
                })
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        if (mLogger.isErrorEnabled()) {
                            mLogger.error("onTimeout cmd=={} time=={}", cmd, time);
                        }
                        // Within sendMessage, the sink only ever receives onReceivedSuccess,
                        // onReceivedError or onTimeout.
                        sink.onTimeout(messageBytes, cmd);
                    }
                }).send(messageBytes);
    }

    @Override
    public void addUIPushListener(int cmd, SyncProcessUIPushListener listener) {
        // Because the set is a HashSet, it keeps at most one copy of an equal listener per cmd, so
        // that listener is called once per push.
        getPushListeners(cmd).add(listener);
    }

    @Override
    public void removeUIPushListener(int cmd, SyncProcessUIPushListener listener) {
        getPushListeners(cmd).remove(listener);
    }

    /**
     * Creates and stores the set for cmd on a miss, so even a lookup for removal or dispatch
     * leaves an empty entry behind.
     */
    private Set<SyncProcessUIPushListener> getPushListeners(int cmd) {
        Set<SyncProcessUIPushListener> listeners = mPushListenerMap.get(cmd);
        if (listeners == null) {
            listeners = new HashSet<>();
            mPushListenerMap.put(cmd, listeners);
        }

        return listeners;
    }

    @Override
    public void addMediaUIPushListener(int pushCmd, SyncProcessUIPushListener listener) {
        getMediaPushListeners(pushCmd).add(listener);
    }

    @Override
    public void removeMediaUIPushListener(int pushCmd, SyncProcessUIPushListener listener) {
        getMediaPushListeners(pushCmd).remove(listener);
    }

    /**
     * Same lazy creation as getPushListeners, but over the media map, which is keyed by pushType.
     */
    private Set<SyncProcessUIPushListener> getMediaPushListeners(int cmd) {
        Set<SyncProcessUIPushListener> listeners = mMediaPushListenerMap.get(cmd);
        if (listeners == null) {
            listeners = new HashSet<>();
            mMediaPushListenerMap.put(cmd, listeners);
        }

        return listeners;
    }

    @Override
    public void onReceivePush(int cmd, byte[] data) {
        // Pushes enter through the receivers registered in the constructor.
        // ODCSChannel.onReceivePush forwards here while this instance is bound, and that call
        // throws.
        throw new UnsupportedOperationException();
    }

    /**
     * Throws unless called on the main looper's thread. A thread with no looper fails as well,
     * because myLooper() then returns null.
     */
    static void checkMainThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("not main thread !");
        }
    }

    /**
     * The new instance's constructor rebinds ODCSChannel and adds fresh receivers. The old
     * receivers stay registered but return early, and listeners registered with the old instance
     * are not carried over.
     */
    public void destroy() {
        sInstance = new NowCSChannelAdapterService();
    }
}
