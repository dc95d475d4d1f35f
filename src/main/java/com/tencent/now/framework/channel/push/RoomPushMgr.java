/*
 * Dispatches room-scoped old-protocol pushes to listeners keyed by command number; this is the
 * dispatcher that PushReceiver registers with. getInstance creates the single instance on its
 * first call and, in the same step, registers a PushPumpMgr callback for OLDPUSH. Every inbound
 * path checks the push's room id against mSubRoomId, set through setSubRoomId, and drops a
 * mismatch; a value of 0 turns that check off. Matching pushes are handed to listeners in tasks
 * posted to the UI thread, where listener registration also happens.
 */
package com.tencent.now.framework.channel.push;

import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.component.utils.Base64Util;
import com.tencent.now.app.pushpump.OnPushCallback;
import com.tencent.now.app.pushpump.PushPumpMgr;
import com.tencent.now.app.pushpump.PushType;
import com.tencent.account.shit.Oldpushhead;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

public class RoomPushMgr {

    /**
     * Room id that enables doRecvPush, which passes pushes only while mSubRoomId equals this
     * value.
     */
    public static final long HardCode_QTX_RoomID = -1;
    private static final String KEY_STRING_VALUE = "value";
    private static final String KEY_BYTEARRAY_VALUE = "buffer";
    private static final String TAG = RoomPushMgr.class.getName();
    private static RoomPushMgr gInst = null;
    /**
     * Maps a command number to its listeners in the order they were added; empty lists stay in the
     * map.
     */
    private ConcurrentHashMap<Integer, LinkedList<IPushRecv>> mListener = new ConcurrentHashMap<>();
    /**
     * The current sub-room. A value of 0 accepts pushes of any room on every path except
     * doRecvPush.
     */
    private long mSubRoomId = 0;

    // 接收push开关
    private boolean mReceiving = true;

    private RoomPushMgr() {


    }

    /**
     * The callback reads gInst's fields at push time, so later setSubRoomId calls and changes to
     * mReceiving take effect from the next push.
     */
    public static RoomPushMgr getInstance() {
        if (gInst == null) {
            gInst = new RoomPushMgr();
            PushPumpMgr.getInstance().register(PushType.OLDPUSH, new OnPushCallback() {
                @Override
                public void callback(final int cmd, final byte[] data, Bundle bundle) {
                    // While mReceiving is false, pump pushes are logged and dropped. The other
                    // entry points do not check this flag.
                    if (!gInst.mReceiving) {
                        LogUtil.i(TAG, "Receiveing flag is false!");
                    } else {

                        // A missing bundle or rid yields 0, which passes the check only while
                        // mSubRoomId is also 0.
                        int tmpRoomId = 0;
                        if (bundle != null) {
                            tmpRoomId = bundle.getInt("rid", 0);
                        }

                        // With mSubRoomId 1001, a push with rid 1001 is dispatched and one with
                        // rid 1002 is dropped. With mSubRoomId 0, both go through.
                        if (tmpRoomId != gInst.mSubRoomId && gInst.mSubRoomId != 0) {
                            LogUtil.i(TAG, "WNS BytePush, roomid not Match!!, OldSubRoomId=" + gInst.mSubRoomId + ",NewSubRoomId=" + tmpRoomId);
                        } else {
                            ThreadCenter.postDefaultUITask(new Runnable() {
                                public void run() {
                                    LinkedList<IPushRecv> list = gInst.mListener.get(cmd);
                                    if (list != null) {
                                        for (IPushRecv item : list) {
                                            if (item != null) {
                                                item.onRecv(cmd, data);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
        return gInst;
    }


    /**
     * Null callbacks are ignored. The same callback added twice receives each push twice.
     */
    public void addListener(final int subcmd, final IPushRecv cb) {
        if (cb != null) {
            ThreadCenter.postDefaultUITask(new Runnable()
            {
                @Override
                public void run() {
                    LinkedList<IPushRecv> list = mListener.get(subcmd);
                    if (list == null) {
                        list = new LinkedList<IPushRecv>();
                        mListener.put(subcmd, list);
                    }

                    list.add(cb);
                }
            });
        }
    }

    /**
     * Removes only the first entry identical to cb, and breaks at once so the for-each never reads
     * the changed list.
     */
    public void removeListener(final int subcmd, final IPushRecv cb) {
        ThreadCenter.postDefaultUITask(new Runnable() {
            @Override
            public void run() {
                LinkedList<IPushRecv> list = mListener.get(subcmd);
                if (list != null) {
                    for (IPushRecv item : list) {
                        if (item == cb) {
                            list.remove(item);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Unlike the other paths, this one needs mSubRoomId to be exactly -1. With 0 or any real room
     * it logs and returns.
     */
    public void doRecvPush(final int subcmd, final byte[] data) {
        //QT特殊处理
        if (mSubRoomId != HardCode_QTX_RoomID) {
            LogUtil.i(TAG, "QTX Push, roomid not Match!! OldSubRoomId=" + mSubRoomId);
            return;
        }
        ThreadCenter.postDefaultUITask(new Runnable()
        {
            @Override
            public void run() {
                LinkedList<IPushRecv> list = mListener.get(subcmd);
                if (list != null) {
                    for (IPushRecv item : list) {
                        if (item != null)
                            item.onRecv(subcmd, data);
                    }
                }
            }
        });
    }

    public void doRecvStringPush(String data) {
        // 需要耗时,转到logic线程
        ThreadCenter.postLogicTask(new StringPushRunnable(data));
    }

    public void doRecvBytePush(final byte[] data) {
        try {
            Oldpushhead.PushPkgList pkglist = new Oldpushhead.PushPkgList();
            pkglist.mergeFrom(data);
            // The room id here comes from the package list itself, not from a bundle.
            long tmpRoomId = pkglist.subroom.get();

            // A list with subroom 0 is dropped while mSubRoomId is non-zero, unlike the string
            // path, which lets such a list through.
            if (tmpRoomId != mSubRoomId && mSubRoomId != 0) {
                LogUtil.i(TAG, "WNS BytePush, roomid not Match!!, OldSubRoomId=" + mSubRoomId + ",NewSubRoomId=" + tmpRoomId);
            } else {
                // Each package is dispatched as its own UI task, in list order, to the listeners
                // of its own cmd.
                for (Oldpushhead.PushPkg pkg : pkglist.list.get()) {
                    final int cmd = pkg.cmd.get();
                    final byte[] buffer = pkg.data.get().toByteArray();
                    ThreadCenter.postDefaultUITask(new Runnable() {
                        @Override
                        public void run() {
                            LinkedList<IPushRecv> list = mListener.get(cmd);
                            if (list != null) {
                                for (IPushRecv item : list) {
                                    if (item != null) {
                                        item.onRecv(cmd, buffer);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        } catch (InvalidProtocolBufferMicroException ex) {
            ex.printStackTrace();
        }
    }

    // 设置SubRoomId
    public void setSubRoomId(long subRoomId) {
        // The new value filters from the next push on every path. Set 0 to accept all rooms, or -1
        // to enable doRecvPush.
        LogUtil.i(TAG, "setRoomId" + subRoomId);
        mSubRoomId = subRoomId;
    }

    class StringPushRunnable implements Runnable {
        private String mData;
        private byte[] mBuffer;

        public StringPushRunnable(String data) {
            mData = data;
        }

        @Override
        public void run() {
            try {
                // Decoding and parsing run here on the logic thread. Any caught failure prints its
                // stack trace, and nothing from this string is dispatched.
                byte[] data = mData.getBytes("UTF-8");
                mBuffer = Base64Util.decode(data, 0);

                Oldpushhead.PushPkgList pkglist = new Oldpushhead.PushPkgList();
                pkglist.mergeFrom(mBuffer);
                long tmpRoomId = pkglist.subroom.get();
                // A third condition lets lists without a room id through. With mSubRoomId 1001,
                // subroom 0 and subroom 1001 are dispatched, while 1002 is dropped.
                if (tmpRoomId != mSubRoomId && mSubRoomId != 0 && tmpRoomId != 0) {
                    LogUtil.i(TAG, "WNS String Push, roomid not Match!!, OldSubRoomId=" + mSubRoomId + ",NewSubRoomId=" + tmpRoomId);
                } else {
                    for (Oldpushhead.PushPkg pkg : pkglist.list.get()) {
                        final int cmd = pkg.cmd.get();
                        final byte[] buffer = pkg.data.get().toByteArray();
                        ThreadCenter.postDefaultUITask(new Runnable() {
                            @Override
                            public void run() {
                                LinkedList<IPushRecv> list = mListener.get(cmd);
                                if (list != null) {
                                    for (IPushRecv item : list) {
                                        if (item != null) {
                                            item.onRecv(cmd, buffer);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
