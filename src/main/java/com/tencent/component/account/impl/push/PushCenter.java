/*
 * Turns raw push payloads into per-command notifications for registered Channel.PushReceiver
 * listeners. onCreate picks how pushes arrive: broadcast receivers in plugin mode, otherwise
 * PushService. All of these sources call handle, which decodes the payload as a UniAttribute. A
 * "forcelogout" push goes to the kickoff listener; other pushes are routed by their numeric
 * pushtype to a live-tip or red-point message or to packed push lists. notifyPush delivers each
 * message to every receiver whose cmd matches, or to receivers whose cmd is 0.
 */
package com.tencent.component.account.impl.push;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.i.a.a.UniAttribute;
import com.tencent.account.shit.LiveTips;
import com.tencent.account.shit.Oldpushhead;
import com.tencent.account.shit.RedPoint;
import com.tencent.component.account.impl.kickoff.OnInnerKickoff;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.Base64Util;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PushCenter implements RuntimeComponent {
    final String TAG = "acc_push_log";

    OnInnerKickoff onInnerKickoff;

    /**
     * A concurrent queue lets notifyPush iterate, on the logic thread or the caller's thread,
     * while receivers are added or removed elsewhere.
     */
    ConcurrentLinkedQueue<Channel.PushReceiver> pushReceivers = new ConcurrentLinkedQueue<Channel.PushReceiver>();

    final String KEY_PUSHTYPE = "pushtype";
    final String KEY_WNSPUSHTYPE = "wns_pushtype";
    final String KEY_PUSHMSG = "msg";
    final String KEY_STRING_VALUE = "value";
    final String KEY_BYTEARRAY_VALUE = "buffer";

    @Override
    public void onCreate(Context context) {
        if(AppConfig.isPluginMode())  {
            PushBroadcastReceiver pushReceiver = new PushBroadcastReceiver();
            IntentFilter pushFilter = new IntentFilter("wns.push.to.com.tencent.now");
            context.registerReceiver(pushReceiver, pushFilter);

            CustomizedPushReceiver customizedPushReceiver = new CustomizedPushReceiver();
            IntentFilter customizedPushFilter = new IntentFilter("NOW.PUSH");
            // From API 33, registering a runtime receiver needs an explicit export flag, and this
            // one is kept private to the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(customizedPushReceiver, customizedPushFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(customizedPushReceiver, customizedPushFilter);
            }
        } 
        else {
			Intent pushIntent = new Intent(context, PushService.class);
			try {
				// A failed service start is only logged, which leaves this mode without a push
				// source.
				context.startService(pushIntent);
			} 
			catch (IllegalStateException e) {
				LogUtil.e(TAG, "startService error ");
			}
		}
	}
	
	@Override
    public void onDestroy() {
    }
	
	public void addPushReceiver(Channel.PushReceiver pr) {
        if (pr == null) { throw new RuntimeException("add null push receiver"); }

        LogUtil.v(TAG, "register push receiver " + pr.hashCode());

        // Duplicates are skipped, so a receiver registered twice is notified only once per push.
        if (pushReceivers.contains(pr)) { return; }

        pushReceivers.add(pr);
	}
	
	public void removePushReceiver(Channel.PushReceiver pr) {
        if (pr == null) { throw new RuntimeException("remove null push receiver"); }

        LogUtil.e(TAG, "remove push receiver " + pr.hashCode());

        if (!pushReceivers.contains(pr)) {
            LogUtil.e(TAG, "no such receiver");
            return;
        }

        pushReceivers.remove(pr);
	}
	
	public void setKickoffListener(OnInnerKickoff kickoffRecv) { onInnerKickoff = kickoffRecv; }
	
	/**
	 * Runs on the thread of whichever receiver or service delivered the push.
	 */
	public void handle(byte[] push) {
		UniAttribute pushUniAttribute = new UniAttributeForGetBuffer();
		pushUniAttribute.setEncodeName("utf-8");
		pushUniAttribute.decode(push);

		// A forced logout is reported as kickoff type 1 with the push's message text and is never
		// passed to the push receivers, even if no kickoff listener is set.
		if (pushUniAttribute.get(KEY_WNSPUSHTYPE) != null && pushUniAttribute.get(KEY_WNSPUSHTYPE).equals("forcelogout")) {
			if (onInnerKickoff != null) {
				onInnerKickoff.onInnerKickoff(1,
                        (String) pushUniAttribute.get(KEY_PUSHMSG));
			}

			return;
		}

		String pushTypeStr = (String) pushUniAttribute.get(KEY_PUSHTYPE);
		// A missing or non-numeric pushtype stays -1 and reaches the default case of dispatch, so
		// the push is dropped.
		int pushType = -1;
		if (pushTypeStr != null) {
			try {
				pushType = Integer.valueOf(pushTypeStr);
			} catch (Exception e) {
				LogUtil.e(TAG, e.getMessage());
			}
		}

		dispatch(pushType, pushUniAttribute);
	}

    void dispatch(int pushType, UniAttribute pushUniAttribute) {
        switch (pushType) {
            case 1: {
                LogUtil.e(TAG, "recv live tips push");
                LiveTips.Rsp rsp = new LiveTips.Rsp();
                rsp.content.set(pushUniAttribute.get("content").toString());
                rsp.roomid.set(pushUniAttribute.get("roomid").toString());
                rsp.uid.set(pushUniAttribute.get("uin").toString());
                rsp.timestamp.set(pushUniAttribute.get("timestamp").toString());

                // Live tips and red points are re-encoded as protobuf and delivered under the
                // fixed commands 65520 and 65521, with no subroom.
                notifyPush(65520, rsp.toByteArray(), 0);
                break;
            }

            case 2: {
                LogUtil.e(TAG, "recv red point push");
                RedPoint.Rsp rsp = new RedPoint.Rsp();
                rsp.type.set(pushUniAttribute.get("red_point_type").toString());
                rsp.count.set(pushUniAttribute.get("red_point_count").toString());

                notifyPush(65521, rsp.toByteArray(), 0);
                break;
            }

            case 3:
            case 4: {
                handlePush(pushUniAttribute);
                break;
            }

            default:
                break;
        }
    }

    void notifyPush(int cmd, byte[] data, int subroom) {
        for (Channel.PushReceiver pr : pushReceivers) {
            // A receiver with cmd 0 receives every command; any other receiver gets only its own
            // command.
            if (pr.cmd != 0 && pr.cmd != cmd)
                continue;

            Bundle attr = null;
            // A subroom of 0 means no room, so receivers get a null Bundle. Otherwise each
            // receiver gets its own Bundle with "rid".
            if (subroom != 0) {
                attr = new Bundle();
                attr.putInt("rid", subroom);
            }

            if (pr.onPush != null)
                pr.onPush.onPush(cmd, data, attr);
        }
    }

    /**
     * Types 3 and 4 carry a packed push list, either as raw bytes under "buffer" or as Base64 text
     * under "value". The bytes are preferred when handle built the attribute as
     * UniAttributeForGetBuffer.
     */
    void handlePush(UniAttribute pushUniAttribute) {
		byte[] pushBufferBytes = null;
		if (pushUniAttribute instanceof UniAttributeForGetBuffer) {
			pushBufferBytes = ((UniAttributeForGetBuffer) pushUniAttribute).getRealByte(KEY_BYTEARRAY_VALUE);
		}

		if (pushBufferBytes != null) {
			doRecvBytePush(pushBufferBytes);
		} else {
			String pushBufferStr = (String) pushUniAttribute.get(KEY_STRING_VALUE);
			doRecvStringBuffer(pushBufferStr);
		}
	}

    /**
     * Parses on the caller's thread. A parse error is logged and drops the whole list, including
     * packages not yet delivered.
     */
    void doRecvBytePush(byte[] push) {
        try {
            Oldpushhead.PushPkgList pushList = new Oldpushhead.PushPkgList();
            pushList.mergeFrom(push);

            int subroom = pushList.subroom.get();

            List<Oldpushhead.PushPkg> plist = pushList.list.get();
            for (Oldpushhead.PushPkg pkg : plist) {
                int cmd = pkg.cmd.get();
                byte[] pushData = pkg.data.get().toByteArray();
                notifyPush(cmd, pushData, subroom);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "do recv byte push error: " + e.getMessage());
        }
    }

    /**
     * Unlike the byte path, decoding and delivery run later on the logic thread. A null or
     * malformed message ends in the catch and is only logged.
     */
    void doRecvStringBuffer(final String msg) {
        ThreadCenter.postLogicTask(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] decodeBuf = Base64Util.decode(msg.getBytes("UTF-8"), 0);
                    Oldpushhead.PushPkgList pushList = new Oldpushhead.PushPkgList();
                    pushList.mergeFrom(decodeBuf);

                    int subroom = pushList.subroom.get();

                    List<Oldpushhead.PushPkg> plist = pushList.list.get();
                    for (Oldpushhead.PushPkg pkg : plist) {
                        int cmd = pkg.cmd.get();
                        byte[] pushData = pkg.data.get().toByteArray();
                        notifyPush(cmd, pushData, subroom);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "do recv string push error: " + e.getMessage());
                }
            }
        });
    }
}
