package com.tencent.now.framework.channel;

import android.content.Context;
import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.account.shit.Oldpushhead;
import com.tencent.falco.base.IChannelService;
import com.tencent.falco.base.IPushReceiver;
import com.tencent.falco.framework.Falco;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's request/push channel (out of a room). Requests go out as CsTasks, through the same
 * Falco sender. Pushes come from Falco's push receiver: for each cmd a receiver is added for, a
 * Falco push (the channel service) of that cmd carries an old-format push list (Oldpushhead.PushPkgList); each of its
 * packages goes through {@link #dispatch} to the receivers of its cmd (cmd 0 = every push) on the
 * main thread, with the list's subroom as "rid".
 */
public class AFChannel implements RuntimeComponent, Channel {

    static final String TAG = "afchannel_log";

    /** Command string requests ("service.method") have no cmd/subcmd; they are not sent. */
    public static final int ERR_STRING_CMD = 1000101;

    protected final List<PushReceiver> receivers = new ArrayList<>();
    private final Set<Integer> listenedCmds = new HashSet<>();
    private final IPushReceiver.PushListener<LegacyPushList> falcoListener = new IPushReceiver.PushListener<LegacyPushList>() {
        @Override
        public void onRcv(int cmdid, LegacyPushList list) {
            for (byte[] bytes : list.pkgs) {
                Oldpushhead.PushPkg pkg = new Oldpushhead.PushPkg();
                try {
                    pkg.mergeFrom(bytes);
                } catch (InvalidProtocolBufferMicroException e) {
                    LogUtil.e(TAG, "bad push package in cmd 0x" + Integer.toHexString(cmdid));
                    continue;
                }
                dispatch(pkg.cmd.get(), pkg.data.get().toByteArray(), list.subroom);
            }
        }
    };
    protected OnChannelEvent onChannelEvent;
    /** The sub room pushes are for; 0 takes every room. */
    protected int channelId;

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
        synchronized (receivers) {
            receivers.clear();
        }
    }

    @Override
    public void resetStatus() {
        channelId = 0;
    }

    @Override
    public void setChannelId(int id) {
        channelId = id;
    }

    @Override
    public void send(int cmd, int subCmd, byte[] data, final OnChannel onChannel) {
        new CsTask().cmd(cmd).subcmd(subCmd).onRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] rsp) {
                if (onChannel != null) {
                    onChannel.onRecv(rsp);
                }
            }
        }).onError(new OnCsError() {
            @Override
            public void onError(int code, String msg) {
                if (onChannel != null) {
                    onChannel.onError(code, msg);
                }
            }
        }).onTimeout(new OnCsTimeout() {
            @Override
            public void onTimeout() {
                if (onChannel != null) {
                    onChannel.onTimeout();
                }
            }
        }).send(data);
    }

    @Override
    @Deprecated
    public void send(String method, byte[] data, final OnChannel onChannel) {
        LogUtil.e(TAG, "string command not supported: " + method);
        if (onChannel != null) {
            ThreadCenter.postDefaultUITask(new Runnable() {
                @Override
                public void run() {
                    onChannel.onError(ERR_STRING_CMD, "string command not supported");
                }
            });
        }
    }

    @Override
    public void addPushReceiver(PushReceiver pushReceiver) {
        if (pushReceiver == null) {
            return;
        }
        synchronized (receivers) {
            if (!receivers.contains(pushReceiver)) {
                receivers.add(pushReceiver);
            }
            if (pushReceiver.cmd != 0 && listenedCmds.add(pushReceiver.cmd)) {
                IPushReceiver pushService = Falco.getService(IChannelService.class);
                if (pushService != null) {
                    pushService.addPushListener(pushReceiver.cmd, LegacyPushList.class, falcoListener);
                }
            }
        }
    }

    @Override
    public void removePushReceiver(PushReceiver pushReceiver) {
        synchronized (receivers) {
            receivers.remove(pushReceiver);
        }
    }

    @Override
    public void setOnChannelEvent(OnChannelEvent onChannelEvent) {
        this.onChannelEvent = onChannelEvent;
    }

    /** Whether a push naming room rid (0: none) is for this channel. */
    protected boolean accepts(int rid) {
        return true;
    }

    /**
     * Hands a push to the receivers of its cmd on the main thread. rid (0: the push names no room)
     * goes to them in the extra as "rid".
     */
    public void dispatch(final int cmd, final byte[] data, final int rid) {
        if (!accepts(rid)) {
            LogUtil.i(TAG, "push 0x" + Integer.toHexString(cmd) + " for room " + rid + " dropped, channel " + channelId);
            return;
        }
        ThreadCenter.postDefaultUITask(new Runnable() {
            @Override
            public void run() {
                List<PushReceiver> copy;
                synchronized (receivers) {
                    copy = new ArrayList<>(receivers);
                }
                Bundle extra = null;
                if (rid != 0) {
                    extra = new Bundle();
                    extra.putInt("rid", rid);
                }
                for (PushReceiver receiver : copy) {
                    if ((receiver.cmd == 0 || receiver.cmd == cmd) && receiver.onPush != null) {
                        receiver.onPush.onPush(cmd, data, extra);
                    }
                }
            }
        });
    }
}
