/*
 * Dispatches old-protocol pushes to listeners registered per command number. Listeners are added
 * and removed in tasks posted to the UI thread, and every dispatch also runs in a posted UI task,
 * so the per-command lists are edited and walked only there. Pushes arrive three ways. The
 * callback that onCreate registers with PushPumpMgr passes on only pushes without a room id.
 * doRecvBytePush parses a package list. doRecvStringPush Base64-decodes and parses on the logic
 * thread first. Each package in a list becomes its own dispatch to the listeners of its command.
 */
package com.tencent.now.framework.channel.push;

import android.content.Context;
import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.component.utils.Base64Util;
import com.tencent.now.app.pushpump.OnPushCallback;
import com.tencent.now.app.pushpump.PushPumpMgr;
import com.tencent.now.app.pushpump.PushType;
import com.tencent.account.shit.Oldpushhead;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

public class PushMgr implements RuntimeComponent {
    private static final String TAG = RoomPushMgr.class.getName();
    /**
     * Maps a command number to its listeners in the order they were added. Lists are created on
     * the first add and stay in place when emptied.
     */
    private ConcurrentHashMap<Integer, LinkedList<IPushRecv>> mListener = new ConcurrentHashMap<>();
    private static final String KEY_STRING_VALUE = "value";
    private static final String KEY_BYTEARRAY_VALUE = "buffer";

    public PushMgr() {


    }

    /**
     * A null callback is ignored. Adding the same callback twice registers it twice, so it
     * receives each push twice.
     */
    public void addListener(final int subcmd, final IPushRecv cb) {
        if (cb != null) {
            ThreadCenter.postDefaultUITask(new Runnable() {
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
     * Removes only the first entry identical to cb. The break right after the removal keeps the
     * for-each from reading the changed list.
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

    //老协议push
    @Override
    public void onCreate(Context context) {
        OnPushCallback cb = new OnPushCallback() {
            @Override
            public void callback(final int cmd, final byte[] data, Bundle bundle) {
                // rid stays 0 when there is no bundle or the bundle has no rid. Any push with a
                // non-zero rid is dropped by this callback.
                int rid = 0;
                if (bundle!=null) {
                    rid = bundle.getInt("rid", 0);
                }
                if (rid == 0) {
                    LogUtil.e("acc_push_log", "push mgr recv(no rid)");
                    ThreadCenter.postDefaultUITask(new Runnable() {
                        @Override
                        public void run() {
                            // The push's cmd is the key, the same number that listeners registered
                            // as subcmd.
                            LinkedList<IPushRecv> list = mListener.get(cmd);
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
        };
        PushPumpMgr.getInstance().register(PushType.OLDPUSH_NOROOMID, cb);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Decoding and parsing leave the caller's thread; only the dispatch returns to the UI thread.
     */
    public void doRecvStringPush(String data) {
        // 需要耗时,转到logic线程
        ThreadCenter.postLogicTask(new StringPushRunnable(data));
    }

    public void doRecvBytePush(final byte[] data) {
        try {
            Oldpushhead.PushPkgList pkglist = new Oldpushhead.PushPkgList();
            // If parsing fails, the exception is printed and no package is dispatched.
            pkglist.mergeFrom(data);

            for (Oldpushhead.PushPkg pkg : pkglist.list.get()) {
                // cmd and buffer are copied into finals for each package, so each posted task
                // keeps its own pair.
                final int cmd = pkg.cmd.get();
                final byte[] buffer = pkg.data.get().toByteArray();
                ThreadCenter.postDefaultUITask(new Runnable() {
                    @Override
                    public void run() {
                        LinkedList<IPushRecv> list = PushMgr.this.mListener.get(cmd);
                        if (list != null) {
                            Iterator<IPushRecv> iterator = list.iterator();

                            while (iterator.hasNext()) {
                                IPushRecv item = iterator.next();
                                if (item != null) {
                                    item.onRecv(cmd, buffer);
                                }
                            }

                        }
                    }
                });
            }
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
        }

    }

    class StringPushRunnable implements Runnable {
        private String mData;
        private byte[] mBuffer;

        public StringPushRunnable(String data) {
            this.mData = data;
        }

        public void run() {
            // Any failure in this block prints its stack trace and ends the run, so nothing
            // further from this string is posted. IllegalArgumentException is caught alongside the
            // parse and encoding errors.
            try {
                byte[] data = this.mData.getBytes("UTF-8");
                this.mBuffer = Base64Util.decode(data, 0);
                Oldpushhead.PushPkgList pkglist = new Oldpushhead.PushPkgList();
                pkglist.mergeFrom(this.mBuffer);
                for (Oldpushhead.PushPkg pkg : pkglist.list.get()) {
                    final int cmd = pkg.cmd.get();
                    final byte[] buffer = pkg.data.get().toByteArray();
                    ThreadCenter.postDefaultUITask(new Runnable() {
                        public void run() {
                            LinkedList<IPushRecv> list = PushMgr.this.mListener.get(cmd);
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
