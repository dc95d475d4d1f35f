/*
 * Keeps several typed pieces of data for one instance in step with the server by comparing
 * sequence numbers. startSyncData registers a type, subscribes one push listener per push command
 * and pulls the data at once, while a main-looper heartbeat sends every registered type and
 * re-pulls any type whose remote seq is ahead of the local one. Request replies, pushes and
 * setSeqData all end in onReceiveSeqData, which stores the seq and hands data to the type's
 * listener only when the incoming seq is strictly higher, so stale or repeated data is dropped.
 * onDestroy undoes the push subscriptions and stops the heartbeat.
 */
package com.tencent.now.od.logic.seqinfo;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.jungle.videohub.proto.nano.CommHeartbeatReq;
import com.tencent.jungle.videohub.proto.nano.CommHeartbeatRsp;
import com.tencent.jungle.videohub.proto.nano.GetSeqInfoReq;
import com.tencent.jungle.videohub.proto.nano.GetSeqInfoRsp;
import com.tencent.jungle.videohub.proto.nano.SeqInfo;
import com.tencent.jungle.videohub.proto.nano.SeqInfoPushReq;
import com.tencent.now.od.cs.ODCSChannel;
import com.tencent.now.od.cs.SyncProcessUIPushListener;

import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 对象数据同步器的实现类：
 * 1. 维护Seq更新机制
 * 2. 可处理心跳请求
 */
public class SeqDataSynchronizer implements ISeqDataSynchronizer 
{
    private static final Logger mLogger = LoggerFactory.getLogger(SeqDataSynchronizer.class);

    /**
     * Replaced by the heartbeat reply's heartbeatTime, in seconds, times 1000 when that is
     * positive and different, e.g. 30 becomes 30000; the new value applies from the next
     * rescheduling in mHeartbeatRunnable.
     */
    private long mInterval = 10 * 1000; /** 心跳间隔，单位毫秒 **/

    /**
     * 记录PushCmd对应哪些type的SeqInfo
     */
    private SparseArray<Set<Integer>> mPushCmd2TypeMap = new SparseArray<>(8);

    /**
     * One listener per push command, kept so it can be unregistered from ODCSChannel when the last
     * type under that command stops or on onDestroy; types 1 and 2 share a push command, so one
     * listener serves both.
     */
    private SparseArray<SeqInfoPushListener> mPushCmd2Listener = new SparseArray<>(8);

    /**
     * 记录ReqCmd对应哪些type的SeqInfo
     */
    private SparseArray<Set<Integer>> mReqCmd2TypeMap = new SparseArray<>(8);

    /**
     * 记录type对应的SeqInfoItem
     */
    private SparseArray<SeqInfoItem> mSeqInfoItemMap = new SparseArray<>(8);

    /**
     * Notified after each heartbeat request is sent.
     */
    private List<OnHeartbeatListener> mHeartbeatListeners = new LinkedList<>();

    /**
     * Checked against the argument in startSyncData and stopSyncData, stamped on every outgoing
     * SeqInfo, and incoming SeqInfo with a different id is ignored.
     */
    private long mInstanceId;
    private final int mRoomId;
    private final int mHeartbeatCmd;

    /**
     * The first heartbeat fires one interval after construction, not immediately; the initial data
     * comes from the pull in startSyncData instead.
     */
    public SeqDataSynchronizer(long instanceId, int roomId, int heartbeatCmd) {
        mInstanceId = instanceId;
        mRoomId = roomId;
        mHeartbeatCmd = heartbeatCmd;

        mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(mHeartbeatRunnable, mInterval);
    }

    @Override
    public void startSyncData(int type, long instanceId, byte[] data, OnDataUpdateListener updateListener) {
        SeqInfoCmdRegister.SeqCmd seqCmd = SeqInfoCmdRegister.getSeqCmd(type);
        if (seqCmd == null) {
            throw new IllegalStateException("请在SeqInfoCmdRegister里注册 type = " + type + "类型对象的接收Push,和请求req命令字");
        }

        if (instanceId != mInstanceId) {
            throw new IllegalArgumentException("参数instanceId = " + instanceId + "与构造SeqDataSynchronizer时的instanceId = "
                    + mInstanceId + "不一致");
        }

        // A new item starts at seq 0, so the first reply with seq above 0 is delivered; calling
        // again for the same type replaces the item and resets its seq to 0.
        SeqInfoItem seqItem = new SeqInfoItem(type, data, seqCmd, updateListener);
        mSeqInfoItemMap.put(type, seqItem);

        // Only the first type on a push command creates its set and registers a listener; later
        // types on the same command just join the set.
        Set<Integer> typeSet = mPushCmd2TypeMap.get(seqCmd.pushCmd);
        if (typeSet == null) {
            typeSet = new HashSet<>(1);
            mPushCmd2TypeMap.put(seqCmd.pushCmd, typeSet);

            // push响应监听器
            SeqInfoPushListener pushListener = new SeqInfoPushListener(seqCmd.pushCmd);
            mPushCmd2Listener.put(seqCmd.pushCmd, pushListener);
            ODCSChannel.addUIPushListener(seqCmd.pushCmd, pushListener);
        }
        typeSet.add(type);

        // The sink uses this map to recognise which reply commands carry a GetSeqInfoRsp.
        typeSet = mReqCmd2TypeMap.get(seqCmd.reqCmd);
        if (typeSet == null) {
            typeSet = new HashSet<>(1);
            mReqCmd2TypeMap.put(seqCmd.reqCmd, typeSet);
        }
        typeSet.add(type);

        // 启动之后立刻拉取一次数据
        getSeqDataFromServer(type, data, seqItem.cmd.reqCmd);
    }

    /**
     * Sends a new request with the given data but leaves the item's stored reqData unchanged, so
     * heartbeat-triggered re-pulls still use the data given to startSyncData.
     */
    @Override
    public void refreshData(int type, long instanceId, byte[] data) {
        // 检查type对应的cmd
        SeqInfoCmdRegister.SeqCmd seqCmd = SeqInfoCmdRegister.getSeqCmd(type);
        if (seqCmd == null) {
            throw new IllegalStateException("请在SeqInfoCmdRegister里注册 type = " + type + "类型对象的接收Push,和请求req命令字");
        }

        // 检查type是否已经被设定过seqInfo对象变化通知
        if (mSeqInfoItemMap.get(type) == null) {
            // Only types registered by startSyncData can be refreshed, since replies for unknown
            // types are discarded in onReceiveSeqData.
            throw new IllegalStateException("请求type尚未设置seqInfo对象变化通知，请先调用startSyncData");
        }

        // 调用getSeqDataFromServer
        getSeqDataFromServer(type, data, seqCmd.reqCmd);
    }

    @Override
    public void stopSyncData(int type, long instanceId) {
        if (instanceId != mInstanceId) {
            throw new IllegalArgumentException("参数instanceId = " + instanceId + "与构造SeqDataSynchronizer时的instanceId = "
                    + mInstanceId + "不一致");
        }

        // An unknown type makes the call a no-op.
        SeqInfoItem seqItem = mSeqInfoItemMap.get(type);
        if (seqItem != null) {
            // 删除这个监听
            seqItem.updateListener = null;

            // 删除SeqItem
            mSeqInfoItemMap.delete(type);

            Set<Integer> typeSet = mPushCmd2TypeMap.get(seqItem.cmd.pushCmd);
            if (typeSet != null) {
                typeSet.remove(type);

                // 如果这个cmd下没有了更新对象了，解除监听器
                if (typeSet.size() == 0) {
                    mPushCmd2TypeMap.delete(seqItem.cmd.pushCmd);
                    SeqInfoPushListener pushListener = mPushCmd2Listener.get(seqItem.cmd.pushCmd);
                    mPushCmd2Listener.delete(seqItem.cmd.pushCmd);
                    ODCSChannel.removeUIPushListener(seqItem.cmd.pushCmd, pushListener);
                }
            }

            typeSet = mReqCmd2TypeMap.get(seqItem.cmd.reqCmd);
            if (typeSet != null) {
                typeSet.remove(type);

                if (typeSet.size() == 0) {
                    mReqCmd2TypeMap.delete(seqItem.cmd.reqCmd);
                }
            }
        }
    }

    /**
     * Feeds caller-supplied data through the same rules as server data: it reaches the listener
     * only if the id matches, the type is registered and seq exceeds the stored one.
     */
    @Override
    public void setSeqData(int type, long instanceId, long seq, byte[] data) {
        SeqInfo seqInfo = new SeqInfo();
        seqInfo.type = type;
        seqInfo.id = instanceId;
        seqInfo.seq = seq;
        seqInfo.data = data;

        onReceiveSeqData(seqInfo);
    }

    @Override
    public void addHeartbeatListener(OnHeartbeatListener l) {
        if (l == null) {
            return;
        }

        // Keeps each listener in the list at most once.
        if (mHeartbeatListeners.contains(l)) {
            return;
        }

        mHeartbeatListeners.add(l);
    }

    @Override
    public void removeHeartbeatListener(OnHeartbeatListener l) {
        mHeartbeatListeners.remove(l);
    }

    @Override
    public void onDestroy() {
        mSeqInfoItemMap.clear();
        mPushCmd2TypeMap.clear();
        mReqCmd2TypeMap.clear();
        // Must run before mPushCmd2Listener.clear(), because this loop reads the listeners it
        // unregisters.
        for (int i = 0; i < mPushCmd2Listener.size(); i++) {
            ODCSChannel.removeUIPushListener(mPushCmd2Listener.keyAt(i),
                    mPushCmd2Listener.valueAt(i));
        }
        mPushCmd2Listener.clear();
        // A null token removes every pending callback and message, including the scheduled
        // heartbeat and any reply posted by sendReqTest that has not yet run.
        mHandler.removeCallbacksAndMessages(null);
        mHeartbeatListeners.clear();
    }

    /**
     * Shared by heartbeat and data requests; a reply is routed by its cmd, the heartbeat command
     * first, then any command still in mReqCmd2TypeMap, and replies with a nonzero errCode or an
     * unknown cmd are ignored.
     */
    private ODCSChannel.Sink mCsChannelSink = new ODCSChannel.Sink() {
        @Override
        public boolean OnRecvReply(byte[] data, byte[] extra, int cmd, int errCode, String errMsg) {
            if (mLogger.isDebugEnabled()) {
                mLogger.debug("receive resp : cmd = {}, errCode = {}, errMsg = {}", cmd, errCode, errMsg);
            }

            if (errCode == 0) {
                if (cmd == mHeartbeatCmd) {
                    try {
                        CommHeartbeatRsp heartbeatRsp = CommHeartbeatRsp.parseFrom(data);
                        onReceiveSeqHeartbeat(heartbeatRsp);
                    } catch (InvalidProtocolBufferNanoException e) {
                        e.printStackTrace();
                    }
                } else if (mReqCmd2TypeMap.indexOfKey(cmd) >= 0) {
                    try {
                        GetSeqInfoRsp getSeqInfoRsp = GetSeqInfoRsp.parseFrom(data);
                        onReceiveSeqData(getSeqInfoRsp.seqInfo);
                    } catch (InvalidProtocolBufferNanoException e) {
                        e.printStackTrace();
                    }
                }
            }
            return false;
        }

        @Override
        public boolean OnTimeOut(byte[] reqHead, int cmd) {
            if (mLogger.isErrorEnabled()) {
                mLogger.error("receive resp : cmd = {} timeout!", cmd);
            }
            return false;
        }
    };

    /**
     * 心跳请求的Runnable
     */
    private Runnable mHeartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            // 心跳
            performHeartbeatReq();

            for (OnHeartbeatListener listener : mHeartbeatListeners) {
                if (listener != null) {
                    listener.onHeartbeat();
                }
            }

            // 安排下一次心跳
            mHandler.removeCallbacks(this);
            mHandler.postDelayed(this, mInterval);
        }
    };

    private Handler mHandler;
    /**
     * When true, requests go to sendReqTest instead of ODCSChannel.
     */
    private boolean TEST = false;
    /**
     * random and seq are used only by sendReqTest to invent sequence numbers.
     */
    private Random random = new Random(SystemClock.uptimeMillis());
    private AtomicInteger seq= new AtomicInteger(9);

    /**
     * Builds a GetSeqInfoReq for one type under this instance; a null data leaves the field at its
     * default.
     */
    private void getSeqDataFromServer(int type, byte[] data, int cmd) {
        GetSeqInfoReq req = new GetSeqInfoReq();
        req.seqInfo = new SeqInfo();
        req.seqInfo.type = type;
        req.seqInfo.id = mInstanceId;
        if (data != null) {
            req.seqInfo.data = data;
        }

        if (TEST) {
            sendReqTest(cmd, req, mCsChannelSink);
        } else {
            ODCSChannel.Send(MessageNano.toByteArray(req), cmd, mCsChannelSink);
        }
    }

    /**
     * 请求心跳
     */
    private void performHeartbeatReq() {
        // Each registered type is sent with only id and type, no seq; the server's seqs come back
        // in the reply and are compared locally in onReceiveSeqHeartbeat.
        SparseArray<SeqInfoItem> copy = mSeqInfoItemMap;
        SeqInfo[] seqInfos = new SeqInfo[copy.size()];
        for (int i = 0; i < seqInfos.length; i++) {
            SeqInfo seqInfo = new SeqInfo();
            seqInfo.id = mInstanceId;
            seqInfo.type = copy.valueAt(i).type;

            seqInfos[i] = seqInfo;
        }

        CommHeartbeatReq req = new CommHeartbeatReq();
        req.roomId = mRoomId;
        req.seqInfos = seqInfos;

        if (mLogger.isDebugEnabled()) {
            mLogger.debug("发送心跳请求：objId = {}", System.identityHashCode(this));
        }

        if (TEST) {
            sendReqTest(mHeartbeatCmd, req, mCsChannelSink);
        } else {
            ODCSChannel.Send(MessageNano.toByteArray(req), mHeartbeatCmd, mCsChannelSink);
        }
    }

    // 测试用：模拟服务器延迟回包
    private void sendReqTest(final int cmd, final MessageNano req, final ODCSChannel.Sink sink) {
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    if (mLogger.isErrorEnabled()) {
                        mLogger.error("线程休眠失败", e);
                    }
                }

                MessageNano response = null;
                if (cmd == mHeartbeatCmd) {
                    SeqInfo[] seqInfos = new SeqInfo[mSeqInfoItemMap.size()];
                    for (int i = 0; i < seqInfos.length; i++) {
                        SeqInfoItem item = mSeqInfoItemMap.valueAt(i);
                        seqInfos[i] = new SeqInfo();
                        seqInfos[i].type = item.type;
                        seqInfos[i].id = mInstanceId;
                        // nextInt(3) gives 0 to 2, so each step adds 2, 1 or 0; starting at 9 the
                        // first type gets 9 and the counter moves to 9, 10 or 11, so fake seqs
                        // never decrease.
                        seqInfos[i].seq = seq.getAndAdd(2 - random.nextInt(3));
                    }

                    CommHeartbeatRsp heartbeatRsp = new CommHeartbeatRsp();
                    response = heartbeatRsp;
                    heartbeatRsp.seqInfos = seqInfos;
                } else if (req instanceof GetSeqInfoReq) {
                    GetSeqInfoRsp getRsp = new GetSeqInfoRsp();
                    response = getRsp;
                    getRsp.seqInfo = ((GetSeqInfoReq) req).seqInfo;
                    getRsp.seqInfo.seq = seq.getAndAdd(1);

                    String rspStr = "I`m type " + getRsp.seqInfo.type + ", seq = " + getRsp.seqInfo.seq;
                    try {
                        getRsp.seqInfo.data = rspStr.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }


                if (response != null) {
                    final MessageNano rsp = response;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            sink.OnRecvReply(MessageNano.toByteArray(rsp), null, cmd, 0, null);
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Entries with another instance id or an unregistered type are skipped.
     */
    private void onReceiveSeqHeartbeat(CommHeartbeatRsp commHeartbeatRsp) {
        if (commHeartbeatRsp.heartbeatTime > 0 && commHeartbeatRsp.heartbeatTime * 1000 != mInterval) {
            mInterval = commHeartbeatRsp.heartbeatTime * 1000;
        }

        SeqInfo[] remoteSeqs = commHeartbeatRsp.seqInfos;
        for (int i = 0; i < remoteSeqs.length; i++) {
            SeqInfo remoteSeq = remoteSeqs[i];

            if (remoteSeq.id != mInstanceId) {
                continue;
            }

            SeqInfoItem seqItem = mSeqInfoItemMap.get(remoteSeq.type);
            if (seqItem == null) {
                continue;
            }

            if (mLogger.isDebugEnabled()) {
                mLogger.debug("心跳：seq object type = {}, localSeq = {}, remoteSeq = {}", seqItem.type, seqItem.seq, remoteSeq.seq);
            }

            // 发现数据更新了，拉取最新数据
            if (seqItem.seq < remoteSeq.seq) {
               getSeqDataFromServer(seqItem.type, seqItem.reqData, seqItem.cmd.reqCmd);
            }
        }

        // A count mismatch is only logged; types missing from the reply are simply not checked
        // this round.
        if (remoteSeqs.length != mSeqInfoItemMap.size()) {
            if (mLogger.isErrorEnabled()) {
                mLogger.error("请求{}种SeqInfo，返回{}种SeqInfo", mSeqInfoItemMap.size(), remoteSeqs.length);
            }
        }
    }

    /**
     * The stored seq only rises: with local seq 5, remote 5 or 4 is ignored, while remote 7 sets
     * it to 7 and passes the data to the listener. The seq is updated even when the listener has
     * been removed.
     */
    private void onReceiveSeqData(SeqInfo remoteSeq) {
        if (remoteSeq != null) {
            if (remoteSeq.id != mInstanceId) {
                return;
            }

            SeqInfoItem seqItem = mSeqInfoItemMap.get(remoteSeq.type);
            if (seqItem == null) {
                return;
            }

            if (mLogger.isDebugEnabled()) {
                mLogger.debug("收到seq对象数据 type = {}, localSeq = {}, RemoteSeq = {}", remoteSeq.type, seqItem.seq, remoteSeq.seq);
            }
            if (remoteSeq.seq > seqItem.seq) {
                seqItem.seq = remoteSeq.seq;
                if (seqItem.updateListener != null) {
                    seqItem.updateListener.onDataUpdate(seqItem.type, mInstanceId, remoteSeq.data);
                }
            }
        }
    }

    /**
     * Parses each push as a SeqInfoPushReq and routes it through onReceiveSeqData, which picks the
     * item by the type inside the payload, not by cmd; an unparsable push is dropped.
     */
    private class SeqInfoPushListener extends SyncProcessUIPushListener {
        final int cmd;

        protected SeqInfoPushListener(int cmd) {
            this.cmd = cmd;
        }

        @Override
        protected void onReceivePushMessage(byte[] data) {
            if (mLogger.isDebugEnabled()) {
                mLogger.debug("receive seq object push, push cmd  = {}", cmd);
            }
            try {
                SeqInfoPushReq req = SeqInfoPushReq.parseFrom(data);
                onReceiveSeqData(req.seqInfo);
            } catch (InvalidProtocolBufferNanoException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Per-type state: reqData is kept for heartbeat re-pulls, and seq holds the highest seq
     * accepted so far, starting at 0.
     */
    private static class SeqInfoItem {
        int type;
        byte[] reqData;
        SeqInfoCmdRegister.SeqCmd cmd;
        OnDataUpdateListener updateListener;

        long seq;

        SeqInfoItem(int type, byte[] reqData, SeqInfoCmdRegister.SeqCmd seqCmd, OnDataUpdateListener updateListener) {
            this.type = type;
            this.reqData = reqData;
            this.cmd = seqCmd;
            this.updateListener = updateListener;

            this.seq = 0;
        }
    }
}
